/*
 * Simple cursor adapter for dialog lists. SimpleCursorAdapter maps cursor columns onto the row's
 * views, then the row's text view is resized using the per-row pixel sizes in AlertParams.
 */
package com.kwai.opensdk.dialog;

import android.content.Context;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.SimpleCursorAdapter;

import com.kwai.common.internal.manager.ResourceManager;

class CursorTextAdapter extends SimpleCursorAdapter {
    final AlertController.AlertParams builder;

    CursorTextAdapter(AlertController.AlertParams builder, Context context, int layoutResId, Cursor cursorId, String[] items,
                      int[] to) {
        super(context, layoutResId, cursorId, items, to);
        this.builder = builder;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);

        // The row's text1 view is cast to CheckedTextView, so the layout must provide that type
        // under that name.
        final CheckedTextView text = (CheckedTextView) ResourceManager.findViewByName(builder.context, view, "text1");
        // The cursor position selects the size, and positions past the end of itemRatings reuse
        // the last entry; for example, sizes {30} give every row 30 px.
        if (builder.itemRatings != null) {
            int position = cursor.getPosition();
            if (position < builder.itemRatings.length) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.itemRatings[position]);
            } else {

                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.itemRatings[builder.itemRatings.length - 1]);
            }
        }
    }
}
