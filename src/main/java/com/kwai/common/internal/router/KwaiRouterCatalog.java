/*
 * Enum of routable destinations. Each entry holds an authority, a short path and the fully
 * qualified class that KwaiRouterLibrarian loads by reflection. Several entries share a path, such
 * as "coupon", "phoneBind" and "certification", so the path does not identify an entry. The enum
 * constant itself is the key in the router map. uri() joins the router scheme, authority value and
 * path, and getUserCertificationRouter chooses among the three certification views.
 */
package com.kwai.common.internal.router;

import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.plugins.router.KwaiUserDispatcher;

import java.io.File;

public enum KwaiRouterCatalog {

  VIEW_LOGIN(Authority.VIEW, "login", "com.kwai.opensdk.kwaigame.client.login.KwaiLoginView"),
  VIEW_BIND(Authority.VIEW, "bind", "com.kwai.opensdk.bind.KwaiBindView"),
  VIEW_H5_LOGIN(Authority.VIEW, "H5Login", "com.kwai.common.login.KwaiH5LoginView"),

  ACTIVITY_WEB(Authority.ACTIVITY, "web", "com.kwai.common.internal.web.KwaiWebViewActivity"),

  VIEW_LIVE(Authority.VIEW, "live", "com.kwai.opensdk.kwaigame.client.live.KwaiLiveView"),

  //用户中心
  VIEW_ACCOUNT_MANAGER(Authority.VIEW, "account", "com.kwai.opensdk.view.AccountManagerView"),

  //优惠券
  VIEW_COUPON_DESK(Authority.VIEW, "coupon", "com.kwai.opensdk.view.coupon.CouponDeskView"),
  /**
   * Same path as VIEW_COUPON_DESK. Only the target class differs, and the same is true of the
   * other coupon entries.
   */
  VIEW_COUPON_LIST(Authority.VIEW, "coupon", "com.kwai.opensdk.view.coupon.CouponListView"),
  VIEW_COUPON_TIMELEFT(Authority.VIEW, "coupon", "com.kwai.opensdk.view.coupon.CouponTimeLeftView"),
  VIEW_COUPON_TIP_LIST(Authority.VIEW, "coupon", "com.kwai.opensdk.view.coupon.CouponTipListView"),
  VIEW_COUPON_TIP(Authority.VIEW, "coupon", "com.kwai.opensdk.view.coupon.CouponTipView"),
  
  //黑标游戏绑定手机
  VIEW_PHONE_BIND(Authority.VIEW, "phoneBind", "com.kwai.opensdk.view.BlackTagPhoneBindView"),
  VIEW_PHONE_BIND_REWARD(Authority.VIEW, "phoneBind", "com.kwai.opensdk.view.PhoneBindView"),
  VIEW_PHONE_BIND_CUSTOM(Authority.VIEW, "phoneBind", "com.kwai.opensdk.view.CustomUIBindPhoneView"),

  //渠道绑定手机
  VIEW_CHANNEL_PHONE_BIND(Authority.VIEW, "channelPhoneBind", "com.kwai.opensdk.allin.channelphonebind.view.KwaiChannelBindView"),

  //快手实名认证
  VIEW_CERTIFICATION(Authority.VIEW, "certification", "com.kwai.opensdk.kwaigame.client.certification.UserCertificationView"),
  VIEW_CERTIFICATION_GIFT(Authority.VIEW, "certification", "com.kwai.opensdk.kwaigame.client.certification.UserCertificationGiftView"),
  VIEW_CERTIFICATION_CUSTOM(Authority.VIEW, "certification", "com.kwai.opensdk.kwaigame.client.certification.CustomUICertificationView"),

  //快手变更手机号
  VIEW_CHANGE_PHONE(Authority.VIEW, "changePhone", "com.kwai.opensdk.view.ChangePhoneView"),
  //短信验证码输入页
  VIEW_SMS_INPUT(Authority.VIEW, "smsInput", "com.kwai.opensdk.view.SMSCodeInputView"),

  //防沉迷
  VIEW_ANTI(Authority.VIEW, "anti", "com.kwai.opensdk.kwaigame.client.certification.antiaddiction.AntiAddictionView"),
  //用户注销
  VIEW_LOGOFF_ACCOUNT(Authority.VIEW, "logoffAccount", "com.kwai.opensdk.kwaigame.client.login.logoff.LogoffAccountAlertView"),
  //扫码充值
  VIEW_QR_PAY(Authority.VIEW, "qrPay", "com.kwai.opensdk.view.pay.QrPayView")
  ;

  /**
   * Checks in this order: a registered certification listener picks the custom view, then the
   * config flag picks the gift view, else the plain view.
   */
  public static KwaiRouterCatalog getUserCertificationRouter() {
    if (KwaiUserDispatcher.getInstance().getKwaiGameCertListener() != null) {
      return KwaiRouterCatalog.VIEW_CERTIFICATION_CUSTOM;
    }
    if(CommonConfigManager.isEnableCertActivity()) {
      return VIEW_CERTIFICATION_GIFT;
    }
    return VIEW_CERTIFICATION;
  }

  /**
   * Decides what KwaiRouter.navigate does with an entry: VIEW builds a FrameView, ACTIVITY starts
   * an activity and SERVICE does nothing. No entry here uses SERVICE.
   */
  public enum Authority {
    VIEW("view"),
    SERVICE("service"),
    ACTIVITY("activity"),
    ;

    private String value;

    Authority(String val) {
      this.value = val;
    }

    public String value() {
      return value;
    }
  }

  private Authority authority;
  private String target;

  private String path;

  /**
   * Arguments go in the order authority, path, target, matching every constant declaration above.
   */
  KwaiRouterCatalog(Authority authority, String path, String target) {
    this.authority = authority;
    this.path = path;
    this.target = target;
  }

  public Authority authority() {
    return authority;
  }

  public String target() {
    return target;
  }

  /**
   * Uses File.separator, which is "/" on Android, so VIEW_LOGIN gives "All_/view/login" and
   * ACTIVITY_WEB gives "All_/activity/web".
   */
  public String uri() {
    return KwaiRouter.SCHEME + File.separator + authority.value()+File.separator+path;
  }
}
