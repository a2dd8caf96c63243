/*
 * Runnable that asks the user to confirm leaving the game. When run, it shows a TipDialog on the
 * activity currently in front, with title, message and button texts looked up by resource name
 * through ResUtil. It passes this runnable to both the sure and the cancel click listener.
 */
package com.kwai.opensdk;

import android.app.Activity;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.AllInExitListener;
import com.kwai.common.utils.ResUtil;
import com.kwai.common.view.TipDialog;

class ExitDialogRunnable implements Runnable {
    final AllInSDKClientImpl impl;
    final AllInExitListener listener;

    ExitDialogRunnable (AllInSDKClientImpl allInSDKClientImpl, AllInExitListener listener) {
        this.impl = allInSDKClientImpl;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run () {
        Activity activity = ActivityLifeCycleManager.getInstance().getCurrentShowActivity();
        // No dialog is shown when no activity is in front or that activity is already finishing,
        // because a dialog cannot be attached to a finishing window.
        if (activity != null && !activity.isFinishing()) {
            TipDialog.showTipDialog(activity, activity.getResources().getString(ResUtil.getString(activity, "allin_uitip_dialog_kwai_title"), "提示"), activity.getResources().getString(ResUtil.getString(activity, "allin_uitip_dialog_kwai_exitapp"), "是否要退出游戏？"), activity.getResources().getString(ResUtil.getString(activity, "allin_uitip_dialog_kwai_sure"), "确定"), activity.getResources().getString(ResUtil.getString(activity, "allin_uitip_dialog_kwai_cancel"), "取消"), new ExitSureClickListener(this), new ExitCancelClickListener(this));
        }
    }
}
