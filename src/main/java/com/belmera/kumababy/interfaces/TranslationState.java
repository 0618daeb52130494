package com.belmera.kumababy.interfaces;

/**
 * 翻译的三种状态
 */

public enum TranslationState {
    START,/**状态一：开始状态 显示“原文”*/
    CENTER,/**状态二：中间状态 不可点击状态显示“译文”*/
    END  //如果翻译成功，则为译文，否则为原文
}
