/*
 * Array adapter for a checkable dialog list. Besides building the standard row view, it applies
 * per-row pixel text sizes from AlertParams and pushes each item's starting checked flag from
 * checkedItems into the CheckableList as rows are built.
 */
package com.kwai.opensdk.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.kwai.common.internal.manager.ResourceManager;

class ChoiceArrayAdapter extends ArrayAdapter<CharSequence> {
    final AlertController.AlertParams builder;
    final AlertController.CheckableList listView;

    ChoiceArrayAdapter(AlertController.AlertParams alertParams, Context context, int layoutResId, int textViewResId, CharSequence[] items,
                       AlertController.CheckableList listView) {
        super(context, layoutResId, textViewResId, items);
        builder = alertParams;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Rows past the end of itemRatings reuse its last size, so a one-entry array sets the same
        // size for every row.
        if (builder.itemRatings != null) {
            TextView textView = (TextView) ResourceManager.findViewByName(builder.context, view, "text1");
            if (position < builder.itemRatings.length) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.itemRatings[position]);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.itemRatings[builder.itemRatings.length - 1]);
            }
        }

        // Only true flags are written, so a false entry never unchecks a row and checks the user
        // has made are kept. checkedItems must be at least as long as the item list, or this index
        // goes out of range.
        if (builder.checkedItems != null && builder.checkedItems[position]) {
            listView.setItemChecked(position, true);
        }
        return view;
    }
}
