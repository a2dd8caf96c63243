/*
 * Process-wide anti-addiction coordinator that stores the logged-in app id, the game token and the
 * game's listeners. Login, logout and status sync drive the built-in GamingTimer unless the game
 * has taken over anti-addiction requests. In that case a sync goes to the game's
 * GameAntiAddictListener instead. Status responses arrive through setAddictionInfoResponse, which
 * posts them to the main thread and hands them to that listener.
 */
package com.kwai.opensdk.kwaigame.client.certification;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.kwai.common.AppForegroundStatusTracker;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.login.GameToken;
import com.kwai.common.view.TipDialog;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.client.certificaiton.GameAntiAddictListener;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.kwaigame.client.certification.antiaddiction.GamingTimer;

/**
 
 * <p>description：反沉迷系统 </p>
 *
 */
public class AntiAddictionSystem {
    private static final String TAG = "AntiAddictionSystem";
    /**
     * Built eagerly behind a private constructor, so getInstance always returns this same object.
     */
    private static AntiAddictionSystem sInstance = new AntiAddictionSystem();
    /**
     * Main-looper handler, so listener calls run on the UI thread whichever thread delivers a
     * response.
     */
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Read on the main thread when a response is handled; true stops handling right after the
     * listener is notified.
     */
    private boolean mEnableCustomUI = false;
    /**
     * Read at call time by onLogin, onLogout and syncAntiAddictStatus, so set it before onLogin to
     * keep the timer start and stop on the same path.
     */
    private boolean mTakeOverAntiAddictRequest = false;

    private GameToken mGameToken;
    private String mAppId;
    private GameAntiAddictListener mGamingStatusCallBack;
    private AnonymousBindAccountListener mBindAccountListener;

    private AntiAddictionSystem() {
    }

    public static AntiAddictionSystem getInstance() {
        return sInstance;
    }

    public void onLogin(String appId, GameToken gameToken) {
        mAppId = appId;
        mGameToken = gameToken;
        // Token and app id are stored on both paths; only the timer start depends on the flag.
        if (!mTakeOverAntiAddictRequest) {
            GamingTimer.getInstance().onStart();
        }
    }

    public void onLogout() {
        if (!mTakeOverAntiAddictRequest) {
            GamingTimer.getInstance().onDestroy();
        }
    }

    /**
     * Internal mode asks GamingTimer for an immediate check. Takeover mode hands the sync to the
     * game's listener and does nothing if none is set.
     */
    public void syncAntiAddictStatus() {
        if (!mTakeOverAntiAddictRequest) {
            GamingTimer.getInstance().onImmediateStart();
        } else {
            if (mGamingStatusCallBack != null) {
                mGamingStatusCallBack.syncAntiAddict();
            }
        }

    }


    public void enableCustomUI(boolean enable) {
        mEnableCustomUI = enable;
    }

    public void takeOverAntiAddictRequest(boolean enable) {
        mTakeOverAntiAddictRequest = enable;
    }

    /**
     * Null until onLogin; onLogout does not clear it.
     */
    public GameToken getGameToken() {
        return mGameToken;
    }

    public String getAppId() {
        return mAppId;
    }

    /**
     * The listener is read when a sync or a posted response runs, so a replacement also applies to
     * responses whose posted task has not run yet.
     */
    public void setGamingStatusCallBack(GameAntiAddictListener callBack) {
        this.mGamingStatusCallBack = callBack;
    }

    public GameAntiAddictListener getGamingStatusCallBack() {
        return mGamingStatusCallBack;
    }

    public AnonymousBindAccountListener getBindAccountListener() {
        return mBindAccountListener;
    }

    public void setBindAccountListener(AnonymousBindAccountListener bindAccountListener) {
        this.mBindAccountListener = bindAccountListener;
    }

    public void setAddictionInfoResponse(final AddictionInfo addictionInfo) {
        // A null response is dropped without logging or posting.
        if (addictionInfo != null) {
            Log.v(TAG, " 收到response " + addictionInfo.getStatus() + " " + addictionInfo.getRemindStatus());
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mGamingStatusCallBack != null) {
                        // The listener sees every non-null response before any check below, even
                        // with custom UI on or no activity in the foreground.
                        mGamingStatusCallBack.onAddictInfoUpdate(addictionInfo);
                    }
                    // The checks run in order: custom UI enabled, no foreground activity, status
                    // and reminder both normal, then the game reporting isGaming; each logs and
                    // returns.
                    if (mEnableCustomUI) {
                        Log.v(TAG, " 收到response 但是被自定义UI");
                        return;
                    }
                    if (AppForegroundStatusTracker.getInstance().getCurrentForegroundActivity() == null) {
                        Log.v(TAG, " 收到response 想showUI 但是activity 为null");
                        return;
                    }
                    if (addictionInfo.isNormal() && addictionInfo.isRemindNormal()) {
                        Log.v(TAG, " 收到response 但是无需展示");
                        return;
                    }
                    if (mGamingStatusCallBack != null && mGamingStatusCallBack.isGaming()) {
                        Log.v(TAG, " 收到response 但是正在对战中");
                        return;
                    }
                }
            });
        }
    }

    private boolean isAddictDialogShowing;

    private void remindAntiAddiction(final Activity activity, final AddictionInfo addictionInfo) {
        if (addictionInfo != null && activity != null) {
            if (addictionInfo.getRemindWay() == 2) {
                ToastManager.showToast(activity, addictionInfo.getMessage());
                return;
            }
            //匿名用户且允许游客创建账号时展示实名认证UI
            if (addictionInfo.isAnonymous() && ConfigTask.isCreateAccountForVisitor()) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_tip_info",
                        addictionInfo.getMessage());
                bundle.putInt("extra_status",
                        addictionInfo.getStatus());
                bundle.putBoolean("extra_can_close",
                        addictionInfo.isCanClose());
                bundle.putBoolean("extra_anonymous",
                        addictionInfo.isAnonymous());
                bundle.putInt("extra_game_time_left",
                        addictionInfo.getGameTimeLeft());
                if (!addictionInfo.isNormal()) {
                    bundle.putBoolean("extra_need_force_logout",
                            true);
                } else if (addictionInfo.isNormal() && !addictionInfo.isRemindNormal()) {
                    bundle.putBoolean("extra_need_force_logout",
                            false);
                }
                bundle.putBoolean("extra_is_remind",
                        !addictionInfo.isRemindNormal());
                showCertificationView(activity, bundle);
                return;
            }
            //弹窗提醒
            if (addictionInfo.getRemindWay() == 1) {
                if (isAddictDialogShowing) return;
                isAddictDialogShowing = true;
                TipDialog.showSimpleTip(activity, "确定", addictionInfo.getMessage(), "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isAddictDialogShowing = false;
                                if (!addictionInfo.isCanClose()) {
                                    if (mGamingStatusCallBack != null) {
                                        mGamingStatusCallBack.onForceLogout();
                                    }
                                }
                            }
                        });
                return;
            }

        }
    }

    private void showCertificationView(Activity activity, Bundle bundle) {
        Log.d(TAG, "showCertificationView");

        bundle.putString("extra_appid", MultiGame.getInstance().getCurrentParasiticAppId());
        bundle.putString("extra_game_token", MultiGame.getInstance().getCurrentParasiticGameToken());
        bundle.putString("extra_game_id", MultiGame.getInstance().getCurrentParasiticGameId());
        bundle.putBoolean("extra_is_from_anti_addiction", true);

        CertificationFrameViewContainer current = CertificationFrameViewContainer.getCurrent(activity);

        if (current != null && current.getTopFrame() != null) {
            current.getTopFrame().onNewIntent(bundle);
            Log.v(TAG, " onNewIntent ");
        } else {
            CertificationFrameViewContainer cfvc = CertificationFrameViewContainer.newInstance(activity);
            UserCertificationView view = new UserCertificationView(activity, bundle);
            cfvc.addFrame(view);
            Log.v(TAG, " add Frame ");
        }

    }

}
