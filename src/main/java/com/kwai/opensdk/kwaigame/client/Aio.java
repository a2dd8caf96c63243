/*
 * Keeps one process-wide callback that other code reads through getCallBack. Registration runs on
 * the UI thread. At that moment any global id or OAID already held by DataUtil is replayed to the
 * new callback, so a callback registered late still gets values obtained earlier.
 */
package com.kwai.opensdk.kwaigame.client;

import android.text.TextUtils;

import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ThreadUtil;

/**
 
 * <p>Description: AIO aio注册sdk回调接口  </p>
 *
 */
public class Aio {
    private static Aio.AioCallback gCall;

    public static Aio.AioCallback getCallBack(){
        return gCall;
    }

    /**
     * Returns before the callback is stored, so getCallBack sees the new value only after the
     * posted runnable has run. A null callback clears the stored one and nothing is replayed.
     */
    public static void register(final AioCallback callback){
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                gCall = callback;
                if (gCall != null) {
                    if(!TextUtils.isEmpty(DataUtil.getGlobalId())){
                        gCall.onInitSuccess(DataUtil.getGlobalId());
                    }
                    if(!TextUtils.isEmpty(DataUtil.getOaId())){
                        gCall.onOaidGet(DataUtil.getOaId());
                    }
                }
            }
        });
    }

    /**
     * 初始化结果回调
     */
    public interface AioCallback {
        void onError(int resultCode, String resultMsg);

        void onInitSuccess(String gid);

        void onOaidGet(String oaid);
    }
}
