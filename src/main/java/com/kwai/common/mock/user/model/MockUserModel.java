/*
 * Keeps one process-wide instance, created lazily through a holder class. It caches the current
 * User in memory and loads it from PreferenceUtil on first access. requestUserInfo fetches a user,
 * saves successful responses to preferences and reports through a UserInfoCallback.
 * requestUserStatus only builds the status request and leaves subscribing to the caller.
 */
package com.kwai.common.mock.user.model;

import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.mock.login.model.MockLoginModel;
import com.kwai.common.mock.user.bean.UserStatusBean;
import com.kwai.common.mock.user.request.UserInfoRequest;
import com.kwai.common.mock.user.request.UserStatusRequest;
import com.kwai.common.user.User;
import com.kwai.common.utils.PreferenceUtil;

public class MockUserModel {
    /**
     * Cached user; null means the next getUserInfo reads from preferences again.
     */
    private User mUserInfo;

    public static MockUserModel getInstance() {
        return MockUserModel.MockUserModelHolder.INSTANCE;
    }

    public void clearUserInfo() {
        mUserInfo = null;
    }

    /**
     * Loads from preferences only while the cache is empty. After requestUserInfo saves a new
     * user, call clearUserInfo so the next call reloads it.
     */
    public User getUserInfo() {
        if (mUserInfo == null) {
            mUserInfo = PreferenceUtil.getUserInfo();
        }
        return mUserInfo != null ? mUserInfo : null;
    }

    public void requestUserInfo(String kwaiId, String gToken, final UserInfoCallback userInfoCallback) {
        KwaiHttp.KwaiHttpDescriber<User> kwaiHttpDescriber = KwaiHttp.ins().create(UserInfoRequest.class).requestUserInfo(CommonConfig.getInstance().getAppId(), kwaiId, gToken);
        kwaiHttpDescriber.subscribe(new KwaiHttp.KwaiHttpSubscriber<User>() {
            @Override
            public void onFailure(Exception e) {
                if (userInfoCallback != null) {
                    userInfoCallback.exception(String.valueOf(e));
                }
            }

            @Override
            public void onResponse(User response) {
                // A null response calls neither callback method.
                if (response != null) {
                    if (response.isSuccess()) {
                        PreferenceUtil.saveUserInfo(response);
                        if (userInfoCallback != null) {
                            userInfoCallback.handleUserInfo(response);
                        }
                    } else if (userInfoCallback != null) {
                        // Non-success responses pass their result code as a string; for example, a
                        // result of 5 arrives as "5".
                        userInfoCallback.exception("" + response.getResult());
                    }
                }
            }
        });
    }

    /**
     * Returns null without building a request when MockLoginModel reports no login. Otherwise it
     * returns the describer unsubscribed, so the caller must null-check it and subscribe.
     */
    public KwaiHttp.KwaiHttpDescriber<UserStatusBean> requestUserStatus(String type, String gid) {
        if (!MockLoginModel.getInstance().isLogin()) {
            return null;
        } else {
            KwaiHttp.KwaiHttpDescriber<UserStatusBean> kwaiHttpDescriber = KwaiHttp.ins().create(UserStatusRequest.class)
                    .requestUserStatus(CommonConfig.getInstance().getAppId(), type, gid);
            return kwaiHttpDescriber;
        }
    }

    public interface UserInfoCallback {
        /**
         * 异常
         * @param result
         */
        void exception(String result);

        /**
         * 返回用户信息
         * @param response
         */
        void handleUserInfo(User response);
    }

    /**
     * The holder is initialised only on first getInstance, and class loading makes that single
     * creation thread-safe.
     */
    private static class MockUserModelHolder {
        private static MockUserModel INSTANCE = new MockUserModel();
    }

    private MockUserModel() {
    }
}
