/*
 * Simulates a payment channel. pay parses the order JSON into a PayParams, and showPayDialog shows
 * the item subject, the price and a pay button. A click runs getPayConfig and then prepay, two
 * chained asynchronous requests made through MockPayModel. A successful prepay opens a web
 * activity through KwaiRouter that loads the Alipay H5 gateway with the returned provider config,
 * and the router response becomes a PayResultModel passed to the dispatcher's listener. Parse and
 * network failures go to that listener's onError with code -1 and the stack trace.
 */
package com.kwai.common.mock;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.mock.pay.MockPayModel;
import com.kwai.common.mock.pay.bean.GatewayPayConfigBean;
import com.kwai.common.mock.pay.bean.PrepayBean;
import com.kwai.common.pay.AllInPayListener;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.pay.model.PayOrder;
import com.kwai.common.pay.model.PayParams;
import com.kwai.common.pay.model.PayResultModel;
import com.kwai.common.plugins.interfaces.IPay;
import com.kwai.common.plugins.router.KwaiPayDispatcher;
import com.kwai.common.utils.GatewayPayUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no instance state; each call carries its data down the chain in the PayParams it is given.
 */
public class KwaiMockPay implements IPay {
  private static final String TAG = "KwaiMockPay";
  /**
   * Page that the web activity opens in prepay; the POST body and referer sent with it come from
   * the prepay response.
   */
  public static final String GATEWAY_PAY_H5_ALIPAY = "https://openapi.alipay.com/gateway.do?charset=utf-8";

  /**
   * First step after the pay button is tapped: it asks for the gateway config of the order's
   * merchant id. Results arrive through the subscriber, so this method returns before either
   * callback runs.
   */
  private void getPayConfig(final PayParams payParams) {
    MockPayModel.getInstance()
        .requestPayConfig(payParams.mOrder.mMerchantId)
        .subscribe(new KwaiHttp.KwaiHttpSubscriber<GatewayPayConfigBean>() {
          @Override
          public void onFailure(Exception e) {
            // The listener is looked up when the callback runs, and the error is dropped if none
            // is registered.
            AllInPayListener listener = KwaiPayDispatcher.getInstance().getListener();
            if (listener != null) {
              listener.onError(-1, Log.getStackTraceString(e));
            }
          }

          @Override
          public void onResponse(GatewayPayConfigBean configBean) {
            // A null or unsuccessful config ends the flow here, and the listener is not called.
            if (configBean != null && configBean.isSuccess()) {
              prepay(payParams);
            }
          }
        });
  }

  /**
   * Second step: sends the order fields with the fixed provider "alipay" and mode "h5". The
   * timestamp goes as its decimal string, so 123 is sent as "123".
   */
  private void prepay(final PayParams payParams) {
    MockPayModel.getInstance()
        .requestPrepay("alipay", "h5", payParams.mOrder.mMerchantId,
            String.valueOf(payParams.mOrder.mTimestamp), payParams.mOrder.mVersion, payParams.mOrder.mFormat,
            payParams.mOrder.mSign, payParams.mOrder.mBizContent)
        .subscribe(new KwaiHttp.KwaiHttpSubscriber<PrepayBean>() {
          @Override
          public void onFailure(Exception e) {
            AllInPayListener listener = KwaiPayDispatcher.getInstance().getListener();
            if (listener != null) {
              listener.onError(-1, Log.getStackTraceString(e));
            }
          }

          @Override
          public void onResponse(PrepayBean response) {
            // Only a successful prepay opens the page; the referer and provider config from the
            // response become the page's referer and POST-parameter extras.
            if (response != null && response.isSuccess()) {
              KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB)
                  .with("extra_url", GATEWAY_PAY_H5_ALIPAY)
                  .with("extra_load_url_method", 1)
                  .with("extra_referer", response.getReferer())
                  .with("extra_post_param", response.getProvider_config())
                  .with("extra_request_code", 1002)
                  .request(new KwaiRouter.RouterResponse() {
                    @Override
                    public void handleResponse(String response) {
                      // The router's response string is only logged. finish is reached for any
                      // response text, provided a listener exists.
                      Log.d("response>>", response);
                      AllInPayListener listener = KwaiPayDispatcher.getInstance().getListener();
                      if (listener != null) {
                        PayResultModel result = new PayResultModel();
                        // The result carries only this extension, a two-key JSON string built by
                        // concatenation from payParams' provider and merchant id.
                        String extension = "{\"provider\":\"" + payParams.mProvider + "\"," +
                            "\"merchant_id\":\"" + payParams.mOrder.mMerchantId + "\"}";
                        result.setExtension(extension);
                        listener.finish(result);
                      }
                    }
                  });
            }
          }
        });
  }

  /**
   * Uses the most recently tracked activity. If there is no activity or biz_content is empty, it
   * returns silently and the listener gets no callback.
   */
  private void showPayDialog(final PayParams payParams) {
    Activity context = ActivityLifeCycleManager.getInstance().getLastActivity();
    if (context == null) {
      return;
    }
    String bizContent = payParams.mOrder.mBizContent;
    if (TextUtils.isEmpty(bizContent)) {
      return;
    }
    final Dialog dialog = new Dialog(context);
    dialog.setTitle("支付");
    LinearLayout parentLayout = new LinearLayout(context);
    parentLayout.setOrientation(LinearLayout.VERTICAL);
    parentLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    try {
      JSONObject bizContentJson = new JSONObject(bizContent);
      // optString gives an empty string for a missing subject, and the subject row is then left
      // out.
      String title = bizContentJson.optString("subject");
      if (!TextUtils.isEmpty(title)) {
        TextView subject = new TextView(context);
        subject.setText("商品名称：" + title);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parentLayout.addView(subject, lp);
      }

      // optInt gives 0 when total_amount is missing or not numeric, so the price row appears
      // whenever biz_content parses.
      int amount = bizContentJson.optInt("total_amount");
      String price = GatewayPayUtils.getMoneyStrWithTwoDecimal(amount);
      TextView priceTv = new TextView(context);
      priceTv.setText("价格：" + price);
      parentLayout.addView(priceTv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

      Button payBtn = new Button(context);
      payBtn.setText("支付");
      // Converts 300 dp to pixels for the button's width; at a display density of 2.0 that is 600
      // px.
      float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
      parentLayout.addView(payBtn, new LinearLayout.LayoutParams((int) height, LayoutParams.WRAP_CONTENT));
      payBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Dismissing first closes the dialog before the network chain starts, so this dialog
          // cannot start a second chain.
          dialog.dismiss();
          getPayConfig(payParams);
        }
      });
    } catch (JSONException e) {
      // The constructor above is the only call here that throws, so no row has been added yet when
      // this runs; the dialog below is still shown.
      e.printStackTrace();
      AllInPayListener listener = KwaiPayDispatcher.getInstance().getListener();
      if (listener != null) {
        listener.onError(-1, Log.getStackTraceString(e));
      }
    }

    // These calls sit outside the try, so the layout is attached and shown whether or not parsing
    // succeeded.
    dialog.setContentView(parentLayout);
    dialog.show();
  }

  /**
   * Parses the request data and then parses its biz_content string again, only to copy
   * out_trade_no as the request's order id. If biz_content is missing or empty, the call ends with
   * no dialog and no callback. Example: data
   * {"biz_content":"{\"out_trade_no\":\"A1\"}","timestamp":"123"} sets order id A1 and mTimestamp
   * 123.
   */
  @Override
  public void pay(PayModel request) {
    try {
      JSONObject jsonObject = new JSONObject(request.getData());
      String bizContent = jsonObject.optString("biz_content");
      if (!TextUtils.isEmpty(bizContent)) {
        JSONObject bizContentJson = new JSONObject(bizContent);
        request.setOrderId(bizContentJson.optString("out_trade_no"));

        PayParams payParams = new PayParams();
        PayOrder order = new PayOrder();
        // Stores the raw biz_content text, not the parsed object. showPayDialog parses it again
        // and prepay forwards it as text.
        order.mBizContent = jsonObject.optString("biz_content");
        order.mMerchantId = jsonObject.optString("merchant_id");
        String timestamp = jsonObject.optString("timestamp");
        // An empty timestamp leaves mTimestamp at its default. Non-empty text is read by
        // Long.parseLong as a decimal long.
        if (!TextUtils.isEmpty(timestamp)) {
          order.mTimestamp = Long.parseLong(timestamp);
        }
        order.mSign = jsonObject.optString("sign");
        order.mVersion = jsonObject.optString("version");
        order.mFormat = jsonObject.optString("format");

        payParams.mOrder = order;
        showPayDialog(payParams);
      }
    } catch (JSONException e) {
      // Reached when data or biz_content is not valid JSON.
      AllInPayListener listener = KwaiPayDispatcher.getInstance().getListener();
      if (listener != null) {
        listener.onError(-1, Log.getStackTraceString(e));
      }
    }
  }

  /**
   * The argument is ignored, so any code, null included, gets true.
   */
  @Override
  public boolean isMethodSupport(String methodCode) {
    return true;  // 支持所有支付渠道
  }

  /**
   * Callers receive null, not an empty map.
   */
  @Override
  public Map<String, String> getExtraData() {
    return null;
  }
}
