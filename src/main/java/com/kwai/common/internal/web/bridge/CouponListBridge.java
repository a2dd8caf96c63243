/*
 * Handles couponList by opening the coupon list page in the web activity, with a visible title and
 * a right-hand title button. The router reply is checked for right_click; on that reply a click
 * event is reported and a second web page with the coupon rules is opened. The call URL is never
 * read, and no JS callback is sent back.
 */
package com.kwai.common.internal.web.bridge;

import com.kwai.common.CommonConstant;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;

import java.util.HashMap;

public class CouponListBridge extends BaseJSBridge {
  private static final String TAG = "CouponListBridge";
  @Override
  public void executeIFrameJS(final BaseWebView baseWebView, String url) {
    KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB)
        .with("extra_title", "我的优惠券")
        .with("right_title", "规则")
        .with("extra_need_show_title", true)
        .with("extra_url",CommonConstant.getCouponListHost() )
        .request(new KwaiRouter.RouterResponse() {
          @Override
          public void handleResponse(String data) {
            // Only the right_click reply does anything; any other reply, including null, is
            // ignored because equals is called on the constant.
            if ("right_click".equals(data)) {
              HashMap<String, String> param = new HashMap<>();
              // The report always carries traceId as an empty string.
              param.put("traceId", "");
              SDKReport.report("allin_sdk_coupon_rules_click", param);
              KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB)
                  .with("extra_url", CommonConstant.getCouponRulesHost())
                  .with("extra_need_show_title", true)
                  .with("extra_title", "优惠券使用规则")
                  .with("right_title", "")
                  .request();
            }
          }
        });

  }

  @Override
  public String getBridgeCommand() {
    return "couponList";
  }
}
