/*
 * Shows the dialog for an account in its pending-logoff period and lets the user close it, cancel
 * it, or press quit, which calls GameTokenManager.cancelLogoffAccount. attachActivity inflates the
 * layout, reads the router extras through processIntent, wires the buttons in initView and reports
 * that the popup was shown; onNewIntent rereads the extras and rewires the buttons. Close and
 * cancel report RES_CANCEL, while quit runs the request inside ThreadUtil.execute and reports
 * whatever result code comes back. logoffBack packs the code and message into JSON, hands it to
 * the router callback for the logoff view, then finishes the view.
 */
package com.kwai.opensdk.kwaigame.client.login.logoff;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.login.logoff.LogoffAccountResponse;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.manager.GameTokenManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoffAccountAlertView extends FrameView {
    /**
     * LogoffAccountManager fills these keys when it routes here; the last-day value is a remaining
     * time in milliseconds, sent as a decimal string.
     */
    public static final String EXTRA_GAME_APP_ID = "extra_appid";
    public static final String EXTRA_GAME_TOKEN = "extra_game_token";
    public static final String EXTRA_LAST_DAY = "extra_last_day";
    public static final String EXTRA_PLATFORM = "extra_platform";
    public static final String EXTRA_GAME_ID = "extra_game_id";
    /**
     * These codes go back in the JSON under RES_KEY. LogoffAccountManager maps 0 to a cancel
     * failure, 1 to continuing login, -1 to a failure with the returned message, and any other
     * value to an unknown-error failure.
     */
    public static final int RES_QUIT_SUCCESS = 1;
    public static final int RES_QUIT_FAIL = -1;
    public static final int RES_CANCEL = 0;
    public static final String RES_KEY = "code";
    public static final String RES_MESSAGE = "message";
    private static final String TAG = "LogoffAccountAlertView";
    private final String root_layout = "view_logoff_account_alert";
    /**
     * The constructor only stores these extras; they are parsed in attachActivity once the layout
     * has been inflated.
     */
    private Bundle mParams;
    private boolean mIsLandScape;
    private View mView;
    private ImageView closeBtn;
    private TextView contentTipTv;
    private TextView cancelTv ,quitTv;
    private String gameToken;
    private String appId;
    private String gameId;
    private String lastDay;
    private String platform;

    public LogoffAccountAlertView(Activity activity, Bundle params) {
        super(activity, params);
        mParams = params;
    }

    @Override
    public void onNewIntent(Bundle params) {
        super.onNewIntent(params);
        processIntent(params);
        initView();
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        mIsLandScape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The layout is looked up by resource name, and it must be inflated before initView looks
        // up its child views by name.
        mView = LayoutInflater.from(activity).inflate(ResourceManager.findLayoutByName(activity, root_layout), null);
        processIntent(mParams);
        initView();
        LogoffAccountManager.StaticLogoffCoolTimeShow();
    }

    @Override
    public void processIntent(Bundle params) {
        super.processIntent(params);

        gameId = params.getString(EXTRA_GAME_ID);
        appId = params.getString(EXTRA_GAME_APP_ID);
        gameToken = params.getString(EXTRA_GAME_TOKEN);
        platform = params.getString(EXTRA_PLATFORM);
        // A missing remaining time defaults to "0", which initView shows with the soonest wording.
        lastDay = params.getString(EXTRA_LAST_DAY , "0");

        Log.d(TAG, "服务器返回注销剩余时间:" + lastDay + "ms");

    }

    private void initView() {
        closeBtn = (ImageView) ResourceManager.findViewByName(getActivity(), mView, "logoff_account_close_btn");
        contentTipTv = (TextView) ResourceManager.findViewByName(getActivity(), mView, "logoff_account_content_tv");
        cancelTv = (TextView) ResourceManager.findViewByName(getActivity(), mView, "logoff_account_cancel_tv");
        quitTv = (TextView) ResourceManager.findViewByName(getActivity(), mView, "logoff_account_quit_tv");

        long delay;
        String lastDayStr = "";
        try {
            // A value that is not a number falls back to 0, so the dialog still shows, using the
            // soonest wording.
            delay = Long.parseLong(lastDay);
        } catch (NumberFormatException e) {
            delay = 0L;
            e.printStackTrace();
        }
        // Whole days take priority over hours, and division truncates. For example, 259,200,000 ms
        // (3 days) gives "将于3天后", 18,000,000 ms (5 hours) gives "将于5小时后", and anything under one
        // hour, including 0 or a negative value, gives "即将".
        if (delay / (24 * 60 * 60 * 1000) >= 1) {
            lastDayStr = "将于" + (int) (delay / (24 * 60 * 60 * 1000)) + "天后";
        } else if (delay / (60 * 60 * 1000) >= 1) {
            lastDayStr = "将于" + (int) delay / (60 * 60 * 1000) + "小时后";
        } else {
            lastDayStr = "即将";
        }

        // The tip resource is used as a format pattern and filled with the phrase built above.
        contentTipTv.setText(
                String.format(ResourceManager.getString(getActivity() , "kwai_logoff_account_tip"), lastDayStr));

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close and cancel both log the cancel event and send RES_CANCEL; only the message
                // differs.
                LogoffAccountManager.StaticLogoffCancel();
                logoffBack(RES_CANCEL, "用户关闭了弹框");
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogoffAccountManager.StaticLogoffCancel();
                logoffBack(RES_CANCEL, "用户取消了弹框");
            }
        });

        quitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged before the request starts. The request's result code and
                // message are passed on unchanged, so codes other than 1 and -1 can reach the
                // manager.
                LogoffAccountManager.StaticLogoffQuit();
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        LogoffAccountResponse resp = GameTokenManager.cancelLogoffAccount(getActivity(), appId, platform, gameId, gameToken);
                        logoffBack(resp.getResult(), resp.getMsg());
                    }
                });
            }
        });
    }

    /**
     * 通过路由返回
     *
     * @param code    0 用户取消, 1 退出成功 ,negative 退出失败
     * @param message
     */
    private void logoffBack(final int code, final String message) {
        // Building the JSON, firing the router callback and finish all run inside
        // ThreadUtil.executeUI, so the same path serves both the click handlers and the quit
        // request's Runnable.
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put(RES_KEY, code);
                    json.put(RES_MESSAGE, message);
                    KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_LOGOFF_ACCOUNT).callback(json.toString());
                } catch (JSONException e) {
                    Flog.e(TAG, android.util.Log.getStackTraceString(e));
                }

                // finish runs even when building the JSON failed, in which case the view closes
                // without any result reaching the router.
                finish();
            }
        });
    }

}
