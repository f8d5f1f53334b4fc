package com.lansanex.manage.utils;

import com.lansanex.manage.entity.QueryParkBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders parks by the section letter ParkingChangeActivity shows for them ("#" last), then by name,
 * so that every letter forms one run.
 */
public class CityComparator implements Comparator<QueryParkBean.DataBean.ParkBean> {

    private Collator mCollator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(QueryParkBean.DataBean.ParkBean a, QueryParkBean.DataBean.ParkBean b) {
        String ka = letter(a.getValue());
        String kb = letter(b.getValue());
        if (!ka.equals(kb)) {
            if (ka.equals("#")) {
                return 1;
            }
            if (kb.equals("#")) {
                return -1;
            }
            return ka.compareTo(kb);
        }
        return mCollator.compare(a.getValue(), b.getValue());
    }

    // Same key as the headings: names containing 重庆 are filed under 崇庆.
    private String letter(String name) {
        if (name.contains("重庆")) {
            return HanziToPinYin.toPinYin("崇庆");
        }
        return HanziToPinYin.toPinYin(name);
    }
}
