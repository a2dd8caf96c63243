/*
 * Implements the user plugin interfaces with mock behavior, so games can test account flows
 * without a real channel package. Login state lives in MockLoginModel's current login, which most
 * methods need; getGameLoginBean reads it and shows a toast when it is missing. Login, token
 * refresh and switching go to KwaiMockLogin, and certification goes to KwaiMockCertification.
 * Float, extend and report calls only show toasts. Several methods report results through
 * listeners instead of return values, and their boolean returns are always false.
 */
package com.kwai.common.mock;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.GlobalData;
import com.kwai.common.ICallback;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.config.CommonConfig;
import com.google.gson.Gson;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.report.model.ReportModel;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.mock.certification.KwaiMockCertification;
import com.kwai.common.mock.login.KwaiMockLogin;
import com.kwai.common.mock.login.bean.GameLoginBean;
import com.kwai.common.mock.login.model.MockLoginModel;
import com.kwai.common.mock.user.model.MockUserModel;
import com.kwai.common.pay.model.ProductDetail;
import com.kwai.common.plugins.interfaces.IUser;
import com.kwai.common.plugins.interfaces.IUserV2;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.AllInExtendListener;
import com.kwai.common.user.AllInUserInfoListener;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.User;
import com.kwai.common.user.UserType;
import com.kwai.common.user.account.AccountModel;
import com.kwai.common.utils.KwaiUtil;
import com.kwai.common.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class KwaiMockUser implements IUser, IUserV2 {
    private static final String TAG = "KwaiMockUser";

    /**
     * Returns the current login from MockLoginModel. When there is none, it toasts on the given
     * activity and still returns null, so each caller must check for null and stop. The toast text
     * is the same whichever method calls it.
     */
    private GameLoginBean getGameLoginBean(Activity activity) {
        final GameLoginBean bean = MockLoginModel.getInstance().getCurrentGameLogin();
        if (null == bean) {
            ToastManager.showToast(activity, "mock show account center, please first login");
        }
        return bean;
    }

    @Override
    public boolean bind() {
        Log.d(TAG, "bind start");
        AllInUserListener listener = KwaiUserDispatcher.getInstance().getListener();
        if (listener != null) {
            GameLoginBean gameLogin = MockLoginModel.getInstance().getCurrentGameLogin();
            if (gameLogin != null) {
                AccountModel accountModel = new AccountModel();
                accountModel.setSdkUserId(gameLogin.getGame_id());
                accountModel.setSdkToken(gameLogin.getGame_token());
                listener.onSuccess(accountModel);
            } else {
                listener.onError(-1, "please first login");
            }
        }
        return false;
    }

    @Override
    public void closeFloat() {
        Log.d(TAG, "closeFloat");
        // With no tracked activity this does nothing at all.
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (null != activity) {
            ToastManager.showToast(activity, "mock close float, please subpackage test");
        }
    }

    @Override
    public void gameExtend(String data, String eventName, String ext, AllInExtendListener listener) {
        Log.d(TAG, "gameExtend");
        Log.d(TAG, "gameExtend start : " + eventName);
        // Uses the application context, so it works without an activity; the listener argument is
        // never called.
        ToastManager.showToast(GlobalData.getContext(), "mock extend api，please subpackage test");
    }

    @Override
    public void hideFloat(Activity activity) {
        Log.d(TAG, "hideFloat");
        ToastManager.showToast(activity, "mock hide float, please subpackage test");
    }

    @Override
    public boolean isSupportLoginWithoutUi(UserType.Login login) {
        Log.d(TAG, "isSupportLoginWithoutUi");
        // Reports true for every login type.
        return true;
    }

    @Override
    public void login() {
        Log.d(TAG, "login start");
        // Reads the persisted login from PreferenceUtil rather than MockLoginModel's current
        // login.
        GameLoginBean gameLogin =
                PreferenceUtil.getGameLogin();
        // A saved login with id "123" but an empty token still takes this branch and shows the
        // login UI. The refresh path is used only when both fields are non-empty.
        if (gameLogin == null || TextUtils.isEmpty(gameLogin.getGame_id()) ||
                TextUtils.isEmpty(gameLogin.getGame_token())) {
            Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
            // Without a tracked activity the login UI cannot be shown, so the call is dropped
            // silently.
            if (null != activity) {
                Log.d(TAG, "login MockLogin start");
                KwaiMockLogin.getInstance().login(activity, false);
            }
        } else {
            Log.d(TAG, "login refreshToken start");
            KwaiMockLogin.getInstance().refreshToken(true);
        }
    }

    @Override
    public void logoff() {
        Log.d(TAG, "logoff start");
        // The current-login check runs only when an activity exists; with no activity, loginOut is
        // called without it.
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (null != activity) {
            final GameLoginBean bean = getGameLoginBean(activity);
            if (null == bean) {
                return;
            }
        }
        KwaiMockLogin.getInstance().loginOut();
    }

    @Override
    public void logoffAccount() {
        Log.d(TAG, "logoffAccount start");
        // Same check as logoff: it is skipped when there is no activity, and then logoffAccount
        // runs anyway.
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (null != activity) {
            final GameLoginBean bean = getGameLoginBean(activity);
            if (null == bean) {
                return;
            }
        }
        KwaiMockLogin.getInstance().logoffAccount();
    }

    @Override
    public void queryAntiAddiction() {
        Log.d(TAG, "queryAntiAddiction start");
        // Same entry point as realNameRegister, which passes false instead of true.
        KwaiMockCertification.getInstance().checkCertify(true);
    }

    @Override
    public void queryProductDetails(List<String> productIds, boolean isSubscribe, String channelProductId, ICallback<List<ProductDetail>> listener) {
        Log.d(TAG, "queryProductDetails");
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        // A missing or finishing activity gives onError(-1, "mock error"). A missing login, by
        // contrast, returns after the toast without calling the listener.
        if (null != activity && !activity.isFinishing()) {
            final GameLoginBean bean = getGameLoginBean(activity);
            if (null == bean) {
                return;
            }
            final Dialog productListDialog = new Dialog(activity);
            LinearLayout contentLayout = new LinearLayout(activity);
            // 16dp padding on the sides and bottom only; the dialog title sits above.
            int padding = KwaiUtil.dp2px(16);
            contentLayout.setPadding(padding, 0, padding, padding);
            // Fixes the content width at 327dp, with height wrapping the two buttons.
            productListDialog.setContentView(contentLayout, new LinearLayout.LayoutParams(KwaiUtil.dp2px(327), LinearLayout.LayoutParams.WRAP_CONTENT));
            productListDialog.setTitle("Mock 商品查询");
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            Button successButton = new Button(activity);
            successButton.setText("Mock 查询成功");
            successButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        List<ProductDetail> productList = new ArrayList<>();
                        // Builds exactly two products, indexed 0 and 1: ids, prices and currency
                        // codes are "0" and "1", and micros prices are 0 and 1000000.
                        for (int i = 0; i < 2; i++) {
                            ProductDetail product = new ProductDetail();
                            product.setDes("mock product " + i);
                            product.setProductId(i + "");
                            product.setPrice(i + "");
                            product.setTitle("mock product " + i);
                            product.setMicros_price(i * 1000000);
                            product.setPrice_currency_code(i + "");
                            // Serialization runs before rawData is set, so each product's JSON
                            // holds only the fields set above it.
                            product.setRawData(new Gson().toJson(product));
                            productList.add(product);
                        }
                        listener.onSuccess(productList);
                    }
                    // Dismisses even when no listener was given, so the dialog never stays open
                    // after a choice.
                    productListDialog.dismiss();
                }
            });
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            contentLayout.addView(successButton, new LinearLayout.LayoutParams(-1, -2));
            Button failButton = new Button(activity);
            failButton.setText("Mock 查询失败");
            LinearLayout.LayoutParams failButtonLayoutParams = new LinearLayout.LayoutParams(-1, -2);
            // Keeps the default side and bottom margins and adds a 16dp gap above the fail button.
            failButtonLayoutParams.setMargins(failButtonLayoutParams.leftMargin, KwaiUtil.dp2px(16), failButtonLayoutParams.rightMargin, failButtonLayoutParams.bottomMargin);
            failButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        listener.onError(-1, "mock fail");
                    }
                    productListDialog.dismiss();
                }
            });
            contentLayout.addView(failButton, failButtonLayoutParams);
            productListDialog.show();
        } else {
            if (null != listener) {
                listener.onError(-1, "mock error");
            }
        }
    }

    @Override
    public void queryUserInfo(AllInUserInfoListener infoUserListener) {
        Log.d(TAG, "queryUserInfo start");
        final GameLoginBean gameLogin =
                MockLoginModel.getInstance().getCurrentGameLogin();
        // With no current login this returns without a toast and without calling the listener.
        if (null == gameLogin) {
            return;
        }
        MockUserModel.getInstance().requestUserInfo(gameLogin.getGame_id(), gameLogin.getGame_token(), new MockUserModel.UserInfoCallback() {
            @Override
            public void exception(String message) {
                Log.d(TAG, "queryUserInfo fail :" + message);
                // A request failure still answers, with an empty User.
                infoUserListener.onResult(new User());
            }

            @Override
            public void handleUserInfo(User userInfoResponseBean) {
                // A null or unsuccessful response calls nothing, so the listener gets no result in
                // that case.
                if (null != userInfoResponseBean && userInfoResponseBean.isSuccess()) {
                    infoUserListener.onResult(userInfoResponseBean);
                }

            }
        });
    }

    @Override
    public void realNameRegister() {
        Log.d(TAG, "realNameRegister start");
        KwaiMockCertification.getInstance().checkCertify(false);
    }

    @Override
    public boolean refreshToken(AllInUserListener listener) {
        Log.d(TAG, "refreshToken start");
        KwaiMockLogin.getInstance().refreshToken(false);
        return false;
    }

    @Override
    public void reportExtraData(ReportModel reportModel) {
        Log.d(TAG, "reportExtraData");
        // reportModel and its report type must be non-null, since the numeric type is read for the
        // toast text.
        ToastManager.showToast(GlobalData.getContext(), "mock 上报游戏信息，真实数据分渠道包后进行验证(LOGIN(0), CREATE(1), LEVEL(2), EXIT(3)) 本次调用===>>:" + reportModel.getReportType().getType());
    }

    @Override
    public void reportGameConsumption(double amount) {
        Log.d(TAG, "reportGameConsumption start");
    }

    @Override
    public void showAccountCenter(Activity activity) {
        Log.d(TAG, "showAccountCenter start");
        // Needs a current login, because its game id and token go into the redirect URL.
        final GameLoginBean bean = getGameLoginBean(activity);
        if (null == bean) {
            return;
        }
        KwaiRouter.RouterOperator operator = KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB);
        // If the router has no operator for the web activity route, the account center is not
        // opened and no error is shown.
        if (operator != null) {
            operator.with("extra_need_show_title", true)
                    .with("extra_title", "用户中心")
                    .with("extra_url", KwaiGameConstant.getGameRedirectUrl(CommonConfig.getInstance().getAppId(), bean.getGame_id(), bean.getGame_token(), KwaiGameConstant.getUserCenterUrl(CommonConfig.getInstance().getHasChange())))
                    .with("extra_request_code", 1003)
                    .request();
        }
    }

    @Override
    public void showFloat(Activity activity) {
        Log.d(TAG, "showFloat");
        ToastManager.showToast(activity, "mock show float, please subpackage test");
    }

    @Override
    public void switchLogin() {
        Log.d(TAG, "switchLogin start");
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (null != activity) {
            final GameLoginBean bean = getGameLoginBean(activity);
            if (null == bean) {
                return;
            }
            KwaiMockLogin.getInstance().login(activity, true);
        }
    }

    @Override
    public void switchLogin(UserType.Login login) {
        Log.d(TAG, "switchLogin UserType start");
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (null != activity) {
            final GameLoginBean bean = getGameLoginBean(activity);
            if (null == bean) {
                return;
            }
            KwaiMockLogin.getInstance().login(activity, true);
        }
    }

    @Override
    public boolean bind(UserType.Login login) {
        Log.d(TAG, "bind");
        bind();
        return false;
    }

    @Override
    public boolean login(AllInUserListener listener, UserType.Login login, boolean isSilent) {
        Log.d(TAG, "login type:" + login);
        login();
        return false;
    }
}
