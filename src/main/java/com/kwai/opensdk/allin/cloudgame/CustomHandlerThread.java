/*
 * Owns a HandlerThread started in the constructor and a Handler on its looper that forwards every
 * message to processMessage on that thread. After destroy the handler is null, so obtainMessage
 * returns null and removeMessage and sendMessageDelayed do nothing.
 */
package com.kwai.opensdk.allin.cloudgame;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

abstract class CustomHandlerThread {

    protected Handler mHandler;
    private HandlerThread mHandlerThread;

    public CustomHandlerThread(String tag, int priority) {
        mHandlerThread = new HandlerThread(tag, priority);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                CustomHandlerThread.this.processMessage(msg);
            }
        };
    }

    protected abstract void processMessage(Message message);

    public void destroy() {
        try {
            // quitSafely exists only from API 18. quit drops every pending message, while
            // quitSafely still delivers messages already due and drops the delayed ones.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mHandlerThread.quit();
            } else {
                mHandlerThread.quitSafely();
            }
        } catch (Exception e) {
        }
        mHandler = null;
    }

    public boolean isAlive() {
        return mHandlerThread.isAlive();
    }

    public Message obtainMessage() {
        if (mHandler != null) {
            return mHandler.obtainMessage();
        }
        return null;
    }

    public void removeMessage(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    public void sendMessageDelayed(Message message, long delayMillis) {
        if (mHandler != null) {
            mHandler.sendMessageDelayed(message, delayMillis);
        }
    }
}
