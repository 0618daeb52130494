/*
 * Sorts contacts by their index letter, sending "#" after every other letter, and within one
 * letter by the full pinyin of the name from PinyinUtils.
 */
package com.belmera.kumababy.widget.customeView;

import com.belmera.kumababy.bean.UserListBean;

import java.util.Comparator;

/**
 * 联系人排序: 按首字母, "#" 排最后; 同一字母内按名字的拼音
 */
public class PinyinComparator implements Comparator<UserListBean> {

    @Override
    public int compare(UserListBean o1, UserListBean o2) {
        if (o1.getLetters().equals(o2.getLetters())) {
            // Under the same letter "zhangsan" comes before "zhaosi", since the fourth characters
            // compare as 'n' < 'o'.
            return PinyinUtils.getPingYin(o1.getName()).compareTo(PinyinUtils.getPingYin(o2.getName()));
        } else if ("#".equals(o1.getLetters())) {
            return 1;
        } else if ("#".equals(o2.getLetters())) {
            return -1;
        }
        return o1.getLetters().compareTo(o2.getLetters());
    }
}
