/*
 * Shows, in a small text overlay, the page record Kanas reports as current: the constructor styles
 * and positions the view and fills it once through refresh. The text changes only when a caller
 * invokes refresh again, since nothing here listens for page changes.
 */
package com.kwai.kanas.debug;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwai.kanas.Kanas;
import com.kwai.kanas.page.PageRecord;

/**
 * Debug overlay at the bottom of an activity showing the page Kanas takes as current, its
 * identity, params and refer page.
 */
public class PageInfoView extends TextView {

    public PageInfoView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        setBackgroundColor(0xB0000000);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setPadding(8, 4, 8, 4);
        refresh();
    }

    /**
     * Reads the record afresh on each call rather than caching it; a null record shows a one-line
     * placeholder and skips the fields.
     */
    public void refresh() {
        PageRecord record = Kanas.get().getCurrentPageRecord();
        if (record == null) {
            setText("page: none");
            return;
        }
        setText("page: " + record.name
                + "\nidentity: " + record.identity
                + "\nparams: " + record.getParams()
                + "\nrefer: " + (record.referPage != null ? record.referPage.name : "none"));
    }
}
