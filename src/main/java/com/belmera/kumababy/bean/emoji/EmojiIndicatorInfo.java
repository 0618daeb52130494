/*
 * Holds an emoji type and the index of the highlighted indicator dot within that type; both are
 * set by the constructor and only read afterwards.
 */
package com.belmera.kumababy.bean.emoji;

public class EmojiIndicatorInfo {
    private int emojiType;//表情的类型
    private int indicatorIndex;//表情类型下循环小点的索引（第几个小点高亮显示）

    public EmojiIndicatorInfo(int emojiType, int indicatorIndex) {
        this.emojiType = emojiType;
        this.indicatorIndex = indicatorIndex;
    }

    public int getEmojiType() {
        return emojiType;
    }

    public int getIndicatorIndex() {
        return indicatorIndex;
    }
}
