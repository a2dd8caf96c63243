/*
 * Shows a test dialog that explains permissions before a permission request goes ahead.
 * showPermissionTipDialog turns each requested permission into a line of text through
 * getPermissionTip. It puts that text above a confirm button in a dialog that cannot be cancelled.
 * Only a confirm click dismisses the dialog and calls the caller's listener to continue. If the
 * Activity is null or finishing, no dialog is shown and the listener is called at once with a null
 * view.
 */
package com.kwai.common.mock.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.common.GlobalData;
import com.kwai.common.permission.PermissionTipDialog;
import com.kwai.common.utils.KwaiUtil;

/**
 * 注意 通用测试用
 */
public class MockPermissionTipDialog extends PermissionTipDialog {
    /**
     * 获取权限对应说明
     *
     * @param permission 权限
     * @return 权限说明
     */
    private static String getPermissionTip(Context context, String permission) {
        // Only write-external-storage has a tip, which is formatted with the app name from
        // GlobalData. A null, empty or any other permission yields an empty string. The context
        // argument is not read.
        if (TextUtils.isEmpty(permission)) {
            return "";
        }
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return String
                    .format("%s需要储存权限来保存账号信息截图。", GlobalData.getAppName());
        }
        return "";
    }

    /**
     * 显示一个申请权限时的提示框
     *
     * @param activity      activity
     * @param permissions   提示涉及到的权限数组
     * @param confirmClickListener 确定执行下一步
     */
    public static void showPermissionTipDialog(Activity activity, String[] permissions, final View.OnClickListener confirmClickListener) {
        // Without a live Activity to show the dialog on, the flow moves to the next step straight
        // away so it is not held up.
        if (activity == null || activity != null && activity.isFinishing()) {
            // 如果传入的Activity为null或已结束则跳过提示
            confirmClickListener.onClick(null);
            return;
        }
        StringBuilder builder = new StringBuilder();
        // A newline follows every entry but the last, even when that entry's tip is empty. For
        // {CAMERA, WRITE_EXTERNAL_STORAGE} the text is a blank first line followed by the storage
        // tip.
        for (int i = 0; i < permissions.length; i++) {
            String perTip = getPermissionTip(activity, permissions[i]);
            if (!TextUtils.isEmpty(perTip)) {
                builder.append(perTip);
            }
            if (i < permissions.length - 1) {
                builder.append("\n");
            }
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        //无法取消
        dialog.setCancelable(false);
        dialog.setTitle("权限申请:");
        LinearLayout linearLayout = new LinearLayout(activity);
        int padding = KwaiUtil.dp2px(16);
        linearLayout.setPadding(padding, 0, padding, padding);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setHorizontalGravity(Gravity.CENTER);
        // The content is 327dp wide with 16dp side and bottom padding. Its height wraps the text
        // and the button.
        dialog.setContentView(linearLayout, new LinearLayout.LayoutParams(KwaiUtil.dp2px(327), ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tv = new TextView(activity);
        tv.setText(builder.toString());
        linearLayout.addView(tv);

        Button button = new Button(activity);
        button.setText("确认");
        button.setPadding(KwaiUtil.dp2px(16), 0, KwaiUtil.dp2px(16), 0);
        LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLayoutParam.setMargins(0, KwaiUtil.dp2px(16), 0, 0);
        linearLayout.addView(button, btnLayoutParam);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the next step runs with the dialog gone. The view handed
                // on is the confirm button, not null.
                dialog.dismiss();
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(v);
                }
            }
        });
        dialog.show();
    }
}
