/*
 * Builds the emoji tables once, when the class loads, from two parallel arrays. Row t of
 * EMOJI_TEXTS pairs index by index with row t of EMOJI_ICONS. Each row becomes one map in
 * emojiDataSources, in the same order, keyed by the bracketed text with the drawable id as its
 * value.
 */
package com.belmera.kumababy.others;

import com.belmera.kumababy.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 表情数据: 每类表情一组, 表情文字 -> 表情图
 */
public class DataCenter {
    /**
     * Must match EMOJI_ICONS in row count and row lengths. A shorter icon row throws during class
     * initialisation.
     */
    private static final String[][] EMOJI_TEXTS = {
            {"[微笑]", "[大笑]", "[害羞]", "[哭]", "[生气]", "[惊讶]", "[爱心]", "[赞]", "[握手]", "[太阳]"},
            {"[花]", "[蛋糕]", "[礼物]"}};
    private static final int[][] EMOJI_ICONS = {
            {R.mipmap.emoji_smile, R.mipmap.emoji_laugh, R.mipmap.emoji_shy, R.mipmap.emoji_cry, R.mipmap.emoji_angry,
                    R.mipmap.emoji_surprise, R.mipmap.emoji_heart, R.mipmap.emoji_good, R.mipmap.emoji_handshake, R.mipmap.emoji_sun},
            {R.mipmap.emoji_flower, R.mipmap.emoji_cake, R.mipmap.emoji_gift}};

    /**
     * LinkedHashMap keeps the array order for display. The list and its maps are shared by every
     * reader.
     */
    public static final List<LinkedHashMap<String, Integer>> emojiDataSources = new ArrayList<>();

    static {
        for (int type = 0; type < EMOJI_TEXTS.length; type++) {
            LinkedHashMap<String, Integer> emojis = new LinkedHashMap<>();
            for (int i = 0; i < EMOJI_TEXTS[type].length; i++) {
                // A repeated text would replace the earlier icon but keep the first position.
                emojis.put(EMOJI_TEXTS[type][i], EMOJI_ICONS[type][i]);
            }
            emojiDataSources.add(emojis);
        }
    }
}
