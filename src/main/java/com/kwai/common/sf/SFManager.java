/*
 * Turns an incoming deep-link Intent into a one-off report call. After init stores a URI scheme
 * and a callback, doTask extracts a task token from the Intent and posts it, together with the
 * current app id from MultiGame, to the report endpoint. The manager is a process-wide singleton
 * whose only state is the scheme and handler stored by init. Calls must follow init: until a
 * non-empty scheme is stored, parseTokenFromIntent refuses every URI, and doTask only logs.
 */
package com.kwai.common.sf;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.sf.bean.SFReportResultBean;
import com.kwai.common.sf.reqeust.SFReportRequest;
import com.kwai.opensdk.MultiGame;

public class SFManager {

    private static final String SDK_PATH = "/gameCenter";
    private static final String KEY_TASK_TOKEN = "taskParamToken";
    private static final String VALUE_ACTION = "springFestival";
    private static final String TAG = "SFManager";

    private InitHandler mInitHandler;
    private String mScheme = "";


    public static SFManager getInstance(){
        return SFManagerHolder.INSTANCE;
    }

    private SFManager() {

    }

    /**
     * The holder class defers creating the instance until getInstance first touches it, and JVM
     * class initialisation makes that creation happen once, even across threads.
     */
    private static class SFManagerHolder {
        private static SFManager INSTANCE = new SFManager();
    }

    /**
     * Returns "" on any mismatch and otherwise the taskParamToken query value, which is null when
     * that parameter is absent. A URI passes only if its full text starts with the registered
     * scheme, its path is exactly /gameCenter and its action parameter equals springFestival.
     */
    private String parseTokenFromIntent(Intent intent) {
        String taskToken = "";
        if (intent == null || intent.getData() == null) {
            return taskToken;
        }
        Uri uri = intent.getData();
        if (TextUtils.isEmpty(mScheme)) {
            Flog.e(TAG, "parseTokenFromIntent=>registered scheme is empty");
            return taskToken;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            Flog.e(TAG, "parseTokenFromIntent=>path is empty");
            return taskToken;
        }
        String uriStr = uri.toString();
        Flog.d(TAG, "parseTokenFromIntent=>uri = " + uriStr);
        // The prefix test runs on the whole URI string, so it compares against the scheme exactly
        // as init stored it, case included.
        boolean prefixMatch = uriStr.startsWith(mScheme);
        boolean pathMatch = path.equals(SDK_PATH);
        if (!prefixMatch || !pathMatch) {
            return taskToken;
        }
        String action = uri.getQueryParameter("action");
        if (TextUtils.isEmpty(action) || !action.equals(VALUE_ACTION)) {
            Flog.e(TAG, "parseTokenFromIntent=>action = " + action);
            return taskToken;
        }
        taskToken = uri.getQueryParameter(KEY_TASK_TOKEN);
        return taskToken;
    }

    public void doTask(Intent intent) {
        String taskToken = parseTokenFromIntent(intent);
        Flog.d(TAG, "doTask=>parse intent taskToken is " + taskToken);
        if (TextUtils.isEmpty(taskToken)) {
            Flog.e(TAG, "doTask=>token is empty");
            return;
        }
        KwaiHttp.ins().create(SFReportRequest.class)
                .report(MultiGame.getInstance().getCurrentParasiticAppId(), taskToken)
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<SFReportResultBean>() {
                    @Override
                    public void onFailure(Exception e) {
                        Flog.e(TAG, "doTask=>report failed");
                    }

                    @Override
                    public void onResponse(SFReportResultBean data) {
                        // Only a result of 1 is logged as success; any other value is dropped
                        // silently.
                        if (data.getResult() == 1) {
                            Flog.d(TAG, "doTask=>report success");
                        }
                    }
                });
    }

    public InitHandler getInitHandler() {
        return mInitHandler;
    }

    /**
     * An empty scheme returns with no log and no callback. On success, the handler's initSuccess
     * runs synchronously before init returns, and a later successful call replaces both stored
     * values.
     */
    public void init(String scheme , InitHandler initHandler) {
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        if (initHandler == null) {
            Flog.e(TAG, "init=>initHandler is null");
            return;
        }
        mScheme = scheme;
        mInitHandler = initHandler;
        if (initHandler != null) {
            mInitHandler.initSuccess();
        }
        Flog.d(TAG, "init=>register scheme is " + scheme);
    }

    public interface InitHandler {
        void initSuccess();
    }
}
