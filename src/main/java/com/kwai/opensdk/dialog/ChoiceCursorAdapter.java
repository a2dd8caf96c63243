/*
 * Cursor-backed adapter for a checkable dialog list. The label and checked-state columns named in
 * AlertParams are resolved once in the constructor. Each bound row then takes its text from the
 * label column and its check mark from the checked column. Rows are inflated from the controller's
 * multiChoiceLayout.
 */
package com.kwai.opensdk.dialog;

import android.content.Context;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.kwai.common.internal.manager.ResourceManager;

class ChoiceCursorAdapter extends CursorAdapter {
    final AlertController.AlertParams builder;
    final AlertController.CheckableList listView;
    final AlertController dialog;

    private final int textColumn;
    private final int checkedColumn;

    ChoiceCursorAdapter(AlertController.AlertParams alertParams, Context context, Cursor cursor, boolean autoRequery,
                        AlertController.CheckableList listView, AlertController dialog) {
        super(context, cursor, autoRequery);
        builder = alertParams;
        this.listView = listView;
        this.dialog = dialog;

        // getColumnIndexOrThrow throws IllegalArgumentException when a column name is absent, so a
        // cursor lacking either column fails here, at construction.
        final Cursor c = getCursor();
        textColumn = c.getColumnIndexOrThrow(builder.labelColumn);
        checkedColumn = c.getColumnIndexOrThrow(builder.isCheckedColumn);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final CheckedTextView text = (CheckedTextView) ResourceManager.findViewByName(builder.context, view, "text1");
        text.setText(cursor.getString(textColumn));
        if (builder.itemRatings != null) {
            int position = cursor.getPosition();
            if (position < builder.itemRatings.length) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.itemRatings[position]);
            } else {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.itemRatings[builder.itemRatings.length - 1]);
            }
        }
        // A row counts as checked only when its column value is exactly 1; 0, 2 or any other value
        // unchecks it. Unlike the array adapter, the state is written on every bind.
        listView.setItemChecked(cursor.getPosition(), cursor.getInt(checkedColumn) == 1);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row the right layout params without
        // adding it, since the list adds rows itself.
        return builder.inflater.inflate(dialog.multiChoiceLayout, parent, false);
    }
}
