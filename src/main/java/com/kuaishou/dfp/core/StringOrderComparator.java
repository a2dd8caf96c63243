/*
 * Orders String objects by String.compareTo, reducing the result to -1, 0 or 1; non-strings fail
 * the cast.
 */
package com.kuaishou.dfp.core;

import java.util.Comparator;

final class StringOrderComparator implements Comparator<Object> {

    public int compare(Object o, Object o1) {
        return compareStrings((String) o, (String) o1);
    }

    public int compareStrings(String s, String s1) {
        return s.compareTo(s1) > 0 ? 1 : s.compareTo(s1) >= 0 ? 0 : -1;
    }

    StringOrderComparator() {
    }
}
