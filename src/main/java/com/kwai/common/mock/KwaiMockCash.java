/*
 * Mock cash-out plugin. cash opens a dialog with three buttons that simulate success, failure and
 * cancel, and reports the choice to the cash listener held by KwaiCashDispatcher. The dialog
 * appears only when a user is logged in and MockLoginModel has a current game login. showCashList
 * only shows a toast.
 */
package com.kwai.common.mock;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.mock.login.model.MockLoginModel;
import com.kwai.common.pay.AllInCashListener;
import com.kwai.common.plugins.interfaces.ICash;
import com.kwai.common.plugins.router.KwaiCashDispatcher;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.utils.KwaiUtil;

public class KwaiMockCash implements ICash {

    private String TAG = KwaiMockCash.class.getSimpleName();
    @Override
    public void cash(final Activity activity, String orderId, int sum) {
        Log.d(TAG,"mock cash");
        // Without a login, the user listener gets error -1 with a fixed message and no dialog is
        // shown.
        if (!KwaiUserDispatcher.getInstance().isLoginSuccess()) {
            Log.d(TAG, "cash: please login first......");
            AllInUserListener listener = KwaiUserDispatcher.getInstance().getListener();
            if (listener != null) {
                listener.onError(-1,"请先登录");
            }
            return;
        }
        // A logged-in user with no current game login returns silently with no callback.
        if (MockLoginModel.getInstance().getCurrentGameLogin() == null) {
            return;
        }
        final Dialog accountDialog = new Dialog(activity);
        LinearLayout linear = new LinearLayout(activity);
        linear.setOrientation(LinearLayout.VERTICAL);
        accountDialog.setTitle("提现Mock");
        // Each button's tag is its index in this array, and the click handler switches on it: 0 is
        // success, 1 is failure, 2 is cancel. Reordering the labels changes which callback fires.
        String[] accountList = new String[]{"取现成功","取现失败","用户取消"};
        for (int index = 0; index < accountList.length; index++) {
            Button b = new Button(activity);
            b.setTag(Integer.valueOf(index));
            b.setGravity(Gravity.CENTER);
            String s = accountList[index];
            b.setText(s);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(KwaiUtil.dp2px(300), LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, KwaiUtil.dp2px(5), 0, KwaiUtil.dp2px(5));
            linear.addView(b, lp);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The tag was stored as a boxed Integer, so the cast unboxes it back to
                        // the index.
                        int tag = (int) v.getTag();
                        AllInCashListener listener = KwaiCashDispatcher.getInstance().getCashListener();
                        if (listener != null) {
                            switch (tag){
                                case 0:
                                    listener.onCashSuccess("取现成功");
                                    break;
                                case 1:
                                    listener.onCashFailure(-1,"取现失败");
                                    break;
                                case 2:
                                    listener.onCashCancel("用户取消");
                                    break;
                            }
                        }
                        // The dialog closes after a click even when no cash listener is set.
                        accountDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The vertical layout fills the dialog's width and wraps its height.
        accountDialog.addContentView(linear, params);
        // Touches outside do not close the dialog, but cancelable is left at its default, so the
        // back key can still dismiss it without any callback.
        accountDialog.setCanceledOnTouchOutside(false);
        accountDialog.show();
    }

    @Override
    public void showCashList(final Activity context, String customId) {
        Log.d(TAG,"mock showCashList");
        ToastManager.showToast(context,"please subpackage test");
    }
}
