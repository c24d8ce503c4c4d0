package com.calverio.mall.location;

import java.util.Comparator;

/**
 * 按照拼音首字母升序排列
 *
 */
public class PinyinComparator implements Comparator<SortModel> {
    @Override
    public int compare(SortModel o1, SortModel o2) {

        // The checks run in order and the first match decides. Only the sign of the result matters
        // to a sort, so any positive value acts like 1.
        if (headerRank(o1) != headerRank(o2)) {
            return headerRank(o1) - headerRank(o2);
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            // Ordinary entries fall back to String.compareTo.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }

    }

    private static int headerRank(SortModel m) {
        if (m.getSortLetters().equals("当前定位城市")) {
            return 0;
        } else if (m.getSortLetters().equals("最近访问城市")) {
            return 1;
        }
        return 2;
    }

}
