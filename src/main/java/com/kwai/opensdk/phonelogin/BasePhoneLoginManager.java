/*
 * Drives the UI side of a phone-number login. A caller records a request code and listener, then
 * passes a server JSON response to showAuthWebView. That response either opens an H5 authorization
 * frame with a cookie built from it, lets the user pick among several accounts tied to one phone,
 * or is logged as an error. All UI work is posted through one main-looper Handler, and the loading
 * view and listener are shared state cleared by release(). For a picked account, the token lookup
 * runs on an AsyncTask pool thread and its results are posted back to the main thread. The host
 * must forward onActivityResult.
 */
package com.kwai.opensdk.phonelogin;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.internal.view.FrameViewContainer;
import com.kwai.common.login.KwaiH5LoginView;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.common.Constant;
import com.kwai.opensdk.kwaigame.internal.common.view.LoadingView;
import com.kwai.opensdk.manager.GameTokenManager;
import com.kwai.opensdk.view.MultiUserSelectView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BasePhoneLoginManager {
    private static final String TAG = "BasePhoneLoginManager";
    /**
     * Bound to the main looper; release() sets it to null, after which runOnMainThread drops every
     * runnable instead of posting it.
     */
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    protected Activity mActivity;
    private PhoneLoginListener mLoginListener;
    protected int mRequestCode;
    private LoadingView mLoadingView;
    /**
     * Defaults to true and is protected, so subclasses can read it directly as well as through the
     * getter and setter.
     */
    protected boolean showLoadView = true;


    /**
     * 界面初始化
     */
    public void init(Activity activity) {
        // Call this before any view method, since loading views, frames and the device id lookup
        // all use mActivity.
        mActivity = activity;
    }

    public boolean isShowLoadView() {
        return showLoadView;
    }

    /**
     * 控制是否显示loadview
     *
     * @param showLoadView true显示 false不显示
     */
    public void setShowLoadView(boolean showLoadView) {
        this.showLoadView = showLoadView;
    }


    /**
     * 释放资源
     */
    public void release() {
        if (mMainThreadHandler != null) {
            // Pending posts are cleared first so queued loading or auth runnables cannot run after
            // release; the loading view is copied to a local because the field is nulled below,
            // before the posted removal runs.
            mMainThreadHandler.removeCallbacksAndMessages(null);
            final LoadingView loadingView = mLoadingView;
            if (loadingView != null) {
                mMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.removeSelf();
                    }
                });
            }
        }
        mActivity = null;
        mMainThreadHandler = null;
        mLoadingView = null;
        mLoginListener = null;
    }


    /**
     * 记录请求码和登录回调
     */
    public void gotoLogin(int requestCode, PhoneLoginListener phoneLoginListener) {
        // Nothing is started here: mRequestCode later filters onActivityResult, and the listener
        // receives the show and hide callbacks for third-party views.
        mLoginListener = phoneLoginListener;
        mRequestCode = requestCode;
    }

    /**
     * 等同于activity里面的onActivityResult方法，需要外部调用
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results carrying any other request code are ignored; the dismiss itself happens later,
        // when the handler runs it.
        if (requestCode == mRequestCode) {
            dismissLoadingView();
            if (mLoginListener != null) {
                mLoginListener.onHideThirdView();
            }
        }
    }

    /**
     * 保证在主线程中执行
     */
    protected void runOnMainThread(Runnable runnable) {
        // Returning quietly lets background callbacks finish after release() without throwing.
        if (mMainThreadHandler == null) {
            return;
        }
        mMainThreadHandler.post(runnable);
    }

    /**
     * 展示loading
     */
    protected void showLoadingView() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Assigned on the main thread, so a dismiss posted after this runnable sees the
                // new view; a second show overwrites the field.
                mLoadingView = LoadingView.show(mActivity, false);
            }
        });
    }

    /**
     * 隐藏loading
     */
    protected void dismissLoadingView() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The null check makes repeated dismisses harmless.
                if (mLoadingView != null) {
                    mLoadingView.removeSelf();
                    mLoadingView = null;
                }
            }
        });
    }

    /**
     * 错误提示，写入日志
     */
    protected void showErrorTip(final int code, final String errorMsg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only logs the code and message on the main thread; nothing is shown to the user.
                Log.e(TAG, " showErrorTip " + code + "  " + errorMsg);
            }
        });
    }


    public void showAuthWebView(final int allinConstant, final String scope, final String data) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Result 1 leads to the H5 auth view and 100110031 to account selection. Any
                    // other value, or a parse failure, dismisses loading and logs; a response with
                    // no result field reads as 0 and logs code 0.
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optInt("result") == 1) {
                        // No dismiss is needed here because showH5AuthView dismisses the loading
                        // view itself.
                        showH5AuthView(allinConstant, scope, jsonObject);

                    } else if (jsonObject.optInt("result") == 100110031) {
                        // 表示有多个群u对应同一个手机号
                        dismissLoadingView();
                        showMultiUserSelectView(allinConstant, scope, jsonObject);

                    } else {
                        dismissLoadingView();
                        showErrorTip(jsonObject.optInt("result"), jsonObject.optString("error_msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingView();
                    // Appending "" turns a null message into the text "null" rather than passing
                    // null.
                    showErrorTip(0, e.getMessage() + "");
                }
            }
        });

    }


    /**
     * 多个群u对应同一个手机号的时候，需要让用户自己手动选择
     */
    protected void showMultiUserSelectView(final int allinConstant, final String scope, JSONObject jsonObject) {
        if (mLoginListener != null) {
            mLoginListener.onShowThirdView();
        }
        List<MultiUserSelectView.MultiUserInfo> multiUserInfoList = new ArrayList<MultiUserSelectView.MultiUserInfo>();
        try {
            // 国家代表 电话 和 multiUserToken
            final String countryCode = jsonObject.optString("countryCode");
            final String multiUserToken = jsonObject.optString("multiUserToken");
            final String phone = jsonObject.optString("phone");
            // getJSONArray throws if userInfos is absent, which lands in the outer catch and only
            // logs.
            JSONArray userInfos = jsonObject.getJSONArray("userInfos");
            for (int i = 0; i < userInfos.length(); i++) {
                JSONObject userInfo = userInfos.getJSONObject(i);
                if (userInfo != null) {
                    // optString yields "" for a missing name, headUrl or userId, so incomplete
                    // entries still appear in the list.
                    MultiUserSelectView.MultiUserInfo multiUserInfo = new MultiUserSelectView.MultiUserInfo(userInfo.optString("name"), userInfo.optString("headUrl"), userInfo.optString("userId"));
                    multiUserInfoList.add(multiUserInfo);
                }
            }

            // A null selection is treated as a cancel: no token request is made and the listener
            // is told the view is hidden.
            MultiUserSelectView frameView = new MultiUserSelectView(mActivity, new MultiUserSelectView.UserSelectListener() {
                @Override
                public void onSelected(final MultiUserSelectView.MultiUserInfo multiUserInfo) {
                    if (multiUserInfo != null) {
                        showLoadingView();
                        // getTokenByTargetId runs on AsyncTask's background executor, so every UI
                        // step after it must go back through runOnMainThread.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                String s = GameTokenManager.getTokenByTargetId(mActivity, countryCode, phone, multiUserToken, multiUserInfo.userId);
                                // The dismiss is posted before the outcome is examined, so the
                                // loading view goes away on success and failure alike.
                                dismissLoadingView();
                                if (TextUtils.isEmpty(s)) {
                                    // 说明没有token返回，返回失败
                                    showErrorTip(-10002, "");
                                    runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mLoginListener != null) {
                                                mLoginListener.onHideThirdView();
                                            }
                                        }
                                    });
                                    return;
                                }

                                try {
                                    // The parsed token object must carry the fields getCookie
                                    // reads, kuaishou.oauth_st and userId.
                                    final JSONObject tokenObj = new JSONObject(s);
                                    // 在主线程里面去更新UI
                                    runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 进行 H5登录授权
                                            showH5AuthView(allinConstant, scope, tokenObj);
                                        }
                                    });
                                } catch (Exception e) {
                                    Log.e(TAG, e.getMessage() + "");
                                    showErrorTip(0, e.getMessage() + "");
                                    runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mLoginListener != null) {
                                                mLoginListener.onHideThirdView();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // The outer check skips posting when there is no listener; the inner check
                        // repeats it because release() may clear the listener before the post
                        // runs.
                        if (mLoginListener != null) {
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mLoginListener != null) {
                                        mLoginListener.onHideThirdView();
                                    }
                                }
                            });
                        }
                    }
                }
            }, multiUserInfoList);
            // Reuses the current frame container if one exists and otherwise creates one on the
            // activity, so the selection view stacks onto any open frames.
            FrameViewContainer frameContainer = FrameViewContainer.getCurrent();
            if (frameContainer == null) {
                frameContainer = FrameViewContainer.newInstance(mActivity);
            }
            frameContainer.addFrame(frameView);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage() + "");
            showErrorTip(0, e.getMessage() + "");
        }
    }

    /**
     * 显示h5授权登录
     */
    protected void showH5AuthView(int allinConstant, String scope, JSONObject jsonObject) {
        if (mLoginListener != null) {
            mLoginListener.onShowThirdView();
        }
        // Dismissing here hides loading on both the direct success path and the account-selection
        // path.
        dismissLoadingView();
        Bundle bundle = new Bundle();
        // The URL is built from the configured app id and the requested scope.
        String url = Constant.getWebLoginUrl(CommonConfigManager.getAppId(), "code", "1234", scope, KwaiAPIFactory.getContext());
        bundle.putString("extra_url", url);
        bundle.putInt("extra_request_code", allinConstant);
        String cookie = getCookie(jsonObject);
        bundle.putString("extra_cookie", cookie);
        bundle.putBoolean("extra_is_authorization_h5_page", true);
        FrameView frameView = new KwaiH5LoginView(mActivity, bundle);
        // The same allinConstant goes into the bundle and the frame request so the H5 result can
        // be matched to this login.
        frameView.setRequest(allinConstant);
        FrameViewContainer frameContainer = FrameViewContainer.getCurrent();
        if (frameContainer == null) {
            frameContainer = FrameViewContainer.newInstance(mActivity);
        }
        frameContainer.addFrame(frameView);
    }


    /**
     * 拼接cookie
     */
    private String getCookie(JSONObject jsonObject) {
        String serviceToken = jsonObject.optString("kuaishou.oauth_st");
        String userId = jsonObject.optString("userId");
        // For example, oauth_st "abc", userId "42" and device id "d1" give
        // "kuaishou.oauth_st=abc;userId=42;did=d1"; missing fields become empty values.
        return "kuaishou.oauth_st=" + serviceToken + ";" + "userId=" + userId + ";" + "did" + "=" + CommonConfigManager.getDeviceId(mActivity);
    }
}
