/*
 * Shows a checkout summary with the product name, its price, the chosen coupon's discount and the
 * amount left to pay. The constructor parses the coupon list from JSON in the input Bundle and
 * preselects the first coupon. attachActivity then builds the views and fills them. Tapping the
 * coupon price opens the coupon list view through KwaiRouter and redraws with the coupon it
 * returns. The next button sends the selection as JSON through the router's callback for this view
 * and finishes. Closing instead reports a payment failure.
 */
package com.kwai.opensdk.view.coupon;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kwai.common.AllInServer;
import com.google.gson.Gson;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.pay.model.CouponUsableResult;
import com.kwai.common.utils.GatewayPayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponDeskView extends FrameView {

    /**
     * Bundle keys for this view's input; CouponListView reads KEY_PRODUCT_COUPON and
     * KEY_SELECT_COUPON_ID from its own input under the same names.
     */
    public static String KEY_PRODUCT_NAME = "product_name";
    public static String KEY_PRODUCT_PRICE = "product_price";
    public static String KEY_PRODUCT_COUPON = "product_coupon";
    public static String KEY_SELECT_COUPON_ID = "select_coupon";

    private Activity mActivity;
    private View mRootView;
    private TextView productTV;
    private View couponHintTV;
    private TextView productPriceTV;
    private TextView couponNameTV;
    private TextView payPriceTV;
    private TextView couponPriceTV;

    private String mProductName = "";
    /**
     * Same unit as CouponsBean.getValue(), since setData subtracts one from the other directly.
     */
    private int mProductPrice;
    /**
     * Raw coupon JSON, kept so it can be forwarded unchanged to the coupon list view.
     */
    private String mProduceCoupon;

    private ArrayList<CouponUsableResult.CouponsBean> couponList;
    /**
     * Null means no coupon is available; setData draws the placeholder state then.
     */
    private CouponUsableResult.CouponsBean selectCoupon;

    public CouponDeskView(Activity activity, Bundle input) {
        super(activity, input);
        if (input != null) {
            mProductName = input.getString(KEY_PRODUCT_NAME);
            mProductPrice = input.getInt(KEY_PRODUCT_PRICE);
            mProduceCoupon = input.getString(KEY_PRODUCT_COUPON);

            if (!TextUtils.isEmpty(mProduceCoupon)) {
                // The TypeToken subclass carries the generic List element type so Gson builds
                // CouponsBean objects and not maps.
                couponList = new Gson().fromJson(mProduceCoupon,
                        new TypeToken<List<CouponUsableResult.CouponsBean>>() {
                        }.getType());
                // Gson can return null, for example for the JSON literal null; an empty list keeps
                // the size check below from throwing.
                if (couponList == null) {
                    couponList = new ArrayList<>();
                }

                if (couponList.size() > 0) {
                    // The first coupon is preselected; with an empty list selectCoupon stays null.
                    selectCoupon = couponList.get(0);
                }
            }
        }
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        mActivity = activity;
        // initView must run first, because setData writes into the TextViews that initView looks
        // up.
        initView();
        setData();

        HashMap<String, String> sendMap = new HashMap<>();
        sendMap.put("traceId", "");
        SDKReport.report("allin_sdk_coupon_verification_show", sendMap);
    }

    private void initView() {
        mRootView = LayoutInflater.from(mActivity).inflate(
                ResourceManager.findLayoutByName(mActivity, "kwai_coupon_desk_layout"), null);

        ImageView closeIv = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "iv_close"));
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports failure code 3003 with "user cancel" before closing, so the pay flow
                // gets a result.
                AllInServer.getInstance().onPayFail(3003, "user cancel");
                finish();
            }
        });

        productTV = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_product_name"));
        couponHintTV = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_coupon_hint"));
        productPriceTV = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_product_price"));
        couponNameTV = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_coupon_name"));
        couponPriceTV = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_coupon_price"));
        couponPriceTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id is sent when nothing is selected.
                String selectId = "";
                if (selectCoupon != null) {
                    selectId = selectCoupon.getId();
                }
                KwaiRouter.getInstance()
                        .get(KwaiRouterCatalog.VIEW_COUPON_LIST)
                        .with(KEY_PRODUCT_COUPON, mProduceCoupon)
                        .with(KEY_SELECT_COUPON_ID, selectId)
                        .request(new KwaiRouter.RouterResponse() {
                            @Override
                            public void handleResponse(String output) {
                                // An empty reply keeps the current selection and skips the redraw.
                                if (!TextUtils.isEmpty(output)) {
                                    selectCoupon = new Gson()
                                            .fromJson(output, CouponUsableResult.CouponsBean.class);
                                    if (selectCoupon != null) {
                                        setData();
                                    }
                                }
                            }
                        });
            }
        });
        payPriceTV = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_pay_price"));

        TextView nextTV = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_next"));
        nextTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectCoupon == null) {
                    // Stands in for "no coupon" so the receiver gets an object with useCoupon
                    // false and not the JSON null.
                    selectCoupon = new CouponUsableResult.CouponsBean();
                    selectCoupon.setUseCoupon(false);
                }
                HashMap<String, String> sendMap = new HashMap<>();
                sendMap.put("traceId", "");
                SDKReport.report("allin_sdk_coupon_verification_next_step", sendMap);

                // Hands the selection back through the router entry for this desk view, then
                // closes it.
                KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_COUPON_DESK)
                        .callback(new Gson().toJson(selectCoupon));
                finish();
            }
        });

    }

    private void setData() {
        productTV.setText(mProductName);
        productPriceTV.setText("￥" + GatewayPayUtils.getMoneyStrWithTwoDecimal(mProductPrice));
        // Starts at the full price; only the branch that uses a coupon lowers it.
        int price = mProductPrice;
        // No coupon list: shows the "无可用" placeholder in plain type and hides the hint.
        if (selectCoupon == null) {
            couponPriceTV.setTextColor(Color.parseColor("#FF9C9C9C"));
            couponPriceTV.setText("无可用");
            couponPriceTV.setTypeface(Typeface.DEFAULT);
            couponHintTV.setVisibility(View.GONE);
        } else if (selectCoupon.isUseCoupon()) {
            couponPriceTV.setTypeface(Typeface.DEFAULT_BOLD);
            couponPriceTV.setTextColor(Color.parseColor("#FFFF4906"));
            couponPriceTV.setText("-￥" + selectCoupon.getYuanValue());
            // Price 1000 with coupon value 300 gives 700. With coupon value 1500 it gives -500,
            // which Math.max raises to 0, so the total never shows a negative amount.
            price = mProductPrice - selectCoupon.getValue();
            price = Math.max(price, 0);
            couponHintTV.setVisibility(View.VISIBLE);
        } else {
            // The user chose the "no coupon" entry: the full price stays and the hint is hidden.
            couponPriceTV.setTextColor(Color.parseColor("#FF9C9C9C"));
            couponPriceTV.setText("不使用");
            couponPriceTV.setTypeface(Typeface.DEFAULT);
            couponHintTV.setVisibility(View.GONE);
        }
        String text = "￥" + GatewayPayUtils.getMoneyStrWithTwoDecimal(price);
        SpannableString spannableString = new SpannableString(text);
        // Only the leading ￥ is resized to 16dp (the true flag means dip); the digits keep the
        // TextView's own size.
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), text.indexOf("￥"),
                text.indexOf("￥") + 1, 0);
        payPriceTV.setText(spannableString);
    }

    @Override
    public View getView() {
        return mRootView;
    }

}
