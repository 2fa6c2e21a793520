// Stand-in replacement of TinyPinyin's Pinyin (com.github.promeg.pinyinhelper), handing the work to pinyin4j, written for this project.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    /**
     * The pinyin of the Chinese characters in capitals, without tones; other characters stay as they are.
     * pinyin4j reads the words it knows (重庆 CHONGQING); other characters take their first reading.
     * The separator is handed to pinyin4j as it is (the app passes "").
     */
    public static String toPinyin(String str, String separator) {
        try {
            return PinyinHelper.toHanYuPinyinString(str, FORMAT, separator, true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
    }
}
