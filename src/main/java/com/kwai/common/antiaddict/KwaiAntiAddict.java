/*
 * Holds a single static query-result listener; setting replaces the previous one, and getting
 * returns null until one is set.
 */
package com.kwai.common.antiaddict;

public class KwaiAntiAddict {


    private static KwaiGameAddictedQueryResultListener sQueryListener;

    public static KwaiGameAddictedQueryResultListener getAddictListener() {
        return sQueryListener;
    }


    public static void setAddictListener(KwaiGameAddictedQueryResultListener result) {
        sQueryListener = result;
    }


}
