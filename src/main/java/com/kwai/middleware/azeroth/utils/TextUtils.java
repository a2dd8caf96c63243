/*
 * Null-tolerant string helpers. They are distinct from android.text.TextUtils, which LoginRequest
 * imports instead.
 */
package com.kwai.middleware.azeroth.utils;

import android.support.annotation.Nullable;

public class TextUtils {
    public static boolean isEmpty(@Nullable CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String emptyIfNull(@Nullable String text) {
        return text == null ? "" : text;
    }

    public static String defaultIfEmpty(@Nullable String text, String defaultText) {
        // Treats "" like null: defaultIfEmpty("", "x") gives "x", while emptyIfNull("") gives "".
        return isEmpty(text) ? defaultText : text;
    }

    /**
     * The first maxLength characters of text, or all of it when shorter.
     */
    public static String take(String text, int maxLength) {
        // text must not be null. For example, take("abcdef", 3) gives "abc". A negative maxLength
        // reaches substring and throws.
        return text.length() <= maxLength ? text : text.substring(0, maxLength);
    }

    public static String toStringOrEmpty(@Nullable Object value) {
        return value == null ? "" : value.toString();
    }
}
