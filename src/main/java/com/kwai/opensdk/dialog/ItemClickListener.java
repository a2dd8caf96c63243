/*
 * Handles row clicks in an alert list. Single-choice lists record the row in the controller's
 * selectedIndex, which the positive button later passes on as arg1. A plain item listener is
 * called and, outside single-choice mode, the dialog then closes.
 */
package com.kwai.opensdk.dialog;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final AlertController.AlertParams builder;
    final AlertController dialog;
    final AlertController.CheckableList listView;

    ItemClickListener(AlertController.AlertParams builder, AlertController dialog, AlertController.CheckableList listView) {
        this.builder = builder;
        this.dialog = dialog;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        if (builder.isSingleChoice) {
            dialog.selectedIndex = position;
        }
        // The item listener takes priority: when both listeners are set, the multi-choice one is
        // never called.
        if (builder.itemClickListener != null) {
            builder.itemClickListener.onClick(dialog.dialogInterface, position);
            if (!builder.isSingleChoice) {
                dialog.dialogInterface.dismiss();
            }
        } else if (builder.multiChoiceListener != null) {
            // The row's new check state is copied into checkedItems before the multi-choice
            // listener is told, so the listener and later rebinds see the same state.
            if (builder.checkedItems != null) {
                builder.checkedItems[position] = listView.isItemChecked(position);
            }
            builder.multiChoiceListener.onClick(dialog.dialogInterface, position, listView.isItemChecked(position));
        }
    }
}
