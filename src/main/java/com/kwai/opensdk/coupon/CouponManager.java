/*
 * Drives the coupon prompts shown to a player. It asks the server whether a coupon popup applies,
 * updates the float view's coupon indicators, and then shows either a text tip or a coupon list
 * once every icon has loaded. A SharedPreferences file stores a date and one flag per game id, so
 * the popup is shown at most once per day for each game id. The file is wiped when its stored date
 * differs from today. It also opens the coupon list page for a "/coupon" deep link, shows a
 * delayed popup after payment, and asks the server to cancel a coupon order.
 */
package com.kwai.opensdk.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.common.AppForegroundStatusTracker;
import com.kwai.common.CommonConstant;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.config.ConfigTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.web.KwaiWebViewActivity;
import com.kwai.common.internal.web.bridge.CheckCouponEnableBridge;
import com.kwai.common.pay.model.CouponCancelResult;
import com.kwai.common.pay.model.CouponPaySuccessPopupResult;
import com.kwai.common.pay.model.CouponPopupResult;
import com.kwai.common.pay.request.CouponOrderCancel;
import com.kwai.common.pay.request.CouponPaySuccessPopup;
import com.kwai.common.pay.request.CouponPopup;
import com.kwai.common.user.User;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ImageLoader;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.common.view.TipDialog;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.common.Constant;
import com.kwai.opensdk.view.FloatView;
import com.kwai.sdk.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CouponManager {

    private static final String TAG = "CouponManager";

    /**
     * Name of the preferences file shared by recordCouponHintExpose and getUserCouponExposeState;
     * it holds one date entry plus one boolean per game id.
     */
    private String KS_COUPON_SP = "ks_coupon_sp";
    private final String KEY_SP_DATE = "save_date";
    ImageLoader imageLoader;


    public CouponManager() {
        // The loader is sized with 10 * 1024 * 1024 = 10,485,760 and is shared by getBitmap,
        // removeBitmap and the icon downloads in showCouponPopup.
        imageLoader = new ImageLoader(KwaiAPIFactory.getContext(), 10 * 1024 * 1024);
    }

    /**
     * Holder idiom: INSTANCE is created when CouponManagerHolder is first initialised, which
     * happens on the first getInstance call, and JVM class initialisation runs that creation only
     * once.
     */
    public static CouponManager getInstance() {
        return CouponManagerHolder.INSTANCE;
    }

    private static class CouponManagerHolder {
        private static CouponManager INSTANCE = new CouponManager();
    }

    /**
     * Returns null while GlobalData has no context, and both preference methods then skip their
     * read or write.
     */
    private SharedPreferences getSP(String spName) {
        SharedPreferences sp = null;
        Context context = GlobalData.getContext();
        if (context != null) {
            sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            return sp;
        }
        return null;
    }

    /**
     * Writes today's date and a true flag for gameId in one synchronous commit. Because the date
     * is refreshed on every write, old flags are dropped only when getUserCouponExposeState later
     * reads a date other than today.
     */
    public void recordCouponHintExpose(String gameId) {
        SharedPreferences sp = getSP(KS_COUPON_SP);
        if (sp != null) {
            sp.edit().putString(KEY_SP_DATE, getTodayStr()).putBoolean(gameId, true).commit();

        }

    }

    /**
     * Example: a flag written yesterday leaves yesterday's date stored, so today's call sees the
     * mismatch, clears the whole file and returns false. If no context is available, it also
     * returns false.
     */
    public boolean getUserCouponExposeState(String gameId) {
        SharedPreferences sp = getSP(KS_COUPON_SP);
        if (sp != null) {

            String saveDate = sp.getString(KEY_SP_DATE,"");
            String today = getTodayStr();
            if(!today.equals(saveDate)){
               // The clear removes every game id's flag along with the date, not just the entry
               // for this gameId.
               sp.edit().clear().commit();
            }
            return sp.getBoolean(gameId, false);
        }
        return false;
    }


    public void getBitmap(String mIconUrl, ImageLoader.BitmapCallback callback) {
        imageLoader.getBitmap(mIconUrl, false, callback);
    }


    /**
     * A null bitmap is ignored; otherwise the loader's reference to it is released.
     */
    public void removeBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            imageLoader.removeRefrence(bitmap);
        }
    }


    private String getTodayStr() {
        // A new formatter is created on each call, because SimpleDateFormat must not be shared
        // across threads. The pattern uses the device's default time zone to decide what "today"
        // is.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(new Date());
    }


    /**
     * Returns without doing anything when coupons are switched off in config, when user is null,
     * or when the bind list is null or empty. A "ks" binding leads to a popup request; any other
     * binding clears the coupon indicators and, if isshowTip is set, shows a tip linking to the
     * user center. activity may be null, in which case the current foreground activity is used.
     */
    public void showCouponHint(User user, boolean isshowTip, Activity activity) {

        if (!ConfigTask.isCouponEnable()) {
            Flog.d(TAG, "coupon switch is false......");
            return;
        }
        if (user != null) {
            List<String> bind_channel = user.getBind_channel();
            if (bind_channel != null && bind_channel.size() != 0) {
                if (bind_channel.contains("ks")) {
                    String appId = DataUtil.getAppId();
                    // Inside a parasitic game, the popup is requested for the current parasitic
                    // app id instead of the host app id.
                    if(MultiGame.getInstance().isInParasiticGame()){
                        appId = MultiGame.getInstance().getCurrentParasiticAppId();
                    }
                    KwaiHttp.ins().create(CouponPopup.class).couponPop(appId,true).subscribe(
                            new KwaiHttp.KwaiHttpSubscriber<CouponPopupResult>() {

                                @Override
                                public void onResponse(CouponPopupResult result) {
                                    // Only result 1 leads to showCouponPopup; any other value is
                                    // dropped, and a failure is only logged.
                                    if (result.getResult() == 1) {
                                        showCouponPopup(activity, user, result);
                                        Flog.e(TAG, " result : " + result);
                                    }

                                }

                                @Override
                                public void onFailure(Exception e) {
                                    e.printStackTrace();
                                    Flog.e(TAG, " request popup exception : " + e.getMessage());
                                }
                            });
                } else {
                    // Without the "ks" binding no coupon applies, so the float text, red dot and
                    // bridge count are reset before the optional tip.
                    resetFloatState();
                    if (isshowTip) {
                        HashMap<String, String> param = new HashMap<>();
                        param.put("traceId", "");
                        SDKReport.report("allin_sdk_coupon_bind_kwai_show", param);
                        SpannableStringBuilder spannableString = Util.getColorClickSpannableString("您需要在&&【悬浮球】>【用户中心】>【账号管理】&&绑定快手账号，才能领取优惠券",
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        // Prefers the activity that was passed in and falls back
                                        // to the foreground one; the click does nothing if neither
                                        // exists.
                                        Activity mActivity = null;
                                        if (activity != null) {
                                            mActivity = activity;
                                        } else {
                                            mActivity = AppForegroundStatusTracker.getInstance().getCurrentForegroundActivity();
                                        }

                                        if (mActivity == null) {
                                            return;
                                        }

                                        Intent intent = new Intent(mActivity, KwaiWebViewActivity.class);
                                        Bundle args = new Bundle();
                                        args.putBoolean("extra_need_show_title", true);
                                        args.putString("extra_title", ResourceManager.getString(mActivity, "kwai_opensdk_user_center"));
                                        // The web view loads the game redirect address built from
                                        // the game token's id and token, with redirect_uri set to
                                        // the user center address that carries the current
                                        // hasChange value.
                                        args.putString("extra_url", Constant.getGameRedirectUrl(CommonConfigManager.getAppId(), KwaiAPIFactory.getGameToken().getGameId(), KwaiAPIFactory.getGameToken().getGameToken(), Constant.getUserCenterUrl(CommonConfig.getInstance().getHasChange())));
                                        args.putInt("extra_request_code", 1003);
                                        intent.putExtras(args);
                                        // Any view with the "tipDialog" id is detached from its
                                        // parent before the web page starts, so the tip is taken
                                        // off the window first.
                                        View tip = mActivity.getWindow().getDecorView().findViewById(ResourceManager.findIdByName(mActivity, "tipDialog"));
                                        if (tip != null) {
                                            ViewGroup parent = (ViewGroup) tip.getParent();
                                            if (parent != null) {
                                                parent.removeView(tip);
                                            }
                                        }
                                        mActivity.startActivity(intent);
                                    }
                                });
                        TipDialog.showSimpleTipWithoutIcon(activity == null ? AppForegroundStatusTracker.getInstance().getCurrentForegroundActivity() : activity, "提示", spannableString, "确定", null);
                    }
                }
            }
        }

    }


    public boolean checkStartCouponList(Intent intent) {

        Schema schemaUri = parseScheme(intent);
        if (schemaUri == null) {
            return false;
        }
        if ("/coupon".equals(schemaUri.path)) {
            if (schemaUri.param != null && schemaUri.param.size() != 0) {
                KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB)
                        .with("extra_title", "我的优惠券")
                        .with("right_title", "规则")
                        .with("extra_need_show_title", true)
                        .with("extra_url", CommonConstant.getCouponListHost())
                        .request(
                                new KwaiRouter.RouterResponse() {
                                    @Override
                                    public void handleResponse(String event) {

                                        // Only the "right_click" event is handled: it reports the
                                        // click and opens the rules page, passing an empty right
                                        // title; other events are ignored.
                                        if ("right_click".equals(event)) {
                                            HashMap<String, String> param = new HashMap<>();
                                            param.put("traceId", "");
                                            SDKReport.report("allin_sdk_coupon_rules_click", param);

                                            KwaiRouter.getInstance()
                                                    .get(KwaiRouterCatalog.ACTIVITY_WEB)
                                                    .with("extra_url", CommonConstant.getCouponRulesHost())
                                                    .with("extra_need_show_title", true)
                                                    .with("extra_title", "优惠券使用规则")
                                                    .with("right_title", "")
                                                    .request();
                                        }
                                    }
                                }
                        );
                return true;
            }
        }
        return false;
    }


    /**
     * Clears every coupon indicator at once: hides the coupon info, empties the text, removes the
     * red dot and sets the bridge count to 0.
     */
    private void resetFloatState() {
        Flog.e("All_", " resetFloatState : ");
        FloatView.setShowCouponInfo(false);
        FloatView.setCouponText("");
        FloatView.setFloatViewRedIconStatus(false);
        CheckCouponEnableBridge.couponCount = 0;
    }


    /**
     * First applies the float state from the response whether or not the popup was already seen.
     * It then stops if the popup was already exposed today or the popup model is null. Popup type
     * 1 shows a text tip on the UI thread. Type 2 downloads every coupon icon, then shows the
     * list. Any other type only updates the float state.
     */
    private void showCouponPopup(Activity activity, User user, CouponPopupResult couponPopupResult) {

        // The red dot follows whether the floating text is non-empty; the coupon info additionally
        // requires that this game id has not been exposed today.
        FloatView.setFloatViewRedIconStatus(!TextUtils.isEmpty(couponPopupResult.getFloating()));
        FloatView.setShowCouponInfo(!TextUtils.isEmpty(couponPopupResult.getFloating()) && !CouponManager.getInstance().getUserCouponExposeState(user.gameId));
        FloatView.setCouponText(couponPopupResult.getFloating());
        CheckCouponEnableBridge.couponCount = couponPopupResult.getCount();

        FloatView.reportFloatShow();

        Flog.e(TAG, " showCouponPopup:");


        // The earlier expose check already cleared a stale file, so this read sees the same
        // current-day state.
        if (CouponManager.getInstance().getUserCouponExposeState(user.gameId)) {
            Flog.d(TAG, "coupon has exposed...");
            return;
        }
        CouponPopupResult.PopupModel popupModel = couponPopupResult.getPopupModel();
        if (popupModel == null) {
            Flog.e(TAG, "error : CouponPopupResult  has empty popupmodel");
            return;
        }

        if (couponPopupResult.getPopupType() == 1) {
            // Type 1 needs both floating text and a description; otherwise the error is only
            // logged and nothing is shown.
            if (!TextUtils.isEmpty(couponPopupResult.getFloating()) && !(popupModel == null) && !TextUtils.isEmpty(popupModel.getDescription())) {
                ThreadUtil.executeUI(new Runnable() {
                    @Override
                    public void run() {
                        Activity mActivity = null;
                        if (activity != null) {
                            mActivity = activity;
                        } else {
                            mActivity = AppForegroundStatusTracker.getInstance().getCurrentForegroundActivity();
                        }

                        // Returns before recording exposure when no usable activity exists, so a
                        // popup that was never displayed is not counted.
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        CouponManager.getInstance().recordCouponHintExpose(user.gameId);
                        Bundle args = new Bundle();
                        args.putString("key_title", popupModel.getTitle());
                        args.putString("key_h5_message", popupModel.getH5SMessage());
                        args.putString("key_h5", popupModel.getH5Schema());
                        args.putString("key_message", popupModel.getDescription());
                        KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_COUPON_TIP).with(args).request();
                    }
                });
            } else {
                Flog.e(TAG, "error : popupmodel  info has error");
            }
        } else if (couponPopupResult.getPopupType() == 2) {
            List<CouponPopupResult.Coupon> coupons = popupModel.getCoupons();
            if (coupons != null && coupons.size() != 0) {
                // Keyed by coupon index, so the bitmaps come back in coupon order whichever
                // download finishes first; the synchronized block guards callbacks that may run
                // concurrently.
                final SparseArray<Bitmap> bitmapMap = new SparseArray<>();
                for (int i = 0; i < coupons.size(); i++) {
                    final int couponIndex = i;
                    String icon = coupons.get(i).getIcon();
                    ImageLoader.BitmapCallback callback = new ImageLoader.BitmapCallback() {
                        @Override
                        public void onFinish(Bitmap bitmap) {
                            boolean downLoadFinish;
                            synchronized (bitmapMap) {
                                bitmapMap.put(couponIndex, bitmap);
                                // Completion means one entry per coupon. Example: with 3 coupons
                                // whose callbacks arrive for indices 2, 0 and 1, only the third
                                // put brings the size to 3, so only that callback builds the
                                // popup.
                                downLoadFinish = bitmapMap.size() == coupons.size();
                            }

                            if (downLoadFinish) {
                                ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
                                for (int i = 0; i < coupons.size(); i++) {
                                    bitmapList.add(bitmapMap.get(i));
                                }
                                // Exposure is recorded only after every icon has loaded. If any
                                // icon fails, onFaild only logs, the size never reaches the coupon
                                // count, and neither the popup nor the record happens.
                                CouponManager.getInstance().recordCouponHintExpose(user.gameId);
                                Bundle args = new Bundle();
                                args.putParcelableArrayList("key_bitmap", bitmapList);
                                // The coupons are serialised with Gson, using a TypeToken, so the
                                // receiving view gets the full list as JSON next to the bitmaps in
                                // the same order.
                                args.putString("key_couponList", new Gson().toJson(coupons, new TypeToken<List<CouponPopupResult.Coupon>>() {
                                }.getType()));
                                args.putString("key_title", popupModel.getTitle());
                                args.putString("key_tip", popupModel.getTip());
                                args.putString("key_h5_message", popupModel.getH5SMessage());
                                args.putString("key_h5", popupModel.getH5Schema());
                                args.putString("key_message", popupModel.getDescription());
                                //展示优惠券弹窗
                                KwaiRouter.getInstance()
                                        .get(KwaiRouterCatalog.VIEW_COUPON_TIP_LIST)
                                        .with(args)
                                        .request();
                            }
                        }

                        @Override
                        public void onFaild() {
                            Flog.e(TAG, "error : load bitmap error");
                        }
                    };
                    // Downloads are started in index order, but their callbacks may finish in any
                    // order, which is why results are stored by index.
                    imageLoader.getBitmap(icon, false, callback);

                }

            }

        }

    }


    /**
     * Waits 3000 ms, then requests the post-payment popup for this order under the current
     * parasitic app id. A tip is shown only when the code is 1 and both the title and the content
     * are non-empty.
     */
    public void showPaySuccessCouponPop(final String orderId) {
        ThreadUtil.executeUIDelay(new Runnable() {
            @Override
            public void run() {
                KwaiHttp.ins().create(CouponPaySuccessPopup.class).couponPaySuccessPop(MultiGame.getInstance().getCurrentParasiticAppId(),orderId).subscribe(
                        new KwaiHttp.KwaiHttpSubscriber<CouponPaySuccessPopupResult>() {

                            @Override
                            public void onResponse(CouponPaySuccessPopupResult result) {
                                if (result.getCode() == 1) {
                                    if (result.getPopupModel() != null && result.getPopupModel().getContent() != null && !TextUtils.isEmpty(result.getPopupModel().getContent())
                                            && result.getPopupModel().getTitle() != null && !TextUtils.isEmpty(result.getPopupModel().getTitle())) {
                                        ThreadUtil.executeUI(new Runnable() {
                                            @Override
                                            public void run() {
                                                // No activity is passed in, so the foreground
                                                // activity at response time is used, and nothing is
                                                // shown if it is missing or finishing.
                                                Activity mActivity = AppForegroundStatusTracker.getInstance().getCurrentForegroundActivity();
                                                if (mActivity == null || mActivity.isFinishing()) {
                                                    return;
                                                }
                                                TipDialog.showSimpleTipWithoutIcon(mActivity, result.getPopupModel().getTitle(), result.getPopupModel().getContent()
                                                        , "确定", null);
                                            }
                                        });
                                    }
                                }
                                // The result is logged for every code, including ones that show no
                                // popup.
                                Flog.w(TAG, " result : " + result);
                            }

                            @Override
                            public void onFailure(Exception e) {
                                e.printStackTrace();
                                Flog.e(TAG, " CouponPaySuccessPopup exception : " + e.getMessage());
                            }
                        });
            }
        }, 3000L);

    }

    /**
     * A null or empty orderId only logs and returns. Otherwise the cancel request is sent, and
     * both the response and any failure are only logged, so callers get no outcome.
     */
    public void releaseCoupon(final String orderId) {
        if(TextUtils.isEmpty(orderId)){
            Flog.d(TAG,"releaseCoupon: "+orderId);
            return;
        }
        KwaiHttp.ins().create(CouponOrderCancel.class).cancelCouponOrder(MultiGame.getInstance().getCurrentParasiticAppId(),orderId).subscribe(new KwaiHttp.KwaiHttpSubscriber<CouponCancelResult>() {
            @Override
            public void onResponse(CouponCancelResult couponCancelResult) {

                if(couponCancelResult!= null){
                    Flog.d("CouponOrderCancel",""+couponCancelResult.getCode() + couponCancelResult.getMsg());
                }

            }

            @Override
            public void onFailure(Exception e) {
                Flog.d("CouponOrderCancel","failure: "+e.getMessage());

            }
        });
    }

    /**
     * Holds the parts of an intent's data URI as produced by parseScheme; checkStartCouponList
     * reads its path and param fields directly.
     */
    public static class Schema {

        private String schema;
        private String host;
        private String path;
        private Map<String, String> param;

        public Schema(Map<String, String> param, String host, String path, String schema) {
            this.param = param;
            this.path = path;
            this.schema = schema;
            this.host = host;
        }

        public Map<String, String> getParam() {
            return param;
        }

        public String getSchema() {
            return schema;
        }

        public String getPath() {
            return path;
        }

        public String getHost() {
            return host;
        }
    }

    /**
     * Returns null when the intent or its data is null, or when parsing throws.
     * getQueryParameterNames throws for non-hierarchical URIs such as "mailto:a", and that
     * exception is caught and logged here. Otherwise it maps each non-empty query name to its
     * value.
     */
    public Schema parseScheme(Intent intent) {
        if (intent != null && intent.getData() != null) {
            try {
                Uri uri = intent.getData();
                String schema = uri.getScheme();
                String host = uri.getHost();
                String path = uri.getPath();
                Set<String> parameterNames = uri.getQueryParameterNames();
                Flog.e(TAG, "parameterNames . size :" + parameterNames.size());
                if (parameterNames.size() >= 0) {
                    Map<String, String> params = new HashMap<>();
                    for (String key : parameterNames) {
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        // getQueryParameter returns the first decoded value for a repeated name,
                        // so "?a=1&a=2" maps a to "1".
                        params.put(key, uri.getQueryParameter(key));
                    }
                    return new Schema(params, host, path, schema);
                }
                return new Schema(null, host, path, schema);
            } catch (Throwable e) {
                Flog.e(TAG, e.getMessage());
            }
        }

        return null;

    }
}
