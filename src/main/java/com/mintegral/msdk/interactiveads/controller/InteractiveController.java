/*
 * Drives one interactive ad unit from setup to display. init stores the context and unit id; load
 * requests settings, then gives an AdLoader the unit id and registers this controller as its
 * listener; show starts InteractiveShowActivity. Because it implements InteractiveStatusListener,
 * the loader, the entrance picture view and the show activity all report back here, and each event
 * is forwarded to the app's InteractiveAdsListener when one is set. Failures found by the
 * controller itself go through a main-looper Handler as message 2, so the listener hears of them
 * on the UI thread. The expected order is init (or initWithEntrance), then load, then show; the
 * static showCounts and showRequested are shared by every controller.
 */
package com.mintegral.msdk.interactiveads.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mintegral.msdk.base.controller.SDKController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.storage.prefs.PreferenceStore;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.base.utils.StringUtil;
import com.mintegral.msdk.interactiveads.activity.InteractiveShowActivity;
import com.mintegral.msdk.interactiveads.config.InteractiveConstants;
import com.mintegral.msdk.interactiveads.listener.InteractiveStatusListener;
import com.mintegral.msdk.interactiveads.listener.LoadMoreCallback;
import com.mintegral.msdk.interactiveads.loader.AdLoader;
import com.mintegral.msdk.interactiveads.loader.InteractiveDataManager;
import com.mintegral.msdk.interactiveads.out.InteractiveAdsListener;
import com.mintegral.msdk.interactiveads.report.InteractiveReporter;
import com.mintegral.msdk.interactiveads.view.MTGEntrancePictureView;
import com.mintegral.msdk.setting.SettingManager;
import com.mintegral.msdk.setting.SettingRequester;
import com.mintegral.msdk.setting.UnitSetting;
import com.mintegral.msdk.videocommon.download.ResourceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class InteractiveController implements InteractiveStatusListener {
    /**
     * Application callback; every forward to it is skipped while it is null, so events before
     * setting it are lost.
     */
    public InteractiveAdsListener listener;
    public AdLoader adLoader;
    /**
     * 0 at start, set to 1 by onMaterialLoaded and to -1 by onShowFail.
     */
    public int adState = 0;
    /**
     * Static, so a show() on any controller sets it for all; it is set even when show() returns
     * early.
     */
    public static boolean showRequested = false;

    private String logTag = "InteractiveController";
    /**
     * Count per unit id, static so shared by all controllers; onLoadMore resets this unit's entry
     * to 0.
     */
    private static Map<String, Integer> showCounts = new HashMap();
    /**
     * Guards load(); cleared at the start of every init call and set only when init succeeds.
     */
    private boolean initialized = false;
    private Context context;
    /**
     * Target for the entrance picture view; refreshEntranceView and onCampaignsLoaded do nothing
     * visual while it is null.
     */
    private ViewGroup container;
    private UnitSetting unitSetting;
    /**
     * Created lazily by refreshEntranceView and then reused; onCampaignsLoaded only updates it and
     * never creates it.
     */
    private MTGEntrancePictureView entrancePictureView;
    private Handler handler;

    private String imageUrl;
    /**
     * Set by onMaterialLoaded; show() passes it to the activity when present.
     */
    private CampaignEx campaign;
    /**
     * Each controller keeps the unit id of its own init.
     */
    public String unitId;
    public static String cachedUnitId;

    /**
     * Only builds the handler; if that throws, handler stays null and postLoadFail then drops
     * failures without telling the listener.
     */
    public InteractiveController() {
        try {
            // Bound to the main looper so callbacks posted from other threads run on the UI
            // thread. Codes handled: 2 load fail, 4 show fail, 6 click, 7 closed; 1 and any other
            // code are ignored.
            this.handler = new Handler(Looper.getMainLooper()) {
                @Override
                public final void handleMessage(Message msg) {
                    if (msg != null) {
                        Object object;
                        switch (msg.what) {
                            case 1:
                                break;
                            case 2:
                                if (InteractiveController.this.listener != null) {
                                    object = "";
                                    // A null or non-String obj leaves the empty string, which the
                                    // next check replaces with the generic error text.
                                    if (!(msg.obj == null || !(msg.obj instanceof String))) {
                                        object = (String) msg.obj;
                                    }
                                    if (TextUtils.isEmpty((String) object)) {
                                        object = "can't show because unknow error";
                                    }
                                    // Load failures are reported before the listener hears of
                                    // them; show failures in case 4 are not reported.
                                    InteractiveReporter.reportLoadFail(InteractiveController.this.context, (String) object, unitId, null);
                                    InteractiveController.this.listener.onInteractiveLoadFail((String) object);
                                    LogUtil.info(InteractiveController.this.logTag, "handler 数据load失败:" + ((String) object));
                                    break;
                                }
                                break;
                            case 4:
                                if (InteractiveController.this.listener != null) {
                                    object = "";
                                    if (!(msg.obj == null || !(msg.obj instanceof String))) {
                                        object = (String) msg.obj;
                                    }
                                    if (TextUtils.isEmpty((String) object)) {
                                        object = "can't show because unknow error";
                                    }
                                    InteractiveController.this.listener.onInteractiveShowFail((String) object);
                                    LogUtil.info(InteractiveController.this.logTag, "handler 数据show失败:" + ((String) object));
                                    break;
                                }
                                break;
                            case 6:
                                if (InteractiveController.this.listener != null) {
                                    InteractiveController.this.listener.onInteractiveAdClick();
                                    break;
                                }
                                break;
                            case 7:
                                if (InteractiveController.this.listener != null) {
                                    InteractiveController.this.listener.onInteractiveClosed();
                                    break;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores a null or empty unit id; a later call for the same unit overwrites the stored value.
     */
    public static void setShowCount(String unitId, int num) {
        try {
            if (!(showCounts == null || !StringUtil.isNotEmpty(unitId))) {
                showCounts.put(unitId, Integer.valueOf(num));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for an empty id, an unknown id, a stored null or any failure, so a caller cannot
     * tell "never set" from zero.
     */
    public static int getShowCount(String unitId) {
        try {
            if (!StringUtil.isNotEmpty(unitId)) {
                return 0;
            }
            if (showCounts != null && showCounts.containsKey(unitId)) {
                Integer num = (Integer) showCounts.get(unitId);
                if (num != null) {
                    return num.intValue();
                }
                return 0;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns true only when both arguments are non-null and properties holds a String under
     * unit_id; an Integer id such as 123 fails with a warning. An empty String id still succeeds
     * here, but load() later rejects it with "unitid is null".
     */
    public final boolean init(Context context, Map<String, Object> properties) {
        boolean result = false;
        try {
            this.initialized = false;
            if (properties == null) {
                LogUtil.warn(this.logTag, "init error params==null");
            } else if (context == null) {
                LogUtil.warn(this.logTag, "init context ==null");
            } else if (properties.containsKey("unit_id") && (properties.get("unit_id") instanceof String)) {
                this.unitId = (String) properties.get("unit_id");
                if (!TextUtils.isEmpty(this.unitId)) {
                    // Saved as interactive_unitid, which the settings request in load() and
                    // InteractiveDataManager.getUnitSetting read, so the last successful init wins
                    // for them.
                    PreferenceStore.getInstance().putString("interactive_unitid", this.unitId);
                }
                this.context = context;
                this.initialized = true;
                result = true;
                // These run after the state is set; if either throws, the catch resets initialized
                // and returns false.
                ResourceManager.getInstance().prepare();
                InteractiveReporter.reportInit(context, this.unitId);
            } else {
                LogUtil.warn(this.logTag, "init error,make sure you have unitid");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            this.initialized = false;
        }
        return result;
    }

    /**
     * Runs init first, then builds the entrance view only when both container and imageUrl are
     * non-null; the result is init's result unless building the view throws, which gives false.
     */
    public final boolean initWithEntrance(Context context, Map<String, Object> properties, ViewGroup container, String imageUrl) {
        boolean isInit = init(context, properties);
        try {
            this.initialized = isInit;
            if (!(container == null || imageUrl == null)) {
                this.container = container;
                this.imageUrl = imageUrl;
                refreshEntranceView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.initialized = false;
            return false;
        }
        return this.initialized;
    }

    /**
     * Takes effect on the next refreshEntranceView call; nothing is redrawn here.
     */
    public final void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Also overwritten by onCampaignsLoaded with the loaded campaign's icon when a container is
     * set.
     */
    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Checks context, then unit id, then the init flag; each failure reaches the listener
     * asynchronously as a load failure through the handler, never as a return value.
     */
    public final void load() {
        try {
            if (this.context == null) {
                postLoadFail("context is null");
                LogUtil.info(this.logTag, "load context is null");
            } else if (TextUtils.isEmpty(unitId)) {
                postLoadFail("unitid is null");
                LogUtil.info(this.logTag, "load unitid is null");
            } else if (this.initialized) {
                InteractiveController interactiveController;
                try {
                    interactiveController = this;
                    try {
                        // The settings request is made with the unit id stored in preferences, not
                        // this controller's; a failure here does not stop the load.
                        new SettingRequester().requestSettings(interactiveController.context, SDKController.getInstance().getAppId(), SDKController.getInstance().getAppKey(), PreferenceStore.getInstance().getString("interactive_unitid"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SettingManager.getInstance();
                    // Falls back to a default unit setting when none is stored for this app and
                    // unit.
                    interactiveController.unitSetting = SettingManager.getUnitSetting(SDKController.getInstance().getAppId(), unitId);
                    if (interactiveController.unitSetting == null) {
                        interactiveController.unitSetting = UnitSetting.getDefaultUnitSetting(unitId);
                        LogUtil.info(interactiveController.logTag, "获取默认的unitsetting");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                interactiveController = this;
                try {
                    // An existing loader is reused only if it was built for the same unit id;
                    // otherwise a new one replaces it.
                    if (interactiveController.adLoader == null || !unitId.equals(interactiveController.adLoader.getUnitId())) {
                        interactiveController.adLoader = new AdLoader(interactiveController.context, unitId);
                    }
                    // Registered on every load, so a reused loader reports to this controller.
                    interactiveController.adLoader.setListener(interactiveController);
                    interactiveController.adLoader.startLoad();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                postLoadFail("init error");
                LogUtil.info(this.logTag, "load init error");
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            postLoadFail("can't show because unknow error");
        }
    }

    /**
     * Needs context, container and imageUrl; the first missing one is logged and nothing changes.
     */
    public final void refreshEntranceView() {
        if (this.context == null) {
            LogUtil.info(this.logTag, "refreshEntranceView error mContext == null");
        } else if (this.container == null) {
            LogUtil.info(this.logTag, "refreshEntranceView error container == null");
        } else if (this.imageUrl == null) {
            LogUtil.info(this.logTag, "refreshEntranceView error imageUrl == null");
        } else {
            // Context is known non-null here, so the view is created once per controller; creating
            // it also makes this controller the static listener of InteractiveShowActivity.
            if (this.entrancePictureView == null && this.context != null) {
                this.entrancePictureView = new MTGEntrancePictureView(this.context, null);
                InteractiveShowActivity.interactiveStatusListener = this;
            }
            this.entrancePictureView.setUnitId(unitId);
            // this.campaign is still null until onMaterialLoaded has run.
            this.entrancePictureView.refreshUI(this.context, this.imageUrl, this.campaign);
            // Every call clears the container before adding the view, so any other children are
            // removed.
            this.container.removeAllViews();
            this.container.addView(this.entrancePictureView);
        }
    }

    public final void show() {
        showRequested = true;
        // While a page is already showing, only a toast appears and no listener callback fires.
        if (InteractiveConstants.isShown) {
            Toast.makeText(this.context, "current page is showing", 0).show();
            return;
        }
        Intent intent;
        if (this.campaign != null) {
            intent = new Intent(this.context, InteractiveShowActivity.class);
            intent.putExtra("campaign", this.campaign);
            // An activity started from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(this.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("unitId", unitId);
            // The activity reports through this static field, so the most recent show() or
            // entrance setup decides which controller receives its events.
            InteractiveShowActivity.interactiveStatusListener = this;
            this.context.startActivity(intent);
            return;
        }
        // Without a loaded campaign the activity is launched with only the unit id.
        intent = new Intent(this.context, InteractiveShowActivity.class);
        if (!(this.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("unitId", unitId);
        InteractiveShowActivity.interactiveStatusListener = this;
        this.context.startActivity(intent);
    }

    /**
     * Posts instead of calling, so the listener runs on the main thread after the current call
     * returns.
     */
    private void postLoadFail(String msg) {
        try {
            if (this.handler != null) {
                Message message = Message.obtain();
                message.obj = msg;
                message.what = 2;
                this.handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first campaign is used. An empty list, or a first campaign without an interactive
     * URL, fails with "data is null", and that failure is reported only when a listener is set.
     */
    @Override
    public final void onCampaignsLoaded(List<CampaignEx> campaignList) {
        if (campaignList == null || campaignList.size() <= 0) {
            if (this.listener != null) {
                this.listener.onInteractiveLoadFail("data is null");
                InteractiveReporter.reportLoadFail(this.context, "data is null", unitId, null);
            }
            return;
        }
        CampaignEx ca = (CampaignEx) campaignList.get(0);
        if (TextUtils.isEmpty(ca.getKeyIaUrl())) {
            if (this.listener != null) {
                this.listener.onInteractiveLoadFail("data is null");
                InteractiveReporter.reportLoadFail(this.context, "data is null", unitId, ca);
            }
            return;
        }
        // The entrance view update and the campaign event report happen only when a container
        // exists; the campaign's icon replaces imageUrl.
        if (this.container != null) {
            String imageUrl = ca.getKeyIaIcon();
            if (this.context == null) {
                LogUtil.info(this.logTag, "refreshEntranceView error mContext == null");
            } else if (imageUrl == null) {
                LogUtil.info(this.logTag, "refreshEntranceView error imageUrl == null");
            } else {
                this.imageUrl = imageUrl;
                if (this.entrancePictureView != null) {
                    this.entrancePictureView.setUnitId(unitId);
                    this.entrancePictureView.refreshUI(this.context, imageUrl, ca);
                } else {
                    LogUtil.info(this.logTag, "refreshEntranceView failed entrancePictureView == null");
                }
            }
            InteractiveReporter.reportCampaignEvent(this.context, ca, 1, unitId);
        }
        if (this.listener != null) {
            // Success carries the campaign's getKeyIaRst value and is sent whether or not a
            // container exists.
            this.listener.onInteractivelLoadSuccess(ca.getKeyIaRst());
        }
    }

    /**
     * The listener is told before campaign and adState are set, so a show() made inside that
     * callback launches with the previous campaign.
     */
    @Override
    public final void onMaterialLoaded(CampaignEx campaign) {
        if (this.listener != null) {
            this.listener.onInterActiveMaterialLoadSuccess();
        }
        this.campaign = campaign;
        this.adState = 1;
    }

    @Override
    public final void onShowSuccess() {
        if (this.listener != null) {
            this.listener.onInteractiveShowSuccess();
        }
    }

    /**
     * Marks the state as failed before forwarding, so the listener already sees adState -1.
     */
    @Override
    public final void onShowFail(String msg) {
        this.adState = -1;
        if (this.listener != null) {
            this.listener.onInteractiveShowFail(msg);
        }
    }

    /**
     * Called directly on the loader's thread, not through the handler, and not reported here.
     */
    @Override
    public final void onLoadFail(String msg) {
        if (this.listener != null) {
            this.listener.onInteractiveLoadFail(msg);
        }
    }

    /**
     * Stores the unit ids that InteractiveDataManager.getCacheIdsString reads, turns on load-more
     * mode and resets this unit's show count before requesting ads tagged "loadmore".
     */
    @Override
    public final void onLoadMore(JSONArray unitids, LoadMoreCallback callback) {
        InteractiveDataManager.getInstance(this.context).unitIds = unitids;
        InteractiveDataManager.getInstance(this.context).setLoadMore(true);
        showCounts.put(unitId, Integer.valueOf(0));
        // Unlike load(), any existing loader is reused whatever unit id it was built for.
        if (this.adLoader == null) {
            this.adLoader = new AdLoader(this.context, unitId);
        }
        this.adLoader.setListener(this);
        this.adLoader.requestAds("loadmore", callback);
    }

    /**
     * Only logs the tag; the app listener hears nothing.
     */
    @Override
    public final void onZipStatus(int campaignTag) {
        LogUtil.error("InteractiveController", "InteractiveController ZIP campaignTag.equals" + campaignTag);
    }

    /**
     * Direct call, bypassing handler case 7.
     */
    @Override
    public final void onClosed() {
        if (this.listener != null) {
            this.listener.onInteractiveClosed();
        }
    }

    /**
     * Direct call, bypassing handler case 6.
     */
    @Override
    public final void onAdClick() {
        if (this.listener != null) {
            this.listener.onInteractiveAdClick();
        }
    }

    @Override
    public final void onPlayingComplete(boolean complete) {
        if (this.listener != null) {
            this.listener.onInteractivePlayingComplete(complete);
        }
    }
}
