/*
 * A certification screen that also shows gift rewards for completing certification. On attach it
 * picks the gift layout, runs the parent attach, binds the gift widgets and fetches the gift list
 * on a background thread. A loading/loaded/failed state switches between three sibling views, and
 * tapping the failed view fetches again. Up to four gifts are shown with their names, icons loaded
 * asynchronously and a summed worth rounded to two decimals. The constructor registers a lifecycle
 * listener, and finish removes it.
 */
package com.kwai.opensdk.kwaigame.client.certification;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.common.ActivityLifeCycleListenerImpl;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.opensdk.kwaigame.internal.common.util.BitmapUtil;

import java.util.Iterator;
import java.util.List;

public class UserCertificationGiftView extends UserCertificationView {
    private static final String TAG = "UserCertificationGiftView";

    private View giftRootLayout;
    private View giftLoadingLayout;
    private View giftLoadFailLayout;
    private TextView giftValueTV;
    private LinearLayout giftLayout;
    /**
     * Registered in the constructor and removed in finish. Its configuration-change override does
     * nothing.
     */
    private final ActivityLifeCycleListenerImpl activityLifeCycleListener;

    public UserCertificationGiftView(Activity activity, Bundle params) {
        super(activity, params);
        // Makes the submit click event log reward=1.
        reward = true;
        activityLifeCycleListener = new ActivityLifeCycleListenerImpl() {
            @Override
            public void onConfigurationChanged(Activity activity, Configuration newConfig) {
                // 忽略配置变更
            }
        };
        KwaiGameSDK.addActivityLifeCycleListener(activityLifeCycleListener);
    }

    @Override
    public void attachActivity(Activity activity) {
        // Set before the parent attach runs so the gift layout is in place then. initGiftView
        // below looks up ids inside mView.
        root_layout = "kwai_view_user_certification_gift";
        super.attachActivity(activity);

        // Needs mView, which must already be populated when the parent attach returns.
        initGiftView();
        requestGift();
    }

    @Override
    public void finish() {
        super.finish();
        if (activityLifeCycleListener != null) {
            KwaiGameSDK.removeActivityLifeCycleListener(activityLifeCycleListener);
        }
    }

    private void initGiftView() {
        TextView titleText = mView.findViewById(ResourceManager.findIdByName(mView.getContext(), "tv_title"));
        titleText.setText("【限时领取】实名认证礼包奖励");

        giftRootLayout = mView.findViewById(ResourceManager.findIdByName(mView.getContext(), "ll_gift_root_layout"));
        giftLoadingLayout = mView.findViewById(ResourceManager.findIdByName(mView.getContext(), "iv_loading"));
        giftLoadFailLayout = mView.findViewById(ResourceManager.findIdByName(mView.getContext(), "iv_retry"));
        // Tapping the failure view starts a new fetch, which resets the state to loading first.
        giftLoadFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGift();
            }
        });
        giftValueTV = mView.findViewById(ResourceManager.findIdByName(mView.getContext(), "tv_value"));
        giftLayout = (LinearLayout) mView.findViewById(ResourceManager.findIdByName(mView.getContext(), "ll_gift_view_container"));
    }

    /**
     * State 0 means loading, 1 loaded, 2 failed, and any other value leaves visibility as it is.
     * The change is posted to the UI thread so background code can call this.
     */
    private void setGiftLoadState(int state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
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
            }
        });
    }

    private void requestGift() {
        // Loading state is shown right away. The background task below then sets loaded or failed.
        setGiftLoadState(0);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // 页面可能已关闭
                if (isFinishing()) {
                    // The fetch is skipped if the screen is already closing or has no activity, so
                    // no UI posts follow.
                    Flog.d(TAG, "isFinishing: " + isFinishing());
                    return;
                }
                if (getActivity() == null) {
                    Flog.d(TAG, "context is null");
                    return;
                }
                // Reads the ids and token that processIntent stored.
                String appId = UserCertificationGiftView.this.mAppId;
                String gameId = UserCertificationGiftView.this.mGameId;
                String gameToken = UserCertificationGiftView.this.mGameToken;
                // Blocking request. A result of 1 means loaded, and any other value means failed.
                final CertificationGameGiftsResponse response = CertificationManager.requestCertificationGameGiftsSync(getActivity(), appId, "1", gameId, gameToken);
                //设置加载状态
                setGiftLoadState(response.getResult() == 1 ? 1 : 2);

                // Read whatever the result was. This block is posted after the state change, so it
                // runs later and its visibility wins: result 1 with an empty list still hides the
                // root.
                final List<CertificationGameGiftsResponse.CertActivityConfigBean> certActivityConfig = response.getCertActivityConfig();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!certActivityConfig.isEmpty()) {
                            giftRootLayout.setVisibility(View.VISIBLE);
                            renderGiftView(certActivityConfig);
                        } else {
                            giftRootLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Caps the list at four through a subList view. For example, six gifts show the first four,
     * and only those four count toward the total.
     */
    private void renderGiftView(List<CertificationGameGiftsResponse.CertActivityConfigBean> certActivityConfig) {
        try {
            //最多显示4条
            if (certActivityConfig.size() > 4) {
                certActivityConfig = certActivityConfig.subList(0, 4);
            }
            // Clears earlier items so a retry does not add duplicates.
            giftLayout.removeAllViews();
            //总价值
            double totalValue = 0;
            Iterator<CertificationGameGiftsResponse.CertActivityConfigBean> it = certActivityConfig.iterator();
            while (it.hasNext()) {
                CertificationGameGiftsResponse.CertActivityConfigBean bean = it.next();
                View view = LayoutInflater.from(mView.getContext()).inflate(ResourceManager.findLayoutByName(mView.getContext(), "kwai_bind_gift_item_laout"), null);
                ImageView giftIcon = view.findViewById(ResourceManager.findIdByName(mView.getContext(), "iv_gift"));
                TextView giftName = view.findViewById(ResourceManager.findIdByName(mView.getContext(), "tv_gift_name"));
                giftName.setText(bean.getName());
                requestGiftImage(bean.getIcon(), giftIcon);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Weight 1 on each item spreads the gifts evenly across the row.
                layoutParams.weight = 1;
                giftLayout.addView(view, layoutParams);

                //把礼包加起来
                totalValue += bean.getWorth();
            }
            //保留两位小数
            double priceValue = Math.round(totalValue * 100.0) / 100.0;
            // Rounded to two decimals: worths 3.333 and 6.0 sum to 9.333, then 933.3 rounds to
            // 933, and the label shows 9.33.
            giftValueTV.setText("价值￥" + priceValue);
            //总价为零，不显示。但仍然占位
            giftValueTV.setVisibility(priceValue > 0 ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            // A failure partway through leaves the items added so far and skips the total.
            com.kwai.opensdk.allin.internal.log.Log.e(TAG, android.util.Log.getStackTraceString(e));
        }

    }


    /**
     * Loads the icon asynchronously. The result is ignored if the screen is finishing or the
     * bitmap is null.
     */
    private void requestGiftImage(String url, final ImageView iv) {
        BitmapUtil.requestBitmap(url, new BitmapUtil.BitmapListener() {
            @Override
            public void handleBitmap(Bitmap bitmap) {
                try {
                    if (isFinishing()) {
                        return;
                    }
                    if (bitmap != null) {
                        iv.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
