/*
 * Turns text into pinyin through pinyin4j with one shared output format. Each Chinese character
 * becomes its first listed reading, in lowercase and without tone marks, and any character with no
 * reading is kept as it is. Both public methods walk the string one character at a time through
 * toPinyin: getPingYin appends whole readings, and getFirstSpell appends only their first letters.
 */
package com.belmera.kumababy.widget.customeView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音(pinyin4j): 汉字取第一个读音, 其他字符原样保留
 */
public class PinyinUtils {

    /**
     * Configured once in the static block below and shared by every call; a ü comes out as "v".
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 全拼, 如 "张三" 得 "zhangsan"
     */
    public static String getPingYin(String inputString) {
        StringBuilder sb = new StringBuilder();
        for (char c : inputString.toCharArray()) {
            String[] pinyin = toPinyin(c);
            // Characters with no reading are kept as they are, so mixed input such as "A张" gives
            // "Azhang".
            sb.append(pinyin == null ? String.valueOf(c) : pinyin[0]);
        }
        return sb.toString();
    }

    /**
     * 每个字拼音的首字母, 如 "张三" 得 "zs"
     */
    public static String getFirstSpell(String chinese) {
        StringBuilder sb = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] pinyin = toPinyin(c);
            // Same walk as getPingYin, but it keeps one letter per reading, so "A张" gives "Az".
            sb.append(pinyin == null ? c : pinyin[0].charAt(0));
        }
        return sb.toString();
    }

    private static String[] toPinyin(char c) {
        try {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            // An empty array is folded into null so callers test a single case; the format
            // exception also gives null, which keeps the character unchanged.
            return pinyin == null || pinyin.length == 0 ? null : pinyin;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
