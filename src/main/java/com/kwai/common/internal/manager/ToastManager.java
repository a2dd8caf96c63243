/*
 * Shows toasts from any thread by moving all work onto the main looper through sMainHandler.
 * showToast queues a runnable in sToasts and sends MESSAGE_CHECK_TOAST, which starts a
 * self-rescheduling MESSAGE_DELAY_SHOW_TOAST loop; the loop runs one queued toast every
 * SHORT_DURATION_TIMEOUT ms until the list is empty. showToastInterval bypasses that queue and
 * shows at once, but only when the same text is not already recorded in mIntervalToasts. Both
 * collections change only on the main thread, since every change is posted to or made inside
 * sMainHandler.
 */
package com.kwai.common.internal.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToastManager {

    /**
     * Gap in ms between queued toasts, and how long a viewless interval toast keeps its text
     * blocked.
     */
    private static final int SHORT_DURATION_TIMEOUT = 3000;

    private static final int MESSAGE_CHECK_TOAST = 1;

    private static final int MESSAGE_DELAY_SHOW_TOAST = 2;

    private static final int MESSAGE_INTERVAL_SHOW_TOAST = 3;

    /**
     * FIFO of toasts waiting for the drain loop.
     */
    private static List<Runnable> sToasts = new ArrayList<>();

    /**
     * Keyed by message text. A key stays from scheduling until the toast view detaches (or, for a
     * toast without a view, for SHORT_DURATION_TIMEOUT), so repeats of the same text in that
     * window are dropped.
     */
    private static Map<String,Runnable> mIntervalToasts = new HashMap<>();

    private static Handler sMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case MESSAGE_CHECK_TOAST:{
                    // Several quick calls can leave several checks queued; clearing them means
                    // only this one runs and the loop is started at most once.
                    sMainHandler.removeMessages(MESSAGE_CHECK_TOAST);
                    // A pending MESSAGE_DELAY_SHOW_TOAST means the loop is already running and
                    // will reach the new entry.
                    if (hasMessages(MESSAGE_DELAY_SHOW_TOAST)) {
                        break;
                    }

                    sendEmptyMessage(MESSAGE_DELAY_SHOW_TOAST);
                    break;
                }
                // The next tick is scheduled before the toast runs, and none is scheduled once the
                // list is empty, which ends the loop. Three calls in a row show toast one at once,
                // toast two after 3000 ms and toast three after 6000 ms; the tick at 9000 ms finds
                // nothing and stops.
                case MESSAGE_DELAY_SHOW_TOAST: {
                    if (sToasts.size() > 0) {
                        sendEmptyMessageDelayed(MESSAGE_DELAY_SHOW_TOAST, SHORT_DURATION_TIMEOUT);
                        sToasts.remove(0).run();
                    }
                }
                // Also reached by falling through from the case above; those empty messages have a
                // null obj, so only a message sent by showToastInterval shows anything here.
                case MESSAGE_INTERVAL_SHOW_TOAST:{
                    if(mIntervalToasts.size() > 0 && msg.obj != null){
                        String msgStr = String.valueOf(msg.obj);
                        Runnable runnable = mIntervalToasts.get(msgStr);
                        if(runnable != null){
                            runnable.run();
                        }
                    }

                    break;
                }

            }
        }
    };



    /**
     * The runnable is built on the caller's thread but runs later on the main thread.
     */
    public static void showToast(final Context context, final String msg) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        };
        // Adding inside a posted runnable keeps sToasts touched only on the main thread.
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                sToasts.add(runnable);
                sMainHandler.sendEmptyMessage(MESSAGE_CHECK_TOAST);
            }
        });
    }

    /**
     * Unlike showToast, shows without waiting for earlier toasts, but the call is dropped while
     * the same text is still recorded.
     */
    public static void showToastInterval(final Context context, final String msg) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                View view = toast.getView();
                if (view == null) {
                    sMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIntervalToasts.remove(msg);
                        }
                    }, SHORT_DURATION_TIMEOUT);
                    toast.show();
                    return;
                }
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // allow the same text to be shown again once this toast is gone
                        mIntervalToasts.remove(msg);
                    }
                });
                toast.show();
            }
        };

        sMainHandler.post(new Runnable() {
            @Override
            public void run() {

                // The check-and-put runs on the main thread, so two quick calls with the same text
                // schedule one toast; the message carries the text as the lookup key.
                if(!mIntervalToasts.containsKey(msg)){
                    mIntervalToasts.put(msg,runnable);

                    Message message = sMainHandler.obtainMessage();
                    message.obj = msg;
                    message.what = MESSAGE_INTERVAL_SHOW_TOAST;
                    sMainHandler.sendMessage(message);
                }
            }
        });
    }


    /**
     * A null runnable is ignored; any other goes into the same queue as text toasts and is run on
     * the main thread in turn.
     */
    public static void showToast(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                sToasts.add(runnable);
                sMainHandler.sendEmptyMessage(MESSAGE_CHECK_TOAST);
            }
        });
    }

}
