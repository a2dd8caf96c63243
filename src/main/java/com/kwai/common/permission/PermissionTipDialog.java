/*
 * Shows a blocking explanation dialog before permissions are requested and reports the user's
 * acknowledgement through a single confirm listener. The text comes from mapping each requested
 * permission to a tip string. Only external-storage write yields text, formatted with the app
 * name. When the activity cannot host a dialog, no dialog is shown, and in mock mode the call is
 * handed to the mock implementation. Callers should therefore put their follow-up work, such as
 * the actual permission request, in the listener.
 */
package com.kwai.common.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.mock.permission.MockPermissionTipDialog;
import com.kwai.opensdk.allin.client.AllInSDKClient;

public class PermissionTipDialog {
    /**
     * Returns the localized tip for a permission, or an empty string for a null, empty or
     * unrecognized permission so the caller can skip it.
     */
    private static String getPermissionTip(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return "";
        }
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return String.format(ResourceManager.getString(context,"allin_login_write_permission_tip"), GlobalData.getAppName());
        } else {
            return "";
        }
    }

    public static void showPermissionTipDialog(final Activity activity, final String[] permissions, final View.OnClickListener onConfirmClickListener) {
        // With no usable activity, the confirm listener is called at once with a null view, so the
        // caller's flow continues without a dialog.
        if (activity == null || activity.isFinishing()) {
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onClick(null);
            }
            return ;
        }
        StringBuilder permissionTip = new StringBuilder();
        for (int i = 0; i < permissions.length ; i ++ ) {
            String permission = PermissionTipDialog.getPermissionTip(activity, permissions[i]);
            if (!TextUtils.isEmpty(permission)) {
                permissionTip.append(permission);
            }
            // Separators follow position, not whether a tip was found: for {CAMERA,
            // WRITE_EXTERNAL_STORAGE} the text is a newline followed by the storage tip.
            if (i < permissions.length - 1) {
                permissionTip.append("\n");
            }
        }
        if (AllInSDKClient.isMock) {
            Flog.d("showPermissionTipDialog","mock dialog");
            MockPermissionTipDialog.showPermissionTipDialog(activity,permissions,onConfirmClickListener);
            return;
        }
        final Dialog dialog = new Dialog(activity, ResourceManager.findStyleId(activity,"kwai_dialog"));

        // Neither outside taps nor Back close the dialog, so the confirm button is the only way
        // the listener gets called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = LayoutInflater.from(activity).inflate(ResourceManager.findLayoutByName(activity,"kwai_dialog_permission_tip"),null);
        view.setBackgroundColor(Color.TRANSPARENT);
        dialog.setContentView(view);
        TextView mTitle = view.findViewById(ResourceManager.findIdByName(activity,"tv_dialog_message"));
        TextView mConfirm = view.findViewById(ResourceManager.findIdByName(activity,"tv_dialog_ok"));
        mTitle.setText(permissionTip.toString());
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick(v);
                }
            }
        });

        dialog.show();
    }
}
