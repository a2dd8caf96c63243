/*
 * Stands in for a real push channel during testing and reports success for each operation to the
 * registered AllInPushListener. A single static instance is created when the class loads and
 * installed as Push.mPush, and getImpl installs it again before returning it. Registering stores
 * the listener and reports success. It then shows a dialog on the last tracked Activity whose four
 * buttons each fire one push callback by hand; with no usable Activity it sends a single
 * notification-arrived callback instead. Subscribe, unsubscribe and unregister only log and report
 * success, and badge support is reported as absent.
 */
package com.kwai.common.mock.push;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.push.AllInPushListener;
import com.kwai.common.push.Push;
import com.kwai.common.task.AllInTaskListener;
import com.kwai.common.utils.KwaiUtil;

/**
 * 内部mock 测试用 用户请勿引用
 */
public class KwaiMockPushImpl extends Push {
    private final String TAG = "KwaiMockPushImpl";
    private final String PUSH_NAME = "mockPushName";

    /**
     * mock 测试用列表
     */
    private final String[] items = new String[]{
            "透传消息",
            "通知到达",
            "通知点击",
            "链接成功"
    };

    public KwaiMockPushImpl() {
    }

    private AllInPushListener mPushListener;

    public static KwaiMockPushImpl getImpl() {
        // Sets Push.mPush on every call, so this mock is current even if the field was changed
        // after the class loaded.
        Push.mPush = impl;
        return impl;
    }

    /**
     * Static initialisers run in source order, so this field is assigned before the static block
     * below reads it.
     */
    private static final KwaiMockPushImpl impl = new KwaiMockPushImpl();

    static {
        Push.mPush = impl;
    }


    @Override
    public void initOnAppCreate(Application application) {
        Flog.d(TAG, "call mock initOnAppCreate");
    }

    /**
     * mock 注册，弹出对话框用于手动触发各类推送回调
     */
    @Override
    public void registerPushListenerImpl(AllInPushListener listener) {
        Flog.d(TAG, "call mock registerPush");
        this.mPushListener = listener;
        if (mPushListener != null) {
            // The success result, with code 0, is sent right away, before any dialog is built.
            mPushListener.onRegisterResult(PUSH_NAME,true,0);
        }

        final Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        // With no live Activity for the dialog, one notification-arrived callback is sent so the
        // listener still receives a message.
        if (activity == null || activity.isFinishing()) {
            if (mPushListener != null) {
                mPushListener.onNotificationMessageArrived(PUSH_NAME, "mock message arrived, please subpackage test");
            }
            return;
        }

        final Dialog dialog = new Dialog(activity);
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        dialog.setTitle("push listener");
        for (int i = 0; i < items.length; i++) {
            Button button = new Button(activity);
            // The tag lets the shared click logic tell the buttons apart; the click reads it back
            // as an Integer.
            button.setTag(i);
            button.setGravity(Gravity.CENTER);
            button.setText(items[i]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(KwaiUtil.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, KwaiUtil.dp2px(5), 0, KwaiUtil.dp2px(5));
            container.addView(button, layoutParams);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Any exception from the cast or a callback is printed and swallowed, after
                    // the dialog has already been dismissed.
                    try {
                        int index = (Integer) v.getTag();
                        switch (index) {
                            case 0:
                                mPushListener.onReceivePassThroughMessage(PUSH_NAME, "mock receive pass, please subpackage test");
                                break;
                            case 1:
                                mPushListener.onNotificationMessageArrived(PUSH_NAME, "mock message arrived, please subpackage test");
                                break;
                            case 2:
                                mPushListener.onNotificationMessageClicked(PUSH_NAME, "mock message clicked, please subpackage test");
                                break;
                            case 3:
                                mPushListener.onTokenAvailable(PUSH_NAME, "mock token available, please subpackage test");
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        dialog.addContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Unlike the permission dialogs, this one closes on an outside touch, and then no callback
        // fires.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void subscribeTopicImpl(Context context, String topic) {
        Flog.d(TAG, "call mock subscribeTopicImpl");
        if (mPushListener != null) {
            mPushListener.onSubscribeResult(PUSH_NAME,true,0);
        }
    }

    /**
     * Badge support is off, so changeBadgeImpl returns false and never calls its listener.
     */
    @Override
    protected boolean isSupportBadgeImpl() {
        return false;
    }

    @Override
    protected boolean changeBadgeImpl(int count, AllInTaskListener listerner) {
        return false;
    }

    @Override
    public void unRegisterPushCallListenerImpl() {
        Flog.d(TAG, "call mock unRegisterPush");
        if (mPushListener != null) {
            mPushListener.onUnRegisterResult(PUSH_NAME,true,0);
        }
    }

    @Override
    public void unsubscribeTopicImpl(Context context, String topic) {
        Flog.d(TAG, "call mock unsubscribeTopicImpl");
        if (mPushListener != null) {
            mPushListener.onUnSubscribeResult(PUSH_NAME,true,0);
        }
    }
}
