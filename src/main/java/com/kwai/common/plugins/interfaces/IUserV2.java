/*
 * User contract, second form. It covers login, binding, token refresh, account switching,
 * free-form game extension calls, product and user-info queries, and consumption reporting.
 * Outcomes arrive in two ways: as boolean returns, where login reports whether the SDK login logic
 * was invoked, and through the listener or callback passed in.
 */
package com.kwai.common.plugins.interfaces;

import com.kwai.common.ICallback;
import com.kwai.common.pay.model.ProductDetail;
import com.kwai.common.user.AllInExtendListener;
import com.kwai.common.user.AllInUserInfoListener;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.UserType;

import java.util.List;

/**
 * 登录、绑定等用户逻辑
 */

public interface IUserV2 extends IPluginInterface {

  /**
   * Action name strings. Several differ from their method names; for example, LOGIN2 holds
   * "login-v2".
   */
  String BIND_V2 = "bind_v2";
  String BIND = "bind";
  String GAME_EXTEND = "GAME_EXTEND";
  String SWITCH_ACCOUNT = "SWITCH_ACCOUNT";
  String CLOSE_FLOAT = "close_float";
  String LOGIN2 = "login-v2";
  String REFRESH_TOKEN = "REFRESH_TOKEN";
  String PRODUCT_DETAILS = "projectDetails";

  /**
   * Unlike IUser's hideFloat, this takes no Activity.
   */
  void closeFloat();
  /**
   * 登录
   *
   * @return 是否成功的调用 sdk 的登录逻辑
   */
  boolean login(AllInUserListener allInUserListener, UserType.Login loginType,
      boolean logoffAccountAni);

  /**
   * 是否支持无ui 登录
   */
  boolean isSupportLoginWithoutUi(UserType.Login loginType);

  /**
   * 执行绑定逻辑
   */
  boolean bind();

  /**
   * 直接绑定到指定登录方式
   */
  boolean bind(UserType.Login loginType);

  /**
   * 刷新 token
   */
  boolean refreshToken(AllInUserListener allInUserListener);

  /**
   * 游戏扩展方法 返回参数 自定义
   */
  void gameExtend(String actionType, String extendParams, String gameUserId,
      AllInExtendListener listener);

  /**
   * 切换登录
   */
  void switchLogin(UserType.Login loginType);

  /**
   * 查询产品列表信息
   * @param callback 回调接口
   */
  void queryProductDetails(List<String> productList, boolean isSubscription, String productType, ICallback<List<ProductDetail>> callback);

  /**
   * 上报消费金额
   */
  void reportGameConsumption(double amount);

  /**
   * 查询用户信息
   * @param listener 回调接口
   */
  void queryUserInfo(AllInUserInfoListener listener);

}
