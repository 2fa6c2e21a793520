/*
 * Orders cities only by the first letter of their pinyin, so two cities with the same letter
 * compare equal. Sorting a list with it before passing it to CityListAdapter makes same-letter
 * cities adjacent, and a stable sort keeps their existing order within each letter.
 */
package com.oblefen.mingluandroidpro.utils;

import com.oblefen.mingluandroidpro.ui.selectcity.Bean4City;
import com.oblefen.mingluandroidpro.ui.selectcity.PinyinUtils;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Bean4City> {
    @Override
    public int compare(Bean4City city1, Bean4City city2) {
        String string1 = PinyinUtils.getFirstLetter(city1.getPinyin());
        String string2 = PinyinUtils.getFirstLetter(city2.getPinyin());
        return string1.compareTo(string2);
    }
}
