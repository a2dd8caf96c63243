/*
 * Simulates share outcomes instead of sharing anything. init stores this instance in the static
 * Share.mShare. shareImpl shows a dialog on the most recent activity with one button per entry in
 * items. Each button carries its index as a tag; a tap dismisses the dialog, maps that index to a
 * result code and English message, and calls listener.onResult once. When no usable activity
 * exists, the listener gets code 0 immediately and no dialog is built.
 */
package com.kwai.common.mock.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.share.AllInShareListener;
import com.kwai.common.utils.KwaiUtil;
import com.kwai.opensdk.kwaigame.client.Share;
import com.kwai.opensdk.kwaigame.client.model.ShareModel;

public class KwaiMockShareImpl extends Share {

    private static final String TAG = KwaiMockShareImpl.class.getSimpleName();

    /**
     * Button labels, in the order the click handler's switch relies on: index 0 reports code 0, 1
     * reports 6001, 2 reports 6002, 3 reports 6003 and 4 reports 6004. Reordering or inserting
     * labels shifts which code each button sends.
     */
    private final String[] items = {
            "分享成功", "分享失败",
            "分享取消", "分享数据错误",
            "分享渠道不支持"};

    @Override
    public void init() {
        // Whatever implementation Share.mShare held before is replaced by this instance.
        Share.mShare = this;
        Flog.d(TAG, "call init......");
    }

    @Override
    public void shareImpl(ShareModel shareModel, final AllInShareListener listener, final int shareType) {
        Flog.d(TAG, "call shareImpl: " + shareType);

        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        // A dialog needs a live activity, so a null or finishing one short-circuits to the success
        // result (0) without showing anything.
        if(activity == null || activity.isFinishing()){
            listener.onResult(0, "mock share success, please subpackage test");
            return;
        }
        // Declared final so each button's anonymous click listener can dismiss it.
        final Dialog tipDialog = new Dialog(activity);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        tipDialog.setTitle("share listener");

        for (int i = 0; i < items.length; i++) {
            Button button = new Button(activity);
            // The loop index is boxed into the tag and read back in onClick; for example, the
            // third button carries tag 2 and reports 6002.
            button.setTag(i);
            button.setGravity(Gravity.CENTER);
            button.setText(items[i]);

            // Each button is 300 dp wide, converted to pixels, with 5 dp above and below.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(KwaiUtil.dp2px(300), LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, KwaiUtil.dp2px(5), 0, KwaiUtil.dp2px(5));
            linearLayout.addView(button, layoutParams);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing first closes the dialog even when the result mapping or the
                    // listener throws. Such an exception is caught below and only printed.
                    tipDialog.dismiss();
                    try {
                        String message = "mock share success, please subpackage test";
                        int resultCode = 0;
                        int index = (int) view.getTag();
                        switch (index) {
                            case 0:
                                break;
                            case 1:
                                message = "mock share fail, please subpackage test";
                                resultCode = 6001;
                                break;
                            case 2:
                                message = "mock share cancel, please subpackage test";
                                resultCode = 6002;
                                break;
                            case 3:
                                message = "mock share data error, please subpackage test";
                                resultCode = 6003;
                                break;
                            case 4:
                                message = "mock share channel no support, please subpackage test";
                                resultCode = 6004;
                                break;
                            // Unreachable with five labels, but any other tag would fall through
                            // to the success values.
                            default:
                                break;
                        }
                        listener.onResult(resultCode, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // The button column spans the dialog's width and is only as tall as its buttons.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        tipDialog.addContentView(linearLayout, layoutParams);
        // Touching outside cancels the dialog. No cancel listener is set, so in that case onResult
        // is not called.
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.show();
    }
}
