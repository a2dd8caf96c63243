/*
 * Implements the IAD ad-provider contract without a real ad network: loadRewardVideo and loadAd
 * build an ADCell, report a successful load at once, and hand back an ADHandler whose show draws a
 * grey placeholder view over the decor view of the activity stored by initWithActivity. The kind
 * code picks one of three handler builders: a centred half-screen window for kinds 3 and 1, a
 * banner (bottom-aligned by default) for 0, and a full-screen view for 2 and 4. Show, click and
 * close listener callbacks come from those views, and a reward ad also posts delayed reward and
 * completion callbacks. initWithActivity must run before a handler is shown, since every view is
 * built from mActivity; most other methods are empty or return fixed values.
 */
package com.kwai.allin.ad.mock;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kwai.allin.ad.ADCell;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.OnADRewardListener;
import com.kwai.allin.ad.OnADVideoListener;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.base.IAD;

import java.util.Map;

public class ADMock implements IAD {

    /**
     * Returned as the SDK channel and passed as the channel argument of every listener callback
     * this class makes.
     */
    public static final String CHANNEL_MOCK = "ADMock";

    /**
     * Substituted whenever a load asks for a null or empty slot ID, so the handler's later
     * callbacks carry this ID instead.
     */
    public static final String MOCK_SLOTID = "mock_123";

    /**
     * Set only by initWithActivity; while null, loadAd shows no toast and no handler draws
     * anything, though the window and full-screen handlers still report onAdShow.
     */
    private Activity mActivity;
    /**
     * Read only by the banner handler to override size and position; it may stay null, in which
     * case screen-based defaults apply.
     */
    private Param mParam;

    /**
     * 超时调用奖励激励接口
     */
    private static final int TIME_REWARD_CALLBACK = 1000;
    /**
     * 超时调用播放完成接口
     */
    private static final int TIME_COMPLETE_CALLBACK = TIME_REWARD_CALLBACK * 2;

    /**
     * Shared by the window and full-screen handlers: each show replaces it with a freshly built
     * view, and their close buttons remove whatever view it holds at click time.
     */
    private LinearLayout mMockADView;

    @Override
    public void onAppCreate(Context context) {

    }

    @Override
    public void onNetworkConnect() {

    }

    @Override
    public String getSDKChannel() {
        return CHANNEL_MOCK;
    }

    @Override
    public String getSDKVersion() {
        return "0";
    }

    @Override
    public boolean isInit() {
        // Always reports initialised, whether or not initParam or initWithActivity has run.
        return true;
    }

    @Override
    public void initParam(Param param) {
        // Stored as is; a null param leaves the banner on its screen-based defaults.
        mParam = param;
    }

    @Override
    public void initWithActivity(Activity activity) {
        mActivity = activity;
        // Toast.makeText needs a thread with a Looper, so this is expected to be called on the
        // main thread.
        Toast.makeText(activity, "广告初始化成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadBanner(int ID, String slotID, Map<String, Object> reserved, OnADListener listener) {

    }

    @Override
    public void loadInterstitial(int ID, String slotID, Map<String, Object> reserved, OnADListener listener) {

    }

    @Override
    public void loadVideo(int ID, String slotID, Map<String, Object> reserved, OnADVideoListener listener) {

    }

    @Override
    public void loadRewardVideo(int ID, String slotID, Map<String, Object> reserved, OnADRewardListener listener) {
        // A null or empty slot falls back to MOCK_SLOTID before the cell is built, so the cell and
        // the load callback both carry the fallback.
        if (TextUtils.isEmpty(slotID)) {
            slotID = MOCK_SLOTID;
        }
        // 3: 激励视频
        loadAd(slotID, 3,
                ADCell.create(slotID, 3, ID, CHANNEL_MOCK, "" + System.currentTimeMillis(), listener));
    }

    @Override
    public boolean hasCacheSuccess(String slotID, int adKind) {
        return false;
    }

    @Override
    public boolean checkSlotIdIllegal(String slotID, int adKind) {
        return false;
    }

    @Override
    public boolean showBannerAd(String slotID, Activity activity) {
        return false;
    }

    @Override
    public boolean showInterstitialAd(String slotID, Activity activity) {
        return false;
    }

    @Override
    public boolean showVideoAd(String slotID, Activity activity) {
        return false;
    }

    @Override
    public boolean showRewardVideoAd(String slotID, Activity activity) {
        return false;
    }

    @Override
    public Pair<Integer, String> convertSDKErrorCode(int code, String msg) {
        // Returns null for every code and message; no error translation is done.
        return null;
    }

    @Override
    public boolean loadAd(String slotID, int AdKind, ADCell cell) {
        // The toast is only a visible trace of the call; without an activity it is skipped and
        // loading still goes on.
        if (mActivity != null) {
            Toast.makeText(mActivity, "loadAd", Toast.LENGTH_SHORT).show();
        }
        String adSlotID = slotID;
        if (TextUtils.isEmpty(adSlotID)) {
            adSlotID = MOCK_SLOTID;
        }
        // The cell is updated in place so the handlers can read cell.type and cell.slotId later,
        // when show runs.
        cell.slotId = adSlotID;
        cell.type = AdKind;
        ADHandler handler = null;
        // 3: 激励视频, 1: 插屏, 0: Banner, 2: 视屏, 4: 闪屏
        if (AdKind == 3 || AdKind == 1) {
            // Kinds 3 and 1 share the centred window; that handler reads cell.type to pick its
            // label text.
            handler = createWindowAD(adSlotID, AdKind, cell);
        } else if (AdKind == 0) {
            handler = createBannerAD(adSlotID, AdKind, cell);
        } else if (AdKind == 2 || AdKind == 4) {
            handler = createCommonAD(cell);
        }
        // Success is reported synchronously with code 0 before any show. A kind outside 0 to 4
        // passes a null handler. The slot given here is the caller's original value, so it can be
        // empty while the handler uses the fallback.
        cell.listener.onAdDidLoad(AdKind, cell.callFrom, CHANNEL_MOCK, slotID, 0, "success", handler);
        return true;
    }

    /**
     * Builds a banner handler whose view reference lives in the handler itself, so setHidden and
     * isHidden act only on the banner this handler showed.
     */
    private ADHandler createBannerAD(final String slotID, final int adType, final ADCell cell) {
        return new ADHandler(cell) {

            // Null until showImpl runs; isHidden treats null as hidden.
            View bannerViewHolder;

            @Override
            protected void showImpl(Activity activity, Map<String, String> reserved) {
                // The activity argument is not used; drawing goes through mActivity, and with no
                // activity this handler fires no callbacks at all.
                if (mActivity != null) {
                    ViewGroup viewGroup = (ViewGroup) mActivity.getWindow().getDecorView();
                    LinearLayout bannerParentView = new LinearLayout(mActivity);
                    bannerParentView.setBackgroundColor(Color.GRAY);
                    bannerParentView.setOrientation(LinearLayout.HORIZONTAL);
                    bannerViewHolder = bannerParentView;
                    TextView bannerTextView = new TextView(mActivity);
                    bannerTextView.setText("模拟Banner广告");
                    bannerTextView.setGravity(Gravity.CENTER);
                    bannerParentView.addView(bannerTextView,
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                    Button closeADButton = new Button(mActivity);
                    closeADButton.setText("关闭");
                    closeADButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cell.listener.onAdClose(CHANNEL_MOCK, slotID);
                            // v is the close button, so its parent is the banner row; removing
                            // that row from the decor view takes the whole banner off screen after
                            // onAdClose has fired.
                            View parent = (View) v.getParent();
                            ViewGroup parentView = (ViewGroup) parent.getParent();
                            if (parentView != null) {
                                parentView.removeView(parent);
                            }
                        }
                    });
                    bannerParentView.addView(closeADButton,
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                    int bannerWidth = displayMetrics.widthPixels;
                    // The default size is the full screen width by one tenth of the screen height,
                    // for example 1080 by 192 on a 1080 by 1920 screen; Resources.getSystem gives
                    // whole-display metrics, not the activity window's.
                    int bannerHeight = displayMetrics.heightPixels / 10;
                    int bannerPosition = Gravity.BOTTOM;
                    if (mParam != null) {
                        // A param width other than 600 or height other than 90 replaces the
                        // matching default; exactly 600 or 90 keeps the screen-based value, so a
                        // 600 by 90 param on that screen still gives 1080 by 192.
                        if (mParam.bannerWidth != 600) {
                            bannerWidth = mParam.bannerWidth;
                        }
                        if (mParam.bannerHeight != 90) {
                            bannerHeight = mParam.bannerHeight;
                        }
                        if (mParam.bannerPosition != null) {
                            // The gravity from the position value replaces the default BOTTOM.
                            bannerPosition = mParam.bannerPosition.gravity;
                        }
                    }
                    FrameLayout.LayoutParams layoutParams =
                            new FrameLayout.LayoutParams(
                                    bannerWidth, bannerHeight);
                    layoutParams.gravity = bannerPosition;
                    // The 200-pixel bottom margin is set whatever gravity was chosen.
                    layoutParams.bottomMargin = 200;
                    viewGroup.addView(bannerParentView, layoutParams);
                    bannerParentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cell.listener.onAdDidClick(adType, cell.callFrom, CHANNEL_MOCK, slotID);
                        }
                    });
                    // onAdShow fires right after the view is attached; a video listener also gets
                    // an immediate onAdCompletion with code 0.
                    cell.listener.onAdShow(CHANNEL_MOCK, slotID);
                    if (cell.listener instanceof OnADVideoListener) {
                        ((OnADVideoListener) cell.listener).onAdCompletion(CHANNEL_MOCK, 0, "success");
                    }
                }
            }

            @Override
            public void setHidden(boolean hidden) {
                // GONE also frees the banner's layout space; before show there is no view, so this
                // does nothing.
                if (bannerViewHolder != null) {
                    bannerViewHolder.setVisibility(hidden ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public boolean isHidden() {
                return bannerViewHolder == null || bannerViewHolder.getVisibility() == View.GONE;
            }

            @Override
            public void dismiss() {

            }
        };
    }

    /**
     * Builds the handler for kinds 3 and 1; setHidden and dismiss do nothing and isHidden always
     * answers true.
     */
    private ADHandler createWindowAD(final String slotID, final int adType, final ADCell cell) {
        return new ADHandler(cell) {

            @Override
            protected void showImpl(Activity activity, Map<String, String> reserved) {
                if (mActivity != null) {
                    ViewGroup viewGroup = (ViewGroup) mActivity.getWindow().getDecorView();
                    // Written to the shared field so the close listener below can find the view; a
                    // later show from any window or full-screen handler overwrites it.
                    mMockADView = new LinearLayout(mActivity);
                    mMockADView.setBackgroundColor(Color.GRAY);
                    mMockADView.setOrientation(LinearLayout.VERTICAL);
                    mMockADView.setGravity(Gravity.CENTER);
                    String adName = "";
                    // Any other type leaves the label as the bare template with an empty name.
                    if (cell.type == 3) {
                        adName = "激励视频";
                    } else if (cell.type == 1) {
                        adName = "插屏";
                    }
                    TextView textView = new TextView(mActivity);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText("模拟" + adName + "广告");
                    mMockADView.addView(textView,
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                    Button closeADButton = new Button(mActivity);
                    closeADButton.setText("关闭");
                    closeADButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cell.listener.onAdClose(CHANNEL_MOCK, slotID);
                            // The view is found through the shared field at click time, not
                            // through the button's parent.
                            ViewGroup parent = (ViewGroup) mMockADView.getParent();
                            if (parent != null) {
                                parent.removeView(mMockADView);
                            }
                        }
                    });
                    mMockADView.addView(closeADButton,
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Half the display in each direction, centred: 540 by 960 on a 1080 by 1920
                    // screen.
                    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                    FrameLayout.LayoutParams layoutParams =
                            new FrameLayout.LayoutParams(
                                    displayMetrics.widthPixels / 2,
                                    displayMetrics.heightPixels / 2);
                    layoutParams.gravity = Gravity.CENTER;
                    viewGroup.addView(mMockADView, layoutParams);
                    mMockADView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cell.listener.onAdDidClick(cell.type, cell.callFrom, CHANNEL_MOCK, slotID);
                        }
                    });
                }
                // Runs even when mActivity is null, so the listener hears of a show although
                // nothing was drawn.
                cell.listener.onAdShow(CHANNEL_MOCK, slotID);
                // Only kind 3, with a listener implementing OnADRewardListener and an activity
                // set, gets the timed callbacks.
                if (adType == 3) {
                    if (cell.listener instanceof OnADRewardListener) {
                        if (mActivity != null) {
                            // Posting to the main looper keeps both callbacks on the UI thread
                            // whatever thread called show; closing the view does not cancel these
                            // posts.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((OnADRewardListener) cell.listener).onAdDidReward(cell.callFrom, CHANNEL_MOCK, slotID, 0, "success");
                                }
                            }, TIME_REWARD_CALLBACK);
                            // Completion fires at TIME_COMPLETE_CALLBACK, 2000 ms, one second
                            // after the reward at 1000 ms, so reward always arrives before
                            // completion.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((OnADRewardListener) cell.listener).onAdCompletion(CHANNEL_MOCK, 0, "success");
                                }
                            }, TIME_COMPLETE_CALLBACK);
                        }
                    }
                }
            }

            @Override
            public void setHidden(boolean hidden) {

            }

            @Override
            public boolean isHidden() {
                return true;
            }

            @Override
            public void dismiss() {

            }
        };
    }

    /**
     * Builds the handler for kinds 2 and 4; it takes the slot from cell.slotId, which loadAd has
     * already set to the fallback if needed, and overrides only showImpl.
     */
    private ADHandler createCommonAD(final ADCell cell) {
        return new ADHandler(cell) {
            @Override
            protected void showImpl(Activity activity, Map<String, String> reserved) {
                if (mActivity != null) {
                    ViewGroup viewGroup = (ViewGroup) mActivity.getWindow().getDecorView();
                    mMockADView = new LinearLayout(mActivity);
                    mMockADView.setBackgroundColor(Color.GRAY);
                    mMockADView.setOrientation(LinearLayout.VERTICAL);
                    mMockADView.setGravity(Gravity.CENTER);
                    String adName = "";
                    // Any other type leaves the label with an empty name.
                    if (cell.type == 2) {
                        adName = "视屏";
                    } else if (cell.type == 4) {
                        adName = "闪屏";
                    }
                    TextView textView = new TextView(mActivity);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText("模拟" + adName + "广告");
                    mMockADView.addView(textView,
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                    Button closeADButton = new Button(mActivity);
                    closeADButton.setText("关闭");
                    closeADButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cell.listener.onAdClose(CHANNEL_MOCK, cell.slotId);
                            ViewGroup parent = (ViewGroup) mMockADView.getParent();
                            if (parent != null) {
                                parent.removeView(mMockADView);
                            }
                        }
                    });
                    mMockADView.addView(closeADButton,
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The view spans the whole display, for example 1080 by 1920, and is centred,
                    // covering the activity's content.
                    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                    FrameLayout.LayoutParams layoutParams =
                            new FrameLayout.LayoutParams(
                                    displayMetrics.widthPixels,
                                    displayMetrics.heightPixels);
                    layoutParams.gravity = Gravity.CENTER;
                    viewGroup.addView(mMockADView, layoutParams);
                    mMockADView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cell.listener.onAdDidClick(cell.type, cell.callFrom, CHANNEL_MOCK, cell.slotId);
                        }
                    });
                }
                // As with the window handler, onAdShow fires even when no view was drawn; these
                // kinds get no reward or completion callback.
                cell.listener.onAdShow(CHANNEL_MOCK, cell.slotId);
            }
        };
    }
}
