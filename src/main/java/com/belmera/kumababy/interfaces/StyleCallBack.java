package com.belmera.kumababy.interfaces;

/**
 * 标题栏样式回调的标记接口
 */
public interface StyleCallBack {
}
