/*
 * Shows one tab of an app wall: once its view exists and the tab is visible, it fills the tab from
 * cached campaigns or else requests them through WallRequester, then renders them in a
 * BottomRefreshListView. The list header can hold a feed banner, a titled grid of six, a titled
 * row of four and a title above the adapter rows. Scrolling to the bottom requests another page,
 * which is appended to the same list. A loading view, a retry view or the list is swapped into one
 * root layout. Impressions go through eventCacheListener, clicks go into clickEventStore, and
 * tracked requesters are released in onDestroy.
 */
package com.mintegral.msdk.appwall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mintegral.msdk.appwall.entity.AppWallTemplate;
import com.mintegral.msdk.appwall.entity.Layer;
import com.mintegral.msdk.appwall.entity.UnitConfig;
import com.mintegral.msdk.appwall.entry.WallRequester;
import com.mintegral.msdk.appwall.grid.AppWallAdapter;
import com.mintegral.msdk.appwall.callback.AppWallCallback;
import com.mintegral.msdk.appwall.report.ReportManager;
import com.mintegral.msdk.appwall.report.eventcache.EventCacheItem;
import com.mintegral.msdk.appwall.report.eventcache.EventCacheListener;
import com.mintegral.msdk.appwall.report.eventcache.EventCacheStore;
import com.mintegral.msdk.appwall.util.WallViewCleaner;
import com.mintegral.msdk.appwall.view.RoundImageView;
import com.mintegral.msdk.appwall.view.StarLevelView;
import com.mintegral.msdk.appwall.view.ZoomTextView;
import com.mintegral.msdk.base.common.SdkConfig;
import com.mintegral.msdk.base.common.image.ImageLoadListener;
import com.mintegral.msdk.base.common.image.ImageLoader;
import com.mintegral.msdk.base.common.impression.ImpressionSender;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.db.CacheManagerFactory;
import com.mintegral.msdk.base.db.CampaignCache;
import com.mintegral.msdk.base.entity.AppIdentity;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.base.fragment.BaseFragment;
import com.mintegral.msdk.base.utils.CampaignUtils;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.click.ClickHandler;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.shell.MTGActivity;
import com.mintegral.msdk.widget.MTGImageView;
import com.mintegral.msdk.widget.SingleClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONArray;

/**
 * The fields below are shared between lifecycle callbacks and asynchronous request callbacks.
 * viewCreated, visibleToUser and dataLoaded gate loadContent, and destroyed turns the wall
 * callbacks into no-ops. campaigns is the list handed to the adapter; later pages are appended to
 * it before notifyDataSetChanged.
 */
public final class TabListFragment extends BaseFragment {
    /**
     * Created once by showCampaignList and not replaced afterwards; while it is null no list has
     * been built, and attachListView does nothing.
     */
    private BottomRefreshListView listView;
    /**
     * Single container holding whichever of the loading view, retry view or list is current;
     * onCreateView keeps returning this same instance, so its content survives view recreation.
     */
    private RelativeLayout rootLayout;
    private View loadingView;
    private View retryView;
    /**
     * Null until the first list is shown, and set back to null by showErrorView; onSuccess tests
     * it to choose between building the list and appending a page.
     */
    private List<CampaignEx> campaigns;
    private AppWallAdapter adapter;

    /**
     * Set in onCreateView; loadContent does nothing before it is true.
     */
    private boolean viewCreated;
    /**
     * Once true, loadContent stops. A network response sets it (even an empty one), as does using
     * cached campaigns, and showErrorView clears it so the retry button can load again.
     */
    private boolean dataLoaded;
    /**
     * Mirrors the user-visible hint; loadContent only runs while it is true.
     */
    private boolean visibleToUser;
    private Handler handler;
    /**
     * Mode sent with each wall request. It starts equal to expectedMode, and the request callbacks
     * only change the list while the two still match.
     */
    private int loadMode;
    private int expectedMode;
    public final ReportManager reportManager;
    private Context context;
    private String unitId;
    private UnitConfig tabSettings;
    /**
     * True until the first network page builds the list; it guards the build branch in onSuccess.
     */
    private boolean firstLoad = true;
    /**
     * True when the template carries a feed config; its only use here is to make loadContent
     * schedule the feed ad queue.
     */
    private boolean hasLocalCache;
    ClickHandler clickHandler;
    private int tabPosition;
    AppWallTemplate tabConfig;
    /**
     * 8dp in pixels. It is used as the root's side padding, and it is subtracted twice from the
     * screen width when sizing grid and row items.
     */
    private int padding;
    public EventCacheStore clickEventStore;
    public EventCacheStore impressionEventStore;
    private LinearLayout headerLayout;
    private boolean hasHeaderBanner;
    /**
     * Becomes true on the first scroll to the bottom. From then on, an empty or failed response
     * shows a toast instead of replacing the list with the retry view.
     */
    private boolean hasFeedSource = false;
    /**
     * Taken from the feed config's isCtaMove and passed to the banner's ZoomTextView.
     */
    private boolean zoomEnabled = false;
    ImpressionSender impressionSender;
    public EventCacheListener eventCacheListener;
    /**
     * Each WallRequester this fragment creates is added here so that onDestroy can release it.
     * onDestroy then sets the list to null, after which new requesters are not tracked.
     */
    private List<WallRequester> requests = new ArrayList();
    /**
     * Set first in onDestroy. The wall callbacks and the feed success callback return early when
     * it is true, so they don't touch views of a destroyed fragment.
     */
    boolean destroyed;

    /**
     * The template's category picks the load mode: category 0 gives mode 0, and any other category
     * gives mode 2. The SdkController context is filled from this one only if it has none yet. A
     * new EventCacheListener is registered as the impression store's listener, so
     * impressionEventStore must be non-null.
     */
    public TabListFragment(Context context, EventCacheStore clickEventStore, EventCacheStore impressionEventStore, ClickHandler clickHandler, String str, AppWallTemplate appWallTemplate, ReportManager reportManager, int i) {
        this.context = context;
        if (SdkController.getInstance().getContext() == null && this.context != null) {
            SdkController.getInstance().setContext(this.context);
        }
        this.handler = new Handler();
        this.tabConfig = appWallTemplate;
        if (this.tabConfig.getCategory() != 0) {
            this.expectedMode = 2;
        } else {
            this.expectedMode = 0;
        }
        this.loadMode = this.expectedMode;
        this.clickHandler = clickHandler;
        this.unitId = str;
        this.reportManager = reportManager;
        this.tabSettings = appWallTemplate.getFeed();
        // A feed config marks the tab as having a banner source; without one, zoomEnabled stays
        // false and no feed queue is started.
        if (this.tabSettings != null) {
            this.hasLocalCache = true;
            this.zoomEnabled = this.tabSettings.isCtaMove();
        }
        this.tabPosition = i;
        this.padding = CampaignUtils.dip2px(this.context, 8.0f);
        this.clickEventStore = clickEventStore;
        this.impressionEventStore = impressionEventStore;
        this.eventCacheListener = new EventCacheListener();
        this.impressionEventStore.setEventCacheListener(this.eventCacheListener);
    }

    /**
     * Marks the fragment destroyed before releasing the requesters, so any response that still
     * arrives is ignored. The root layout is passed to WallViewCleaner inside the same branch,
     * that is, when at least one requester was tracked.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
        if (this.requests != null && this.requests.size() > 0) {
            for (int i = 0; i < this.requests.size(); i++) {
                WallRequester wallRequester = (WallRequester) this.requests.get(i);
                if (wallRequester != null) {
                    wallRequester.release();
                }
            }
            this.requests.clear();
            // With the list set to null, later loadCampaigns and loadFeedAds calls skip tracking
            // instead of adding to a released list.
            this.requests = null;
            WallViewCleaner.recycle(this.rootLayout);
        }
    }

    /**
     * Fetches one page of wall campaigns for this tab. The request goes out when there is no
     * context, when network checking is switched off in SdkConfig, or when the network is
     * available; otherwise the retry view shows the network message. The ids of campaigns already
     * in the list are sent with the request. For example, with campaigns x and y on screen, both
     * ids go into a JSONArray that CampaignUtils.arrayToString turns into a string. With nothing
     * shown yet, an empty string is sent.
     */
    private void loadCampaigns() {
        if (this.context == null || !SdkConfig.checkNetwork || CampaignUtils.isNetworkAvailable(this.context)) {
            WallRequester wallRequester = new WallRequester(this.context);
            if (this.requests != null) {
                this.requests.add(wallRequester);
            }
            String shownIds = "";
            if (!(this.campaigns == null || this.campaigns.size() <= 0)) {
                JSONArray jSONArray = new JSONArray();
                for (CampaignEx campaignEx : this.campaigns) {
                    jSONArray.put(campaignEx.getId());
                }
                if (jSONArray.length() > 0) {
                    shownIds = CampaignUtils.arrayToString(jSONArray);
                }
            }
            wallRequester.requestCampaigns(this.tabConfig.getCategory(), this.unitId, this.loadMode, shownIds, this.tabConfig, new AppWallCallback() {
                @Override
                public final void onSuccess(CampaignUnit campaignUnit) {
                    // dataLoaded is set before the destroyed check. Even an empty or late response
                    // therefore stops loadContent from requesting again, until showErrorView
                    // clears the flag.
                    TabListFragment.this.dataLoaded = true;
                    if (!TabListFragment.this.destroyed) {
                        if (TabListFragment.this.listView != null) {
                            TabListFragment.this.listView.finishLoading();
                        }
                        TabListFragment.this.hideLoadingView();
                        TabListFragment.this.hideErrorView();
                        // A non-empty page is prepared and filtered. An empty page shows the retry
                        // view before any bottom scroll, and a No more data toast after one.
                        if (campaignUnit != null && campaignUnit.getAds() != null && campaignUnit.getAds().size() > 0) {
                            List ads = campaignUnit.getAds();
                            List arrayList = new ArrayList();
                            CampaignUtils.prepareCampaigns(ads);
                            // Each MTGActivity sends only one plain impression URL: the first
                            // result sets mIsReport and reports the first campaign's URL, and
                            // later results in the same activity append &imp=1. The cache path in
                            // loadContent follows the same rule.
                            if (!(TabListFragment.this.getActivity() == null || !(TabListFragment.this.getActivity() instanceof MTGActivity))) {
                                MTGActivity mTGActivity = (MTGActivity) TabListFragment.this.getActivity();
                                if (!mTGActivity.mIsReport) {
                                    mTGActivity.mIsReport = true;
                                    CampaignEx campaignEx = (CampaignEx) ads.get(0);
                                    ClickHandler.reportUrl(TabListFragment.this.context, campaignEx, TabListFragment.this.unitId, campaignEx.getOnlyImpressionURL(), false, true);
                                } else {
                                    CampaignEx campaignEx2 = (CampaignEx) ads.get(0);
                                    ClickHandler.reportUrl(TabListFragment.this.context, campaignEx2, TabListFragment.this.unitId, campaignEx2.getOnlyImpressionURL() + "&imp=1", false, true);
                                }
                            }
                            // A result that arrives while loadMode differs from expectedMode still
                            // hides the loading and retry views, but it does not change the list.
                            if (TabListFragment.this.loadMode == TabListFragment.this.expectedMode) {
                                int installed;
                                new ClickHandler(SdkController.getInstance().getContext(), TabListFragment.this.unitId);
                                int installedFound = 0;
                                // Each ad gets this tab's id and an installed check, but only up
                                // to acn ads are kept. Items with offer type 99 are skipped, and
                                // installed apps stay only if canShowInstalled or
                                // canReopenInstalled allows them. Example: with acn 3 and ads A to
                                // E, where A is installed and not allowed, B, C and D are kept; E
                                // is still checked for installation but is not kept.
                                for (int index = 0; index < ads.size(); index++) {
                                    CampaignEx campaignEx3 = (CampaignEx) ads.get(index);
                                    campaignEx3.setTab(TabListFragment.this.tabConfig.getId());
                                    installed = CampaignUtils.isAppInstalled(SdkController.getInstance().getContext(), campaignEx3.getPackageName()) ? 1 : 0;
                                    // Installed apps are added to the SDK's installed list.
                                    // installedFound makes that list be saved once after the loop,
                                    // rather than once per app.
                                    if (installed != 0 && SdkController.getInstalledApps() != null) {
                                        SdkController.getInstalledApps().add(new AppIdentity(campaignEx3.getId(), campaignEx3.getPackageName()));
                                        installedFound = 1;
                                    }
                                    int acn = TabListFragment.this.tabConfig.getAcn();
                                    if (arrayList.size() < acn && campaignEx3.getOfferType() != 99) {
                                        if (installed == 0 || CampaignUtils.canShowInstalled(campaignEx3) || CampaignUtils.canReopenInstalled(campaignEx3)) {
                                            arrayList.add(campaignEx3);
                                        }
                                    }
                                }
                                if (installedFound != 0) {
                                    SdkController.getInstance().saveInstalledApps();
                                }
                                // The first page builds the list and puts it in the root. Later
                                // pages are appended to campaigns, filtered again and announced to
                                // the adapter. When campaigns is null but firstLoad is already
                                // false, neither branch runs.
                                if (TabListFragment.this.campaigns == null && TabListFragment.this.firstLoad) {
                                    TabListFragment.this.showCampaignList(arrayList);
                                    TabListFragment.this.attachListView();
                                    TabListFragment.this.firstLoad = false;
                                } else if (TabListFragment.this.campaigns != null) {
                                    // filterInstalled derives the count from before this page as
                                    // campaigns size minus page size, so the page has to be
                                    // appended first.
                                    TabListFragment.this.campaigns.addAll(arrayList);
                                    TabListFragment.this.filterInstalled(arrayList);
                                    TabListFragment.this.adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (!TabListFragment.this.hasFeedSource) {
                            // Before any bottom scroll, an empty page is treated like a load
                            // failure; showErrorView also clears dataLoaded and campaigns.
                            TabListFragment.this.showErrorView("Couldn't load Market.Please try again later.");
                        } else {
                            TabListFragment.this.showNoMoreData();
                        }
                    }
                }

                // A failure leaves dataLoaded unchanged. With hasFeedSource, the shown list stays:
                // code -1 gives the No more data toast, and other codes give a Load failed toast.
                // Without it, code -1 puts the market message in the retry view, and other codes
                // put the network message there.
                @Override
                public final void onFailure(int i, String str) {
                    if (!TabListFragment.this.destroyed) {
                        if (TabListFragment.this.listView != null) {
                            TabListFragment.this.listView.finishLoading();
                        }
                        TabListFragment.this.hideLoadingView();
                        TabListFragment.this.hideErrorView();
                        if (TabListFragment.this.loadMode == TabListFragment.this.expectedMode) {
                            if (TabListFragment.this.hasFeedSource) {
                                if (i == -1) {
                                    TabListFragment.this.showNoMoreData();
                                } else if (TabListFragment.this.context != null) {
                                    Toast.makeText(TabListFragment.this.context.getApplicationContext(), "Load failed", 0).show();
                                }
                            } else if (i == -1) {
                                TabListFragment.this.showErrorView("Couldn't load Market.Please try again later.");
                            } else {
                                TabListFragment.this.showErrorView("Network unavailable,please check your network and try again.");
                            }
                        }
                    }
                }
            }, "2");
            return;
        }
        // Reached only when network checking is on and the device reports no network.
        showErrorView("Network unavailable,please check your network and try again.");
    }

    /**
     * Removes from campaigns the installed apps that may not be shown, and toasts No more data
     * when none of the given items remain. size is the count from before the given items were
     * added. With 12 campaigns and a page of 3 appended, size is 12; if all 3 are removed,
     * campaigns is back to 12 and the toast shows. An empty page also gives the toast. remove
     * drops the first element equal to the campaign.
     */
    private void filterInstalled(List<CampaignEx> list) {
        int size = this.campaigns.size() - list.size();
        for (CampaignEx campaignEx : list) {
            if (CampaignUtils.isAppInstalled(this.context, campaignEx.getPackageName())) {
                if (!(CampaignUtils.canShowInstalled(campaignEx) || CampaignUtils.canReopenInstalled(campaignEx))) {
                    this.campaigns.remove(campaignEx);
                }
            }
        }
        if (size == this.campaigns.size()) {
            showNoMoreData();
        }
    }

    /**
     * Loads the tab once the view exists, the tab is visible and nothing is loaded yet.
     * onCreateView, setUserVisibleHint and the retry button all call it, and this gate keeps
     * repeated calls from loading twice. Cached campaigns for this category and unit are tried
     * first; otherwise a network request is made.
     */
    private void loadContent() {
        if (this.viewCreated && this.visibleToUser && !this.dataLoaded) {
            if (this.hasLocalCache) {
                // With a feed config, the feed ad queue starts 100 ms later on this fragment's
                // handler. This happens each time the gate is passed, whether or not a cache is
                // found.
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        TabListFragment.this.startFeedQueue();
                    }
                }, 100);
            }
            CampaignCache campaignCache = CampaignCache.getInstance(CacheManagerFactory.getInstance(getActivity()));
            List cachedCampaigns = campaignCache.getCampaigns(this.tabConfig.getCategory(), this.unitId);
            // With no cache, a request is made only when the template's aqn is above 0; otherwise
            // the method returns, and the current view, such as the loading view, stays.
            if (cachedCampaigns == null || cachedCampaigns.size() == 0) {
                if (this.tabConfig != null && this.tabConfig.getAqn() > 0) {
                    showLoadingView();
                    loadCampaigns();
                }
                return;
            }
            // Cached campaigns are used once. They count as loaded, report the impression the same
            // way a network result does, are deleted from the cache, and then replace the loading
            // or retry view with the list.
            this.dataLoaded = true;
            if (getActivity() != null && getActivity() instanceof MTGActivity) {
                CampaignEx campaignEx;
                MTGActivity mTGActivity = (MTGActivity) getActivity();
                if (mTGActivity.mIsReport) {
                    campaignEx = (CampaignEx) cachedCampaigns.get(0);
                    ClickHandler.reportUrl(this.context, campaignEx, this.unitId, campaignEx.getOnlyImpressionURL() + "&imp=1", false, true);
                } else {
                    mTGActivity.mIsReport = true;
                    campaignEx = (CampaignEx) cachedCampaigns.get(0);
                    ClickHandler.reportUrl(this.context, campaignEx, this.unitId, campaignEx.getOnlyImpressionURL(), false, true);
                }
            }
            campaignCache.deleteCampaigns(this.tabConfig.getCategory(), this.unitId);
            hideLoadingView();
            hideErrorView();
            showCampaignList(cachedCampaigns);
            attachListView();
        }
    }

    // Builds the queue of feed ad sources from the tab's feed config and starts with the first one.
    private void startFeedQueue() {
        List adSourceList = this.tabConfig.getFeed().getAdSourceList();
        String feedUnitId = this.tabConfig.getFeed().getUnitId();
        Queue<Integer> queue = null;
        // Each entry of the ad source list is cast to Integer and queued in order; a null or empty
        // list starts nothing. The first source is loaded now, and the rest travel with the
        // request, so each failure moves on to the next one.
        if (adSourceList != null && adSourceList.size() > 0) {
            queue = new LinkedList<>();
            for (Object adSource : adSourceList) {
                queue.add((Integer) adSource);
            }
        }
        if (queue != null && queue.size() > 0) {
            int adSource = queue.poll();
            LogUtil.info("", "tab start queue adsource = " + adSource);
            loadAdSource(queue, adSource, feedUnitId, null);
        }
    }

    /**
     * Swaps the loading or retry view out for the list, but only when a list exists and is not
     * already in the root, so repeated calls change nothing.
     */
    private void attachListView() {
        if (this.listView != null && this.rootLayout.indexOfChild(this.listView) == -1) {
            this.rootLayout.removeAllViews();
            this.rootLayout.addView(this.listView);
        }
    }

    /**
     * Requests the feed unit str for ad source i and turns the first usable campaign into the
     * header banner. On failure, the next source from queue is tried through loadAdSource; once
     * the queue is empty the chain ends with no banner. map is only passed along.
     */
    private void loadFeedAds(final Queue<Integer> queue, int i, final String str, final Map<String, Object> map) {
        LogUtil.info("", "START LOAD MTG MVNATIVE");
        WallRequester wallRequester = new WallRequester(this.context);
        if (this.requests != null) {
            this.requests.add(wallRequester);
        }
        wallRequester.loadUnit(str, i, new AppWallCallback() {
            @Override
            public final void onSuccess(CampaignUnit campaignUnit) {
                LogUtil.debug("TabListFragment", "feed onSuccess");
                if (TabListFragment.this.destroyed) {
                    return;
                }
                List ads = campaignUnit.getAds();
                CampaignUtils.prepareCampaigns(ads);
                // The first non-null campaign whose offer type is not 99, and that is either not
                // installed or allowed by canShowInstalled or canReopenInstalled, is picked; the
                // remaining ads are ignored.
                if (ads != null && ads.size() > 0) {
                    CampaignEx selected = null;
                    for (int index = 0; index < ads.size(); index++) {
                        CampaignEx campaignEx = (CampaignEx) ads.get(index);
                        if (campaignEx != null) {
                            boolean installed = CampaignUtils.isAppInstalled(TabListFragment.this.context, campaignEx.getPackageName());
                            if (campaignEx.getOfferType() != 99 && (!installed || CampaignUtils.canShowInstalled(campaignEx) || CampaignUtils.canReopenInstalled(campaignEx))) {
                                selected = campaignEx;
                                break;
                            }
                        }
                    }
                    if (selected != null) {
                        List arrayList = new ArrayList();
                        arrayList.add(selected);
                        Log.e("TabListFragment", "initFeadsLayout()");
                        try {
                            // The banner is built only with an attached activity and a non-empty
                            // image URL; any exception while building it is swallowed.
                            if (TabListFragment.this.getActivity() != null && !TextUtils.isEmpty(selected.getImageUrl())) {
                                TabListFragment.this.initFeedsLayout(selected);
                            }
                        } catch (Exception e) {
                            return;
                        }
                    }
                }
            }

            @Override
            public final void onFailure(int code, String message) {
                // One source is polled per failure. Example: with sources [1, 2], source 1 is
                // loaded first. A failure on 1 loads 2 with an empty queue, and a second failure
                // then stops the chain.
                if (queue != null && queue.size() > 0) {
                    int intValue = ((Integer) queue.poll()).intValue();
                    TabListFragment.this.loadAdSource(queue, intValue, str, map);
                }
            }
        });
    }

    /**
     * Each source value, including 1 and 2, ends in loadFeedAds with that same value; for example,
     * source 5 leads to loadFeedAds(queue, 5, str, map).
     */
    public final void loadAdSource(Queue<Integer> queue, int i, String str, Map<String, Object> map) {
        switch (i) {
            case 1:
                loadFeedAds(queue, 1, str, map);
                return;
            case 2:
                loadFeedAds(queue, 2, str, map);
                return;
            default:
                loadFeedAds(queue, i, str, map);
                return;
        }
    }

    /**
     * Becoming visible marks the tab and calls loadContent, which also waits for the view. Hiding
     * only clears the flag and leaves any running request alone.
     */
    @Override
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (getUserVisibleHint()) {
            this.visibleToUser = true;
            LogUtil.info("wall", "setUservis load all");
            loadContent();
            return;
        }
        this.visibleToUser = false;
    }

    /**
     * The root is built on the first call only. It gets side padding and the loading view, and
     * viewCreated is set before loadContent because loadContent checks that flag. Later calls
     * return the same root after removing it from its old parent, because a view that already has
     * a parent cannot be added to another.
     */
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (this.rootLayout == null) {
            this.rootLayout = new RelativeLayout(this.context.getApplicationContext());
            this.rootLayout.setPadding(this.padding, 0, this.padding, 0);
            showLoadingView();
            this.viewCreated = true;
            loadContent();
        } else if (this.rootLayout.getParent() != null) {
            ((ViewGroup) this.rootLayout.getParent()).removeView(this.rootLayout);
        }
        return this.rootLayout;
    }

    private void showLoadingView() {
        // Inflates a new loading view on each call. The layout comes from the id in the
        // wall_load_id argument, or else from mintegral_wall_click_loading, looked up by name in
        // the package SdkController reports.
        if (getArguments() == null || !getArguments().containsKey("wall_load_id")) {
            this.loadingView = View.inflate(this.context, getResources().getIdentifier("mintegral_wall_click_loading", "layout", SdkController.getInstance().getPackageName()), null);
        } else {
            this.loadingView = View.inflate(this.context, getArguments().getInt("wall_load_id"), null);
        }
        // The loading view becomes the root's only child. Visibility 8 and 4 are GONE and
        // INVISIBLE, and either one is turned to VISIBLE (0).
        this.rootLayout.removeAllViews();
        if (this.loadingView.getVisibility() == 8 || this.loadingView.getVisibility() == 4) {
            this.loadingView.setVisibility(0);
        }
        // -2 is WRAP_CONTENT, so the loading view keeps its own size; rule 13, CENTER_IN_PARENT,
        // turned on by -1, centres it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(13, -1);
        this.rootLayout.addView(this.loadingView, layoutParams);
    }

    /**
     * Removes the loading view only while it is still a child of the root, so it can run after the
     * list has already replaced it.
     */
    private void hideLoadingView() {
        if (this.loadingView != null && this.rootLayout.indexOfChild(this.loadingView) != -1) {
            this.loadingView.setVisibility(8);
            this.rootLayout.removeView(this.loadingView);
        }
    }

    /**
     * Shows str on the retry view. Clearing dataLoaded and campaigns lets the retry button's call
     * to loadContent pass its gate again. createRetryView returns null when inflating fails; in
     * that case only the state is reset and the root keeps its content.
     */
    private void showErrorView(String str) {
        if (this.retryView == null) {
            this.retryView = createRetryView();
        }
        this.dataLoaded = false;
        this.campaigns = null;
        if (this.retryView != null) {
            this.rootLayout.removeAllViews();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(13, -1);
            // The retry view is reused, so it is detached from any earlier parent before it is
            // added.
            if (this.retryView.getParent() != null) {
                ((ViewGroup) this.retryView.getParent()).removeView(this.retryView);
            }
            this.rootLayout.addView(this.retryView, layoutParams);
            ((TextView) this.retryView.findViewById(getResources().getIdentifier("mintegral_retry_desc", "id", SdkController.getInstance().getPackageName()))).setText(str);
        }
    }

    /**
     * Removes the retry view only while it is in the root.
     */
    private void hideErrorView() {
        if (this.retryView != null && this.rootLayout.indexOfChild(this.retryView) != -1) {
            this.rootLayout.removeView(this.retryView);
        }
    }

    /**
     * Inflates the retry layout and wires its button to loadContent. The button background comes
     * from the wall_button_background_id argument, or else from the default shape drawable found
     * by name. Any exception, such as a missing resource, is logged and returns null, which
     * showErrorView handles.
     */
    private View createRetryView() {
        try {
            View inflate = View.inflate(this.context, getResources().getIdentifier("mintegral_wall_retry", "layout", SdkController.getInstance().getPackageName()), null);
            Button button = (Button) inflate.findViewById(getResources().getIdentifier("mintegral_btn_wall_retry", "id", SdkController.getInstance().getPackageName()));
            if (getArguments() == null || !getArguments().containsKey("wall_button_background_id")) {
                button.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("mintegral_wall_shape_btn", "drawable", SdkController.getInstance().getPackageName())));
            } else {
                button.setBackgroundDrawable(getResources().getDrawable(getArguments().getInt("wall_button_background_id")));
            }
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    TabListFragment.this.loadContent();
                }
            });
            return inflate;
        } catch (Exception e) {
            LogUtil.error("tablist", "Exception", e);
            return null;
        }
    }

    /**
     * Builds the list and its header sections once; a second call returns at once because listView
     * already exists. Header order: the banner holder; then, with more than 6 campaigns, a title
     * and a grid of items 0 to 5; then, with more than 10, a title and a row of items 6 to 9; then
     * the list title. The adapter starts at firstListIndex so header items are not repeated. For
     * example, 15 campaigns put 0-5 in the grid, 6-9 in the row and 10-14 in the list; 8 campaigns
     * give the list items 6 and 7; 5 campaigns give it all of them.
     */
    private void showCampaignList(List<CampaignEx> list) {
        if (this.listView != null) {
            return;
        }
        this.listView = new BottomRefreshListView(this.context);
        // Colour 0 is fully transparent, so the cache hint, dividers, selector and background draw
        // nothing; the dividers only add a 10dp gap.
        this.listView.setCacheColorHint(0);
        this.listView.setDivider(new ColorDrawable(0));
        this.listView.setDividerHeight(CampaignUtils.dip2px(this.context, 10.0f));
        this.listView.setSelector(new ColorDrawable(0));
        this.listView.setBackgroundDrawable(new ColorDrawable(0));
        View inflate = View.inflate(this.context, getResources().getIdentifier("mintegral_wall_loading", "layout", SdkController.getInstance().getPackageName()), null);
        this.listView.setBottomView(inflate);
        // Each scroll to the bottom with aqn above 0 requests another page and sets hasFeedSource,
        // which switches empty and failed responses to toasts.
        this.listView.setOnScroolBottomListener(new BottomRefreshListView.OnScrollBottomListener() {
            @Override
            public final void onScrollBottom() {
                if (TabListFragment.this.tabConfig != null && TabListFragment.this.tabConfig.getAqn() > 0) {
                    TabListFragment.this.hasFeedSource = true;
                    TabListFragment.this.loadCampaigns();
                }
            }
        });
        // The banner holder may already exist if the feed banner arrived first. It is hidden only
        // when it is created here, so a banner that is already filled stays visible.
        if (this.headerLayout == null) {
            this.headerLayout = new LinearLayout(this.context);
            this.headerLayout.setVisibility(8);
        }
        // Added before any other header, so the banner sits at the top even when initFeedsLayout
        // fills it later.
        this.listView.addHeaderView(this.headerLayout);
        this.campaigns = new ArrayList();
        this.campaigns.addAll(list);
        // Filtering runs after the copy, so the section indices below refer to the filtered list.
        filterInstalled(list);
        int firstListIndex = 0;
        if (this.campaigns.size() > 6) {
            firstListIndex = 6;
            String str = "Editors' Pick";
            List layers = this.tabConfig.getLayers();
            if (layers != null) {
                for (int i = 0; i < layers.size(); i++) {
                    Layer layer = (Layer) layers.get(i);
                    // Layer type letters are compared in upper case, and the last matching layer
                    // wins. B names the grid, C the row and D the list; the same letters are used
                    // as layerType in click and impression events, with A for the banner.
                    if (layer.getType().toUpperCase().equals("B")) {
                        str = layer.getName();
                    }
                }
            }
            TextView textView = new TextView(this.context);
            textView.setText(str);
            // On API 17 and above with a right-to-left layout (direction 1), text direction 4,
            // RTL, is applied to the title.
            if (Build.VERSION.SDK_INT >= 17 && getResources().getConfiguration().getLayoutDirection() == 1) {
                textView.setTextDirection(4);
            }
            // Unit 0 is pixels, so the size is the 16dp value converted by dip2px.
            textView.setTextSize(0, (float) CampaignUtils.dip2px(this.context, 16.0f));
            textView.setTextColor(getResources().getColor(getResources().getIdentifier("mintegral_layer_text", "color", SdkController.getInstance().getPackageName())));
            this.listView.addHeaderView(textView);
            this.listView.addHeaderView(createGridSection(this.campaigns));
            if (this.campaigns.size() > 10) {
                firstListIndex = 10;
                String str2 = "Awesome Apps";
                if (layers != null) {
                    for (int i = 0; i < layers.size(); i++) {
                        Layer layer2 = (Layer) layers.get(i);
                        if (layer2.getType().toUpperCase().equals("C")) {
                            str2 = layer2.getName();
                        }
                    }
                }
                TextView textView2 = new TextView(this.context);
                if (Build.VERSION.SDK_INT >= 17 && getResources().getConfiguration().getLayoutDirection() == 1) {
                    textView2.setTextDirection(4);
                }
                textView2.setText(str2);
                textView2.setTextSize(0, (float) CampaignUtils.dip2px(this.context, 16.0f));
                textView2.setTextColor(getResources().getColor(getResources().getIdentifier("mintegral_layer_text", "color", SdkController.getInstance().getPackageName())));
                this.listView.addHeaderView(textView2);
                this.listView.addHeaderView(createRowSection(this.campaigns));
            }
        }
        List layers2 = this.tabConfig.getLayers();
        String str3 = "You May Like";
        if (layers2 != null) {
            for (int i = 0; i < layers2.size(); i++) {
                Layer layer3 = (Layer) layers2.get(i);
                if (layer3.getType().toUpperCase().equals("D")) {
                    str3 = layer3.getName();
                }
            }
        }
        TextView textView3 = new TextView(this.context);
        if (Build.VERSION.SDK_INT >= 17 && getResources().getConfiguration().getLayoutDirection() == 1) {
            textView3.setTextDirection(4);
        }
        textView3.setText(str3);
        textView3.setTextSize(0, (float) CampaignUtils.dip2px(this.context, 16.0f));
        textView3.setTextColor(getResources().getColor(getResources().getIdentifier("mintegral_layer_text", "color", SdkController.getInstance().getPackageName())));
        this.listView.addHeaderView(textView3);
        // Adapter rows start at firstListIndex, and a custom button background from the arguments
        // is passed on to the adapter.
        this.adapter = new AppWallAdapter(this.context, this.campaigns, firstListIndex);
        if (getArguments() != null && getArguments().containsKey("wall_button_background_id")) {
            this.adapter.setButtonBackgroundRes(getArguments().getInt("wall_button_background_id"));
        }
        this.adapter.setItemClickListener(new AppWallAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int i, CampaignEx campaignEx) {
                // List rows report layer D with the position the adapter supplies.
                TabListFragment.this.reportClick(TabListFragment.this.unitId, "D", i, TabListFragment.this.tabConfig.getId(), campaignEx);
            }
        });
        this.listView.setAdapter(this.adapter);
        // Impressions are recorded at build time as layer D, for the list part only; grid and row
        // items record their own when they are created.
        List arrayList = new ArrayList();
        for (int i5 = firstListIndex; i5 < this.campaigns.size(); i5++) {
            arrayList.add((CampaignEx) this.campaigns.get(i5));
        }
        this.eventCacheListener.recordImpressions(arrayList, this.tabConfig.getId(), "D", this.unitId);
    }

    // Row of four items shown for campaigns 6 to 9.
    private View createRowSection(List<CampaignEx> list) {
        LinearLayout section = new LinearLayout(this.context);
        int spacing = CampaignUtils.dip2px(this.context, 10.0f);
        // Four equal widths fill the screen minus the side padding and three gaps. Example: on a
        // 1080px screen where 8dp is 24px and 10dp is 30px, (1080 - 48 - 90) / 4 = 235.5, which
        // the cast makes 235.
        int itemWidth = (int) ((CampaignUtils.getScreenWidth(this.context) - 2 * this.padding - 3 * spacing) / 4.0f);
        section.setOrientation(0);
        for (int i = 0; i < 4; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, -2);
            if (i == 0) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(spacing, 0, 0, 0);
            }
            // Reads items 6 to 9, so the list must hold at least 10; showCampaignList calls this
            // only with more than 10.
            section.addView(createRowItem(i, list.get(6 + i), itemWidth), layoutParams);
        }
        return section;
    }

    /**
     * Builds one row card: icon, two-line name, five stars with an install icon beside them, and a
     * click that reports layer C with index i (0 to 3). The icon side is the card width minus 8dp
     * of padding on each side, so 235 - 2 * 24 = 187. The impression is recorded as soon as the
     * card is built.
     */
    private View createRowItem(final int i, final CampaignEx campaignEx, int i2) {
        int b = CampaignUtils.dip2px(this.context, 4.0f);
        int b2 = CampaignUtils.dip2px(this.context, 8.0f);
        int i3 = i2 - (b2 * 2);
        int b3 = CampaignUtils.dip2px(this.context, 10.0f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-1);
        gradientDrawable.setCornerRadius((float) b3);
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("mintegral_wall_white_shadow", "drawable", SdkController.getInstance().getPackageName())));
        linearLayout.setOrientation(1);
        linearLayout.setPadding(b2, b2, b2, b2);
        final ImageView mTGImageView = new MTGImageView(this.context);
        // The tag holds the URL this view wants. The load callback sets the bitmap only when the
        // URL it loaded still matches the tag, so a mismatched result is dropped.
        mTGImageView.setTag(campaignEx.getIconUrl());
        ImageLoadListener listener = new ImageLoadListener() {
            public final void onSuccessLoad(Bitmap bitmap, String str) {
                if (((String) mTGImageView.getTag()).equals(str)) {
                    mTGImageView.setImageBitmap(bitmap);
                }
            }

            public final void onFailedLoad(String str, String str2) {
            }
        };
        ImageLoader.getInstance(this.context).load(campaignEx.getIconUrl(), listener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i3, i3);
        layoutParams.gravity = 1;
        linearLayout.addView(mTGImageView, layoutParams);
        TextView textView = new TextView(this.context);
        textView.setGravity(17);
        textView.setLines(2);
        textView.setTextColor(getResources().getColor(getResources().getIdentifier("mintegral_layer_text", "color", SdkController.getInstance().getPackageName())));
        textView.setTextSize(0, (float) CampaignUtils.dip2px(this.context, 11.0f));
        textView.setText(campaignEx.getAppName());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, CampaignUtils.dip2px(this.context, 27.0f));
        layoutParams2.gravity = 1;
        layoutParams2.topMargin = b;
        linearLayout.addView(textView, layoutParams2);
        LinearLayout starLayout = new LinearLayout(this.context);
        starLayout.setGravity(17);
        Double rating = campaignEx.getRating();
        // Star i is filled when i is below the rating. A rating of 3.5 fills stars 0 to 3, four of
        // the five; a rating of 0 fills none.
        for (int i4 = 0; i4 < 5; i4++) {
            StarLevelView starLevelView = new StarLevelView(this.context);
            starLevelView.setLayoutParams(new RelativeLayout.LayoutParams(CampaignUtils.dip2px(this.context, 7.0f), CampaignUtils.dip2px(this.context, 7.0f)));
            if (((double) i4) < rating) {
                starLevelView.setState(true);
            } else {
                starLevelView.setState(false);
            }
            starLayout.addView(starLevelView);
        }
        layoutParams2 = new LinearLayout.LayoutParams(-2, CampaignUtils.dip2px(this.context, 20.0f));
        layoutParams2.gravity = 1;
        layoutParams2.topMargin = b;
        linearLayout.addView(starLayout, layoutParams2);
        LinearLayout installLayout = new LinearLayout(this.context);
        installLayout.setOrientation(0);
        ImageView imageView = new ImageView(this.context);
        imageView.setImageResource(getResources().getIdentifier("mintegral_wall_install_download", "drawable", SdkController.getInstance().getPackageName()));
        // The install icon is 2/9 of the icon side, with a left margin of 1/9: an icon side of 187
        // gives 41 and 20.
        layoutParams = new LinearLayout.LayoutParams((i3 * 2) / 9, (i3 * 2) / 9);
        layoutParams.bottomMargin = CampaignUtils.dip2px(this.context, 2.0f);
        layoutParams.gravity = 1;
        layoutParams.leftMargin = (i3 * 1) / 9;
        installLayout.addView(imageView, layoutParams);
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 1;
        layoutParams.topMargin = b;
        // The install icon sits inside the star row, after the stars.
        starLayout.addView(installLayout, layoutParams);
        linearLayout.setOnClickListener(new SingleClickListener() {
            protected final void onSingleClick() {
                TabListFragment.this.reportClick(TabListFragment.this.unitId, "C", i, TabListFragment.this.tabConfig.getId(), campaignEx);
            }
        });
        List arrayList = new ArrayList();
        arrayList.add(campaignEx);
        this.eventCacheListener.recordImpressions(arrayList, this.tabConfig.getId(), "C", this.unitId);
        return linearLayout;
    }

    // Two rows of three items shown for the first six campaigns.
    private View createGridSection(List<CampaignEx> list) {
        LinearLayout section = new LinearLayout(this.context);
        section.setOrientation(1);
        int spacing = CampaignUtils.dip2px(this.context, 10.0f);
        // Three equal widths fill the screen minus the side padding and two gaps: 1080px with 24px
        // of padding and 30px gaps gives (1080 - 48 - 60) / 3 = 324.
        int itemWidth = (int) ((CampaignUtils.getScreenWidth(this.context) - 2 * this.padding - 2 * spacing) / 3.0f);
        LinearLayout rowLayout = null;
        for (int i = 0; i < 6; i++) {
            // Index i maps to column i % 3 and row i / 3. A new horizontal row starts at column 0,
            // the second row gets a top gap, and columns 1 and 2 get a left gap. Example: i = 4 is
            // column 1 of row 1.
            int column = i % 3;
            int row = i / 3;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, -2);
            if (column == 0) {
                rowLayout = new LinearLayout(this.context);
                rowLayout.setOrientation(0);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                if (row > 0) {
                    rowParams.setMargins(0, spacing, 0, 0);
                }
                section.addView(rowLayout, rowParams);
            } else {
                layoutParams.setMargins(spacing, 0, 0, 0);
            }
            // Reads items 0 to 5, so the list needs at least 6; showCampaignList calls this only
            // with more than 6.
            rowLayout.addView(createGridItem(i, list.get(i), itemWidth), layoutParams);
        }
        return section;
    }

    /**
     * Builds one grid card: icon, name on up to two lines, five stars, an INSTALL label, and a
     * click that reports layer B with index i (0 to 5). The icon side is the width minus 10dp on
     * each side, so 324 - 60 = 264, and the label is 3/10 of that tall, giving 79. The impression
     * is recorded as soon as the card is built.
     */
    private View createGridItem(final int i, final CampaignEx campaignEx, int i2) {
        int b = CampaignUtils.dip2px(this.context, 4.0f);
        int b2 = CampaignUtils.dip2px(this.context, 10.0f);
        int b3 = CampaignUtils.dip2px(this.context, 2.0f);
        int i3 = i2 - (b2 * 2);
        int b4 = CampaignUtils.dip2px(this.context, 10.0f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-1);
        gradientDrawable.setCornerRadius((float) b4);
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("mintegral_wall_white_shadow", "drawable", SdkController.getInstance().getPackageName())));
        linearLayout.setOrientation(1);
        linearLayout.setPadding(b3, b2, b3, b2);
        final ImageView mTGImageView = new MTGImageView(this.context);
        mTGImageView.setTag(campaignEx.getIconUrl());
        ImageLoadListener listener = new ImageLoadListener() {
            public final void onSuccessLoad(Bitmap bitmap, String str) {
                if (((String) mTGImageView.getTag()).equals(str)) {
                    mTGImageView.setImageBitmap(bitmap);
                }
            }

            public final void onFailedLoad(String str, String str2) {
            }
        };
        ImageLoader.getInstance(this.context).load(campaignEx.getIconUrl(), listener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i3, i3);
        layoutParams.gravity = 1;
        linearLayout.addView(mTGImageView, layoutParams);
        TextView textView = new TextView(this.context);
        textView.setGravity(17);
        textView.setMaxLines(2);
        textView.setTextColor(getResources().getColor(getResources().getIdentifier("mintegral_layer_text", "color", SdkController.getInstance().getPackageName())));
        textView.setTextSize(0, (float) CampaignUtils.dip2px(this.context, 12.0f));
        textView.setText(campaignEx.getAppName());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(i3, CampaignUtils.dip2px(this.context, 35.0f));
        layoutParams2.gravity = 1;
        layoutParams2.topMargin = b;
        layoutParams2.leftMargin = b3 * 2;
        layoutParams2.rightMargin = b3 * 2;
        linearLayout.addView(textView, layoutParams2);
        LinearLayout starLayout = new LinearLayout(this.context);
        starLayout.setGravity(17);
        Double rating = campaignEx.getRating();
        for (int i4 = 0; i4 < 5; i4++) {
            StarLevelView starLevelView = new StarLevelView(this.context);
            starLevelView.setLayoutParams(new RelativeLayout.LayoutParams(CampaignUtils.dip2px(this.context, 14.0f), CampaignUtils.dip2px(this.context, 14.0f)));
            if (((double) i4) < rating) {
                starLevelView.setState(true);
            } else {
                starLevelView.setState(false);
            }
            starLayout.addView(starLevelView);
        }
        layoutParams2 = new LinearLayout.LayoutParams(-2, CampaignUtils.dip2px(this.context, 20.0f));
        layoutParams2.gravity = 1;
        linearLayout.addView(starLayout, layoutParams2);
        TextView installView = new TextView(this.context);
        // The label is not clickable, so taps on it reach the card's listener.
        installView.setClickable(false);
        installView.setGravity(17);
        installView.setSingleLine();
        installView.setTextColor(-1);
        // Uses the custom background from wall_button_background_id when given, else the default
        // shape found by name.
        if (getArguments() == null || !getArguments().containsKey("wall_button_background_id")) {
            installView.setBackgroundResource(getResources().getIdentifier("mintegral_wall_shape_btn", "drawable", SdkController.getInstance().getPackageName()));
        } else {
            installView.setBackgroundResource(getArguments().getInt("wall_button_background_id"));
        }
        installView.setText("INSTALL");
        installView.setTextSize(0, (float) CampaignUtils.dip2px(this.context, 11.0f));
        layoutParams = new LinearLayout.LayoutParams(i3, (i3 * 3) / 10);
        layoutParams.gravity = 1;
        layoutParams.topMargin = b;
        linearLayout.addView(installView, layoutParams);
        linearLayout.setOnClickListener(new SingleClickListener() {
            protected final void onSingleClick() {
                TabListFragment.this.reportClick(TabListFragment.this.unitId, "B", i, TabListFragment.this.tabConfig.getId(), campaignEx);
            }
        });
        List arrayList = new ArrayList();
        arrayList.add(campaignEx);
        this.eventCacheListener.recordImpressions(arrayList, this.tabConfig.getId(), "B", this.unitId);
        return linearLayout;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    private void showNoMoreData() {
        // Toasts on the application context when a context exists. Exceptions are printed rather
        // than thrown, since this runs from request callbacks.
        try {
            if (this.context != null) {
                Toast.makeText(this.context.getApplicationContext(), "No more data", 0).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds the banner header for the feed campaign at the top of the list.
    private void initFeedsLayout(Campaign campaign) {
        // Rebuilds the header holder from scratch on each call, so a later feed result replaces an
        // earlier banner, and makes the holder visible. The banner image is as wide as the screen,
        // with height width * 533 / 1020; a 1080px screen gives 564px.
        this.hasHeaderBanner = true;
        if (this.headerLayout == null) {
            this.headerLayout = new LinearLayout(this.context);
        }
        this.headerLayout.removeAllViews();
        this.headerLayout.setVisibility(0);
        this.headerLayout.setOrientation(1);
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        final ImageView bannerView = new MTGImageView(this.context);
        bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
        int width = (int) CampaignUtils.getScreenWidth(this.context);
        int height = (width * 533) / 1020;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        relativeLayout.addView(bannerView, new RelativeLayout.LayoutParams(width, height));
        ImageLoadListener bannerListener = new ImageLoadListener() {
            public final void onSuccessLoad(Bitmap bitmap, String str) {
                bannerView.setImageBitmap(bitmap);
            }

            public final void onFailedLoad(String str, String str2) {
            }
        };
        ImageLoader.getInstance(this.context).load(campaign.getImageUrl(), bannerListener);
        this.headerLayout.addView(relativeLayout, layoutParams);
        ColorDrawable colorDrawable = new ColorDrawable(-1);
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(0);
        linearLayout.setBackgroundDrawable(colorDrawable);
        linearLayout.setPadding(0, this.padding, 0, this.padding);
        final RoundImageView roundImageView = new RoundImageView(this.context);
        int iconSize = CampaignUtils.dip2px(this.context, 40.5f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(iconSize, iconSize);
        layoutParams2.rightMargin = this.padding;
        linearLayout.addView(roundImageView, layoutParams2);
        ImageLoadListener iconListener = new ImageLoadListener() {
            public final void onSuccessLoad(Bitmap bitmap, String str) {
                roundImageView.setImageBitmap(bitmap);
            }

            public final void onFailedLoad(String str, String str2) {
            }
        };
        ImageLoader.getInstance(this.context).load(campaign.getIconUrl(), iconListener);
        int b = CampaignUtils.dip2px(this.context, 6.0f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getResources().getColor(getResources().getIdentifier("mintegral_green", "color", SdkController.getInstance().getPackageName())));
        gradientDrawable.setCornerRadius((float) b);
        ZoomTextView zoomTextView = new ZoomTextView(this.context);
        zoomTextView.setZoom(this.zoomEnabled);
        int b2 = CampaignUtils.dip2px(this.context, 6.0f);
        zoomTextView.setPadding(b2, b2, b2, b2);
        zoomTextView.setGravity(17);
        zoomTextView.setSingleLine();
        zoomTextView.setTextSize(0, (float) CampaignUtils.dip2px(this.context, 14.0f));
        zoomTextView.setTextColor(-1);
        // The icon row, button, Sponsored label, impression report and click handler are added
        // only while the fragment has an activity, since their resources are read through it;
        // otherwise the header holds only the banner image.
        if (getActivity() != null) {
            if (getArguments() == null || !getArguments().containsKey("wall_button_background_id")) {
                zoomTextView.setBackgroundDrawable(gradientDrawable);
            } else {
                zoomTextView.setBackgroundDrawable(getResources().getDrawable(getArguments().getInt("wall_button_background_id")));
            }
            // The button shows the campaign's call-to-action text, or Install when that text is
            // empty.
            if (TextUtils.isEmpty(campaign.getAdCall())) {
                zoomTextView.setText("Install");
            } else {
                zoomTextView.setText(campaign.getAdCall());
            }
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, CampaignUtils.dip2px(this.context, 30.0f));
            layoutParams3.weight = 1.0f;
            layoutParams3.gravity = 17;
            // The header stacks the banner, then the icon row, then the button, one below another.
            this.headerLayout.addView(linearLayout);
            this.headerLayout.addView(zoomTextView, layoutParams3);
            LinearLayout linearLayout2 = new LinearLayout(this.context);
            linearLayout2.setOrientation(1);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams4.leftMargin = CampaignUtils.dip2px(this.context, 10.0f);
            layoutParams4.weight = 1.0f;
            TextView textView = new TextView(this.context);
            if (!TextUtils.isEmpty(campaign.getAppName())) {
                textView.setText(campaign.getAppName());
            }
            textView.setTextSize(0, (float) CampaignUtils.dip2px(this.context, 15.0f));
            textView.setTextColor(getResources().getColor(getResources().getIdentifier("mintegral_wall_card_large_text_color", "color", SdkController.getInstance().getPackageName())));
            textView.setSingleLine();
            linearLayout2.addView(textView, new LinearLayout.LayoutParams(-1, -2));
            TextView textView2 = new TextView(this.context);
            if (!TextUtils.isEmpty(campaign.getAppDesc())) {
                textView2.setText(campaign.getAppDesc());
            }
            textView2.setTextSize(0, (float) CampaignUtils.dip2px(this.context, 9.0f));
            textView2.setTextColor(getResources().getColor(getResources().getIdentifier("mintegral_wall_card_small_text_color", "color", SdkController.getInstance().getPackageName())));
            textView2.setMaxLines(2);
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams5.gravity = 48;
            linearLayout2.addView(textView2, layoutParams5);
            linearLayout.addView(linearLayout2, layoutParams5);
            RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams6.addRule(12, -1);
            layoutParams6.bottomMargin = CampaignUtils.dip2px(this.context, 10.0f);
            // -16777216 is opaque black as an ARGB int, and alpha 120 of 255 makes the background
            // of the Sponsored label semi-transparent.
            ColorDrawable shadeDrawable = new ColorDrawable(-16777216);
            shadeDrawable.setAlpha(120);
            TextView textView3 = new TextView(this.context);
            textView3.setBackgroundDrawable(shadeDrawable);
            textView3.setTextColor(getResources().getColor(getResources().getIdentifier("mintegral_white", "color", SdkController.getInstance().getPackageName())));
            textView3.setText("Sponsored");
            textView3.setTextSize(0, (float) CampaignUtils.dip2px(this.context, 7.0f));
            int b3 = CampaignUtils.dip2px(this.context, 2.0f);
            textView3.setPadding(b3, b3, b3, b3);
            RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams7.addRule(10, -1);
            // The SDK level is parsed from the string Build.VERSION.SDK. Level 17 and above align
            // the label to the parent's start (rule 20), older levels to the left (rule 9); rule
            // 10 pins it to the top.
            if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 17) {
                layoutParams7.addRule(20, -1);
            } else {
                layoutParams7.addRule(9, -1);
            }
            relativeLayout.addView(textView3, layoutParams7);
            this.headerLayout.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("mintegral_wall_white_shadow", "drawable", SdkController.getInstance().getPackageName())));
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(bannerView);
            arrayList2.add(linearLayout);
            arrayList2.add(zoomTextView);
            View view = this.headerLayout;
            // The cast relies on the caller passing a CampaignEx, as loadFeedAds does.
            final CampaignEx campaignEx = (CampaignEx) campaign;
            try {
                if (campaignEx != null) {
                    // The impression URL is reported once per build when it is present;
                    // impressionSender is created lazily here.
                    if (!TextUtils.isEmpty(campaignEx.getImpressionURL())) {
                        if (this.impressionSender == null) {
                            this.impressionSender = new ImpressionSender(this.context);
                        }
                        ClickHandler.reportUrl(this.context, campaignEx, this.unitId, campaignEx.getImpressionURL(), false, true);
                    }
                    // The whole header is the click target: a tap runs the click handler and
                    // records a click with position -1 and layer A.
                    view.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            TabListFragment.this.clickHandler.click(campaignEx);
                            EventCacheItem eventCacheItem = new EventCacheItem();
                            eventCacheItem.setPosition(-1);
                            eventCacheItem.setCampaignId(campaignEx.getId());
                            eventCacheItem.setTabId(TabListFragment.this.tabConfig.getId());
                            eventCacheItem.setUnitId(TabListFragment.this.unitId);
                            eventCacheItem.setLayerType("A");
                            eventCacheItem.setCampaignType(campaignEx.getType());
                            eventCacheItem.setRequestId(campaignEx.getRequestId());
                            TabListFragment.this.clickEventStore.addEvent(eventCacheItem);
                        }
                    });
                }
            } catch (Exception e) {
                LogUtil.debug("", "registerview exception!");
            }
            List arrayList3 = new ArrayList();
            arrayList3.add(campaignEx);
            // The banner's impression is recorded as layer A under the feed config's unit id, not
            // under the wall's unitId.
            this.eventCacheListener.recordImpressions(arrayList3, this.tabConfig.getId(), "A", this.tabConfig.getFeed().getUnitId());
        }
    }

    /**
     * Shared click path for grid, row and list items. It sets the static ClickHandler.isClicking
     * flag and hands the campaign to the click handler. Then, for a non-null campaign, it stores a
     * click event with its position, tab, unit, layer type, campaign type and request id.
     */
    private void reportClick(String str, String layerType, int position, int tabId, CampaignEx campaignEx) {
        ClickHandler.isClicking = true;
        this.clickHandler.click(campaignEx);
        if (campaignEx != null) {
            EventCacheItem eventCacheItem = new EventCacheItem();
            eventCacheItem.setPosition(position);
            eventCacheItem.setCampaignId(campaignEx.getId());
            eventCacheItem.setTabId(tabId);
            eventCacheItem.setUnitId(str);
            eventCacheItem.setLayerType(layerType);
            eventCacheItem.setCampaignType(campaignEx.getType());
            eventCacheItem.setRequestId(campaignEx.getRequestId());
            this.clickEventStore.addEvent(eventCacheItem);
        }
    }
}
