/*
 * Builds list rows for a dialog whose items are drawn as stacked buttons. Each row starts as the
 * standard ArrayAdapter view, then gets a per-row text size, an activated state and a background
 * picked by its place in the list, all read from the shared AlertParams.
 */
package com.kwai.opensdk.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.kwai.common.internal.manager.ResourceManager;

class ButtonItemAdapter extends ArrayAdapter<CharSequence> {
    final AlertController.AlertParams builder;

    ButtonItemAdapter(AlertController.AlertParams builder, Context context, int layoutResId, int textViewResId, CharSequence[] items) {
        super(context, layoutResId, textViewResId, items);
        this.builder = builder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // itemRatings holds text sizes in pixels by row, and rows past its end reuse the last
        // size; for example, with sizes {40, 32} rows 0 and 1 get 40 and 32, and row 3 gets 32.
        if (builder.itemRatings != null) {
            TextView textView = (TextView) ResourceManager.findViewByName(builder.context, view, "text1");
            if (position < builder.itemRatings.length) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.itemRatings[position]);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.itemRatings[builder.itemRatings.length - 1]);
            }
        }

        // Only the row at position layoutFlags is activated, and never when the row is a
        // CheckedTextView. Every other row is deactivated explicitly, because convertView may be a
        // recycled row that was activated before.
        if (position == builder.layoutFlags && !(view instanceof CheckedTextView)) {
            view.setActivated(true);
        } else {
            view.setActivated(false);
        }

        // A lone item gets the single background. With more items, the first gets the top
        // background, the last gets the bottom one and the rest get the middle one, so three items
        // give top, middle, bottom. With zero items no background is set.
        if (builder.items.length == 1) {
            view.setBackgroundResource(ResourceManager.findDrawableByName(builder.context, "sogame_dialog_item_btn_bg_single"));
        } else if (builder.items.length > 1) {
            if (position == 0) {
                view.setBackgroundResource(ResourceManager.findDrawableByName(builder.context, "sogame_dialog_item_btn_bg_top"));
            } else if (position == builder.items.length - 1) {
                view.setBackgroundResource(ResourceManager.findDrawableByName(builder.context, "sogame_dialog_item_btn_bg_bottom"));
            } else {
                view.setBackgroundResource(ResourceManager.findDrawableByName(builder.context, "sogame_dialog_item_btn_bg_middle"));

            }
        }
        return view;
    }
}
