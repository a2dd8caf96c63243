/*
 * A Dialog whose content is built by an AlertController bound to its own window.
 * CustomDialogBuilder collects settings into AlertParams, create() applies them to that
 * controller, and onCreate installs the content when the dialog is first shown. Key events go to
 * the controller first. Dismissal wraps the optional DismissCallback around hiding the soft
 * keyboard. show() skips finishing activities and then widens the window to full width.
 */
package com.kwai.opensdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.kwai.common.internal.manager.ResourceManager;

public class CustomDialog extends Dialog implements DialogInterface {

    public CharSequence[] items;

    private AlertController controller;

    private Context context;

    protected CustomDialog(Context context) {
        // The theme is the dialog style that ResourceManager looks up by name.
        this(context, ResourceManager.findStyleId(context, "SogameAlertDialog"));
    }

    @Override
    public void dismiss() {
        if (null != dismissCallback) {
            dismissCallback.beforeDismiss();
        }
        hideSoftInput();
        super.dismiss();
        if (null != dismissCallback) {
            dismissCallback.afterDismiss();
        }
    }

    public interface DismissCallback {
        void beforeDismiss();

        void afterDismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 填充内容
        controller.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (controller.onKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (controller.onKeyUp(keyCode, event)) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window dialog = getWindow();
        if (hasFocus && dialog != null) {
            View view = dialog.getDecorView();
            int height = view.getHeight();
            int width = view.getWidth();
            if (height == 0 || width == 0) {
                view.requestLayout();
            }
        }
    }

    protected CustomDialog(Context context, int theme) {
        super(context, theme);
        // getWindow() already returns this dialog's window after the Dialog constructor, so the
        // controller can bind to it here.
        controller = new AlertController(context, this, getWindow());
        this.context = context;
    }

    private void hideSoftInput() {
        // Only dialogs with a custom view hide the keyboard, and they use that view's window token
        // to do it.
        if (null != controller.getCustomView()) {// 隐藏软键盘，只有在自定义的dialog才需要隐藏
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(controller.getCustomView().getWindowToken(), 0);
        }
    }

    private CustomDialog.DismissCallback dismissCallback;

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        controller.setTitle(title);
    }

    @Override
    public void show() {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        super.show();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public void setDismissCallback(CustomDialog.DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /******** 内置Builder类 *******/

    public static class CustomDialogBuilder {

        // 上下文
        private Context context;

        // 参数
        private final AlertController.AlertParams params;

        public CustomDialogBuilder(Context context) {
            this.context = context;
            params = new AlertController.AlertParams(context);
        }

        public CustomDialogBuilder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public CustomDialogBuilder setTitle2(CharSequence title) {
            params.title = title;
            return this;
        }

        public CustomDialogBuilder setNegativeButton(CharSequence negativeText,
                                                     DialogInterface.OnClickListener listener) {
            params.negativeText = negativeText;
            params.negativeListener = listener;
            return this;
        }

        public CustomDialogBuilder setPositiveButton(CharSequence positiveText,
                                                     DialogInterface.OnClickListener listener) {
            params.positiveText = positiveText;
            params.positiveListener = listener;
            return this;
        }

        public CustomDialogBuilder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public CustomDialogBuilder setView(View view) {
            // Clears hasViewPadding, so apply uses setCustomView without padding.
            params.customView = view;
            params.hasViewPadding = false;
            return this;
        }

        public CustomDialog create() {
            // Uses the protected constructor, then applies params to the new dialog's controller.
            // Cancelable dialogs also cancel on an outside touch, and the cancel listener is set
            // even when it is null.
            final CustomDialog dialog = new CustomDialog(params.context);
            dialog.items = params.items;
            params.apply(dialog.controller);
            dialog.setCancelable(params.cancelable);
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(params.cancelListener);
            if (params.keyListener != null) {
                dialog.setOnKeyListener(params.keyListener);
            }
            dialog.setDismissCallback(params.dismissCallback);
            return dialog;
        }
    }
}
