/*
 * Fetches the ad channel configuration over HTTP for the current app id and keeps the last parsed
 * ConfigChannel in memory. updateConfig starts a request and returns that cached value.
 */
package com.kwai.allin.ad;

import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.allin.ad.base.HttpUtil;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.config.ADConfigManagerV2;

import org.json.JSONObject;

/**
 * 各种广告权重
 */
public class DefaultConfig extends AdConfigManager.ConfigChangeListener {
    private ConfigChannel mChannel;
    /**
     * Both request paths share this callback, which may run on a background thread. It replaces
     * mChannel, with null for any unusable response.
     */
    private OnHttpProxy.OnProxyResult mResultCallBack = new OnHttpProxy.OnProxyResult() {
        @Override
        public void onResult(String result) {
            mChannel = parseResult(result);
        }
    };

    @Override
    public ConfigChannel updateConfig(boolean bForce) {
        final String url = "https://config.example/app/ad/drift?app_id=" + ADConfigManagerV2.getInstance().getAppId();
        if (ADApi.getApi().getHttpProxy() != null && !TextUtils.isEmpty(ADConfigManagerV2.getInstance().getAppId())) {
            ADApi.getApi().getHttpProxy().onRequest(url, null, mResultCallBack);
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        HttpUtil.getInstance().onRequest(url, null, DefaultConfig.this.mResultCallBack);
                    }
                });
            } else {
                HttpUtil.getInstance().onRequest(url, null, mResultCallBack);
            }
        }
        return mChannel;
    }


    /**
     * Only a body whose result field equals 1 becomes a ConfigChannel, parsed from the whole body.
     * Any other value, invalid JSON or empty text is logged and yields null.
     */
    private ConfigChannel parseResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                int res = obj.optInt("result");
                if (1 == res) {
                    return new ConfigChannel(result);
                } else {
                    Log.d("AdConfig", result);
                }
            } catch (Exception e) {
                Log.e("AdConfig", "" + e.getMessage());
            }
        } else {
            Log.d("AdConfig", "result:null");
        }
        return null;
    }


}
