/*
 * Shows and hides the Android soft keyboard for one view through the system input method service;
 * both static methods silently do nothing when the context, view or service is null.
 */
package com.kwai.opensdk.allin.internal.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class SoftKeyBoardUtils {

    /**
     * 收起键盘
     */
    public static void hideSoftKeyBoard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding works by the view's window token, with no flags, so any view attached to that
            // window can close it.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }

    /**
     * 显示键盘
     */
    public static void showSoftKeyBoard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first so the input method has this view as its target before
            // being asked to show.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }
}
