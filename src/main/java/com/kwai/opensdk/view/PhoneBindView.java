/*
 * Extends the phone-binding screen with a panel of rewards for binding. The constructor switches
 * the router catalog to the reward variant. initView picks the reward layout before the base setup
 * runs and then finds the gift views. attachActivity starts requestGift after the base has
 * attached. requestGift fetches the gift list synchronously on a background task and switches the
 * panel between loading, loaded and failed on the UI thread. renderGiftView fills up to four items
 * and a total value, and the retry view reruns the request.
 */
package com.kwai.opensdk.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.kwaigame.client.certification.CertificationGameGiftsResponse;
import com.kwai.opensdk.kwaigame.client.certification.CertificationManager;
import com.kwai.opensdk.kwaigame.internal.common.util.BitmapUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneBindView extends BlackTagPhoneBindView {

    private static final String TAG = "PhoneBindView";

    /**
     * These views carry the three load states: giftRootLayout for loaded gifts, giftLoadingLayout
     * while waiting, and giftLoadFailLayout for retry.
     */
    private View       giftRootLayout;
    private View       giftLoadingLayout;
    private View       giftLoadFailLayout;
    private TextView   giftValueTV;
    private LinearLayout giftLayout;

    public PhoneBindView(Activity activity, Bundle bundle) {
        super(activity, bundle);
        kwaiRouterCatalog = KwaiRouterCatalog.VIEW_PHONE_BIND_REWARD;
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        requestGift();
    }

    @Override
    protected void initView() {
        // Set before super.initView() so the base setup can read the reward layout name.
        // initGiftView searches mView, so it must run after the super call.
        rootLayout = "kwai_bind_phone_reward_layout";
        super.initView();
        initGiftView();
    }

    private void initGiftView() {
        giftRootLayout = mView.findViewById(ResourceManager.findIdByName(mActivity, "ll_gift_root_layout"));
        giftLoadingLayout = mView.findViewById(ResourceManager.findIdByName(mActivity, "iv_loading"));
        giftLoadFailLayout = mView.findViewById(ResourceManager.findIdByName(mActivity, "iv_retry"));
        // Tapping the failure view restarts the whole request, which goes back to the loading
        // state first.
        giftLoadFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGift();
            }
        });
        giftValueTV = (TextView) mView.findViewById(ResourceManager.findIdByName(mActivity, "tv_value"));
        giftLayout = (LinearLayout) mView.findViewById(ResourceManager.findIdByName(mActivity, "ll_gift_view_container"));
    }

    /**
     * State 0 is loading, 1 is loaded and 2 is failed; any other value changes nothing. It goes
     * through runOnUiThread so the background task in requestGift can call it.
     */
    private void setGiftLoadState(final int state) {
        runOnUiThread(new Runnable() { @Override public void run() {
            if (state == 0) {
                giftRootLayout.setVisibility(View.GONE);
                giftLoadingLayout.setVisibility(View.VISIBLE);
                giftLoadFailLayout.setVisibility(View.GONE);
            } else if (state == 1) {
                giftRootLayout.setVisibility(View.VISIBLE);
                giftLoadingLayout.setVisibility(View.GONE);
                giftLoadFailLayout.setVisibility(View.GONE);
            } else if (state == 2) {
                giftRootLayout.setVisibility(View.GONE);
                giftLoadingLayout.setVisibility(View.GONE);
                giftLoadFailLayout.setVisibility(View.VISIBLE);
            }
        }});
    }

    private void requestGift() {
        setGiftLoadState(0);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Checked on the background thread before any network work. On both early returns
                // the loading view stays shown.
                if (isFinishing()) {
                    Flog.d(TAG, "isFinishing: " + isFinishing());
                    return;
                }

                Activity context = getActivity();
                if (context == null) {
                    Flog.d(TAG, "context is null");
                    return;
                }

                String parasiticAppId = MultiGame.getInstance().getCurrentParasiticAppId();
                String parasiticGameId = MultiGame.getInstance().getCurrentParasiticGameId();
                String parasiticGameToken = MultiGame.getInstance().getCurrentParasiticGameToken();
                // A blocking call, which is why it runs on the background task. The literal "2" is
                // passed as the third argument unchanged.
                CertificationGameGiftsResponse response = CertificationManager.
                        requestCertificationGameGiftsSync(PhoneBindView.this.getActivity(), parasiticAppId, "2", parasiticGameId, parasiticGameToken);
                // Any result other than 1 shows the retry view; for example, a result of 0 gives
                // state 2.
                setGiftLoadState(response.getResult() == 1 ? 1 : 2);
                final List<CertificationGameGiftsResponse.CertActivityConfigBean> certActivityConfig = response
                        .getCertActivityConfig();

                runOnUiThread(new Runnable() {

                    @Override public void run() {
                        Map<String, String> logMap = new HashMap<>();
                        // A non-empty list shows and fills the gift panel. An empty one hides it
                        // even when the result was 1. The logged "gift" value records which case
                        // happened.
                        if (!certActivityConfig.isEmpty()) {
                            giftRootLayout.setVisibility(View.VISIBLE);
                            renderGiftView(certActivityConfig);
                            logMap.put("gift","1");
                        } else {
                            giftRootLayout.setVisibility(View.GONE);
                            logMap.put("gift","2");
                        }
                        Statics.logAllinEvent("allin_sdk_account_bind_phone_show",logMap);
                    }
                });
            }
        });
    }

    private void renderGiftView(List<CertificationGameGiftsResponse.CertActivityConfigBean> giftList) {
        try {
            // Caps the display at four gifts: subList is a view of the first four, so six gifts
            // show only the first four.
            if (giftList.size() > 4) {
                giftList = giftList.subList(0, 4);
            }

            // Clears the items from an earlier render so that a retry does not append a second
            // set.
            giftLayout.removeAllViews();
            double value = 0;
            for (CertificationGameGiftsResponse.CertActivityConfigBean gift : giftList) {
                View itemView = LayoutInflater.from(mActivity).inflate(
                        ResourceManager.findLayoutByName(mActivity, "kwai_bind_gift_item_laout"), null);
                ImageView giftIV = (ImageView) itemView.findViewById(
                        ResourceManager.findIdByName(mActivity, "iv_gift"));
                TextView giftNameTV = (TextView) itemView.findViewById(
                        ResourceManager.findIdByName(mActivity, "tv_gift_name"));
                giftNameTV.setText(gift.getName());
                requestGiftImage(gift.getIcon(), giftIV);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Weight 1 on every item lets the items share the row's spare width equally.
                lp.weight = 1;
                giftLayout.addView(itemView, lp);

                // The total covers only the gifts shown, after the cap of four.
                value += gift.getWorth();
            }
            // Rounds to two decimals: a sum of 12.345 becomes 1234.5, rounds to 1235, and divides
            // back to 12.35.
            value = (double) Math.round(value * 100) / 100;
            giftValueTV.setText("\u4ef7\u503c\uffe5" + value);
            // INVISIBLE rather than GONE keeps the label's space when the total is 0 or less.
            giftValueTV.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            com.kwai.opensdk.allin.internal.log.Log.e(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    /**
     * The callback skips a null bitmap and a finishing screen, so a late download does not touch
     * views that are closing.
     */
    private void requestGiftImage(String url, final ImageView imageView) {
        BitmapUtil.requestBitmap(url, new BitmapUtil.BitmapListener() {
            @Override public void handleBitmap(Bitmap bitmap) {
                try {
                    if (isFinishing()) {
                        return;
                    }
                    if (bitmap == null) {
                        return;
                    }
                    imageView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
