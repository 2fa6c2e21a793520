/*
 * Reduces a string to one index letter: its first character is converted with Pinyin, and the
 * first character of the result becomes uppercase if it is an ASCII letter; anything else gives
 * "#", which is also the last entry of SideLetterBar.
 */
package com.oblefen.mingluandroidpro.ui.selectcity;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Locale;

/**
 * 描述: 拼音的首字母，用于城市列表的分组与排序
 */
public class PinyinUtils {

    /**
     * @param pinyin 拼音（以汉字开头时先转为拼音）
     * @return 大写首字母，非字母时为 "#"
     */
    public static String getFirstLetter(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        String first = Pinyin.toPinyin(pinyin.substring(0, 1), "");
        char c = TextUtils.isEmpty(first) ? '#' : first.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c).toUpperCase(Locale.ENGLISH);
        }
        return "#";
    }
}
