/*
 * Shows one app-wall tab as a scrolling list of campaigns, filled first from the local store and
 * otherwise from the network, with loading, error and no-more-data states. setAttrs must run
 * before init, because it creates the Handler and stores the tabInfo, padding and report objects
 * that init's delayed task reads. init adds a container and, 100 ms later, either builds the list
 * from stored campaigns or calls loadMoreAds. The callbacks of loadMoreAds build the list for the
 * first page and append to campaigns for later pages. buildListView lays out a six-item grid, a
 * four-item row and an adapter list, and feeds the impression and click reports. Apart from this,
 * startQueue tries a list of source numbers one after another through loadMTGNative.
 */
package com.mintegral.msdk.appwallex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mintegral.msdk.appwall.BottomRefreshListView;
import com.mintegral.msdk.appwall.b.c;
import com.mintegral.msdk.appwall.report.eventcache.b;
import com.mintegral.msdk.appwall.view.StarLevelView;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.base.entity.h;
import com.mintegral.msdk.base.utils.g;
import com.mintegral.msdk.base.utils.k;
import com.mintegral.msdk.out.AppWallTrackingListener;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.LoadListener;
import com.mintegral.msdk.out.MtgWallHandler;
import com.mintegral.msdk.widget.MTGImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONArray;

public class TabListView extends RelativeLayout {
	/**
	 * Used as the log tag by loadMTGNative and showLoadingView.
	 */
	public static final String tag = "TabListFragment";

	private Context context;

	/**
	 * Holds exactly one of the loading view, the error view or the list at a time, since each show
	 * step calls removeAllViews first.
	 */
	private RelativeLayout contentContainer;
	private LinearLayout placeholderHeader;
	private BottomRefreshListView listView;
	private View errorView;
	/**
	 * The campaigns shown by the list and handed to WallAdapter. It is null until the first page
	 * is built, and loadMoreAds uses that null to choose between building the list and appending
	 * to it.
	 */
	private List<CampaignEx> campaigns;
	private int tabPosition;
	String placementId;

	private boolean hasSettings;
	/**
	 * loaded blocks the delayed first load and the retry button once content has arrived.
	 * impressionSent makes sure the first-open impression is sent at most once per init.
	 */
	private boolean loaded, impressionSent;
	private boolean initialized;
	/**
	 * Set when the list is scrolled to its bottom; only showErrorView clears it. While set, an
	 * empty or failed response shows "no more data" instead of the error view.
	 */
	private boolean loadingMore = false;
	private boolean hideAds = false;
	/**
	 * Both are set to the same value in setAttrs: 2 when tabInfo.e() is not 0, otherwise 0.
	 * Responses are applied only while the two are equal, and initialMode is sent with each
	 * request.
	 */
	private int expectedMode, initialMode;

	com.mintegral.msdk.appwall.d.d tabInfo;
	com.mintegral.msdk.click.a clickHandler;
	private WallAdapter adapter;
	private com.mintegral.msdk.appwall.d.b settings;
	private Handler handler;

	private int paddingPx;

	/**
	 * Click and impression report sinks given by setAttrs. mImpressionModel is registered with
	 * mImpressiongReport and collects each campaign shown per layer.
	 */
	public com.mintegral.msdk.appwall.report.eventcache.d mClickReport;
	public com.mintegral.msdk.appwall.report.eventcache.d mImpressiongReport;
	public b mImpressionModel;

	public static final String LAYERA = "A";
	public static final String LAYERB = "B";
	public static final String LAYERC = "C";
	public static final String LAYERD = "D";
	/**
	 * Default section titles. A tabInfo.f() cell whose a() matches the layer letter, ignoring
	 * case, replaces them.
	 */
	public static final String LAYERB_NAME = "Editors\' Pick";
	public static final String LAYERC_NAME = "Awesome Apps";
	public static final String LAYERD_NAME = "You May Like";
	public com.mintegral.msdk.appwall.report.a mWallReport;
	private Bundle arguments;
	/**
	 * Once true, init returns early, so the container is added to this view only once.
	 */
	private boolean viewAttached = false;
	AppWallTrackingListener trackingListener;
	/**
	 * Compared with tabInfo.e() in the network success path to decide whether the plain first
	 * impression URL is sent.
	 */
	private int firstOpenTab;

	public void setFirstOpenTabNum(int firstOpenTab) {
		this.firstOpenTab = firstOpenTab;
	}


	/**
	 * Each constructor keeps the given context, which is later used for inflating views and for
	 * the database and request helpers.
	 */
	public TabListView(Context context) {
		super(context);
		this.context = context;
	}
	public TabListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public TabListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public AppWallTrackingListener getAppWallTrackingListener() {
		return trackingListener;
	}

	public void setAppWallTrackingListener(AppWallTrackingListener trackingListener) {
		this.trackingListener = trackingListener;
	}

	/**
	 * Resets impressionSent before the attach guard, so each call allows one new first impression
	 * even when the view is already attached.
	 */
	public void init() {
		impressionSent = false;

		if (viewAttached) {
			return;
		}

		if ( contentContainer == null ) {
			// Built on the application context. paddingPx is 0 here unless setAttrs has run first;
			// the container gets no bottom padding.
			contentContainer = new RelativeLayout(this.context.getApplicationContext());
			contentContainer.setPadding(paddingPx, paddingPx, paddingPx, 0);

			// Shows the spinner at once, so the tab is not blank during the 100 ms wait below.
			showLoadingView();
			initialized = true;
			contentContainer.postDelayed(new Runnable() {

				@Override
				public void run() {

					// Skipped when a response already arrived or when the tab was torn down in the
					// meantime. The retry button repeats this same block.
					if ( initialized && !loaded ) {

						if(hasSettings){
							// The source queue is started a further 100 ms later and runs apart
							// from the campaign load below.
							handler.postDelayed(new Runnable(){
								@Override
								public void run() {
									startQueue(tabInfo.g().c(), tabInfo.g().a(), null);
								}
							}, 100);
						}
						// cached campaigns are shown first, the network is only asked when none are stored
						com.mintegral.msdk.base.c.f dbHelp = com.mintegral.msdk.base.c.f
								.a(com.mintegral.msdk.base.c.i.a(context));
						// Asks for up to 20 stored campaigns for this tab and placement. When none
						// are stored, a network load follows only if tabInfo.a() is positive;
						// otherwise the spinner stays.
						final List<CampaignEx> cs = dbHelp.a(20, tabInfo.e(), placementId);
						if(cs == null || cs.size() == 0) {
								if(tabInfo != null && tabInfo.a()>0){
									showLoadingView();
									loadMoreAds();
								}

							return;

						}
						loaded = true;
						// Only the tab whose e() is 0 sends the first stored campaign's impression
						// here, and only when the window has focus or this view is visible.
						if(tabInfo.e() == 0) {
							if (!impressionSent && (windowFocused || getVisibility() == View.VISIBLE)) {
								CampaignEx c = cs.get(0);
								com.mintegral.msdk.click.a.a(context, c, placementId, c.getOnlyImpressionURL(),false, true);
								impressionSent = true;
							}
						}
						// Called after the stored campaigns are read and before they are shown.
						dbHelp.a(tabInfo.e(), placementId);
						hideLoadingView();
						hideErrorView();


						buildListView(cs);
						attachListView();

					}


				}
			}, 100);

		} else {
			// A view can have only one parent, so the container is detached from any former parent
			// before addView below.
			if(contentContainer!=null&&contentContainer.getParent()!=null){
				ViewGroup vp = (ViewGroup) contentContainer.getParent();
				vp.removeView(contentContainer);
			}

		}
		addView(contentContainer);
		viewAttached = true;
	}

	/**
	 * Must run before init. It stores the tab data and report sinks, computes the padding and
	 * registers a fresh impression model with the impression report.
	 */
	public void setAttrs(
								com.mintegral.msdk.appwall.report.eventcache.d click
								,
								com.mintegral.msdk.appwall.report.eventcache.d impression,
								com.mintegral.msdk.click.a clickHandler, String placementId,
								String unitId, com.mintegral.msdk.appwall.d.d tabInfo,
								com.mintegral.msdk.appwall.report.a mWallReport, int position,
								int opentabid, LoadListener loadListener) {

		handler = new Handler();

		this.tabInfo = tabInfo;

		this.mWallReport = mWallReport;
		// The load listener is kept only for the tab whose e() equals opentabid. For every other
		// tab it stays null, and loadMoreAds skips the success and failure calls.
		if (opentabid == this.tabInfo.e()){
			this.loadListener = loadListener;
		}
		if (this.tabInfo.e() != 0) {
			this.expectedMode = 2;
		} else {
			this.expectedMode = 0;
		}
		this.initialMode = this.expectedMode;

		this.clickHandler = clickHandler	;
		this.placementId = placementId;
		settings = tabInfo.g();
		if(settings != null){
			hasSettings = true;
			// hideAds is read from the settings here and not read elsewhere in this class.
			hideAds = settings.d();
		}
		tabPosition = position;
		paddingPx = com.mintegral.msdk.base.utils.k.b(context, 8f);

		mClickReport = click;
		mImpressiongReport = impression;
		this.mImpressionModel = new b();
		mImpressiongReport.a(this.mImpressionModel);
	}
	/**
	 * Updated by onWindowFocusChanged. Impressions are sent only when this is true or the view is
	 * VISIBLE.
	 */
	private boolean windowFocused = false;

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		this.windowFocused = hasWindowFocus;
	}

	/**
	 * Requests the next page for this tab and routes the answer to the list, the error view or the
	 * no-more-data notice. It needs a network connection and a positive tabInfo.a().
	 */
	private void  loadMoreAds() {

		g.b("dismisloading","load "+this.tabInfo.c());

		if( !com.mintegral.msdk.base.utils.k.b(this.context) ) {

			// This message goes through showErrorView, so it also drops the list and its
			// campaigns, even when the load was a scroll-to-bottom request.
			showErrorView("Network unavailable,please check your network and try again.");
			return;

		}

		if ( tabInfo.a() <= 0 ) {
			return;
		}

		com.mintegral.msdk.appwall.b.c adRequest = new c(context);
		// Holds the ids of the campaigns already shown, as JSON array text such as ["id1","id2"],
		// or an empty string for the first page.
		String excludePkgs = "";

		if ( campaigns != null && campaigns.size() > 0 ) {

			JSONArray array = new JSONArray();
			for ( CampaignEx c : campaigns ) {
				array.put(c.getId());
			}

			if ( array.length() > 0 ) {
				excludePkgs = array.toString();
			}

		}

		com.mintegral.msdk.appwall.c.a.b requestListener = new com.mintegral.msdk.appwall.c.a.b() {

			// The weak reference lets the view be collected while the request is pending. A
			// callback arriving after that returns at once.
			private WeakReference<TabListView> viewRef = new WeakReference<TabListView>(TabListView.this);

			public void a(List<com.mintegral.msdk.base.b.e.c.b> data, CampaignUnit unitData) {

				if( viewRef.get()==null ){
					return;
				}

				g.b("dismisloading","success "+tabInfo.c());
				// The load listener hears about success before the stopped check, so it is told
				// even when the view no longer updates.
				if (loadListener != null) {
					loadListener.onLoadSucceed();
				}
				// loaded is set before the stopped check, so the delayed first load and the retry
				// button no longer start a load after any answer.
				loaded = true;
				if (stopped)return;
				if (listView != null)
					listView.finishLoading();
				hideLoadingView();
				hideErrorView();

				if( unitData != null && unitData.getAds() != null && unitData.getAds().size() > 0 ) {

					List<CampaignEx> data1 = unitData.getAds();

					List<CampaignEx> filter = new ArrayList();
					CampaignEx cc = data1.get(0);
					// On the first-open tab the first ad's impression URL is sent once. Any other
					// visible load sends it with "&imp=1" appended, and does so on every page.
					if(tabInfo.e() == firstOpenTab && !impressionSent
							&& (windowFocused || getVisibility() == View.VISIBLE)) {
						com.mintegral.msdk.click.a.a(context, cc, placementId, cc.getOnlyImpressionURL(),
								false, true);
						impressionSent = true;
					}else if (windowFocused || getVisibility() == View.VISIBLE) {
						com.mintegral.msdk.click.a.a(context, cc, placementId, cc.getOnlyImpressionURL() + "&" + "imp=1",
								false, true);
					}

					if ( initialMode == expectedMode ) {
						// This local Handler is created for each response and shadows the field of
						// the same name.
						com.mintegral.msdk.click.a handler = new com.mintegral.msdk.click.a(
								com.mintegral.msdk.base.controller.a.d().h(), placementId);

						boolean hasInstalled = false;
						// Every ad is tagged with this tab and checked for being installed, even
						// after the filter is full. Installed ones are recorded as h entries, and
						// a.d().f() is called once afterwards if there were any.
						for ( CampaignEx campaign : data1 ) {

							campaign.setTab(tabInfo.c());
							boolean installed = com.mintegral.msdk.base.utils.k.a(com.mintegral.msdk.base.controller.a.d().h(), campaign.getPackageName());
							if ( installed && com.mintegral.msdk.base.controller.a.c() != null ) {
								h exp = new h(campaign.getId(), campaign.getPackageName());
								com.mintegral.msdk.base.controller.a.c().add(exp);
								hasInstalled = true;
							}

							// Keeps at most tabInfo.b() ads and skips offer type 99. An installed
							// ad stays only if its wtick is 1 or k.b or k.a accepts it. For
							// example, with b() = 3 and ads [A installed and rejected, B, C, D],
							// the filter becomes [B, C, D].
							int tabItems = tabInfo.b();
							if (filter.size() < tabItems) {
								if(campaign.getOfferType() == 99){
									continue;
								}
								if(campaign.getWtick()!=1&&installed){
									if(com.mintegral.msdk.base.utils.k.b(campaign)||com.mintegral.msdk.base.utils.k.a(campaign)){
										filter.add(campaign);
									}

								}else {
									filter.add(campaign);
								}

							}

						}

						if(hasInstalled)
							com.mintegral.msdk.base.controller.a.d().f();

						// A null campaigns list means no list exists, so the first page builds it.
						// Later pages append to the shared list, drop the batch's unavailable ads
						// and refresh the adapter.
						if(campaigns == null) {

							buildListView(filter);
							attachListView();

						} else {
							if (campaigns!=null&&adapter!=null) {
								campaigns.addAll(filter);
								removeUnavailable(filter);
								adapter.notifyDataSetChanged();
							}

						}


					}

				} else {

					// An empty page shows the error view on a first load, but only the
					// no-more-data notice while paging.
					if ( !loadingMore ) {

						showErrorView("Couldn't load Market.Please try again later.");

					} else {

						showNoMoreData(context);

					}

				}

			}

			// Failure callback. Error code -1 is treated like an empty answer: no more data while
			// paging, or the "Couldn't load" message on a first load. Any other code shows a toast
			// while paging, or the network message otherwise.
			public void a(int errorCode, String message) {

				if( viewRef.get()==null ){
					return;
				}

				g.b("dismisloading", "fail " + tabInfo.c());
				if (loadListener != null) {
					loadListener.onLoadFaild(message);
				}
				if (stopped)return;
				if (listView != null)
					listView.finishLoading();
				hideLoadingView();
				hideErrorView();

				if ( initialMode == expectedMode ) {

					if ( loadingMore ) {

						if ( errorCode == -1 ) {
							showNoMoreData(context);
						} else {
							Toast.makeText(context, "Load failed", Toast.LENGTH_SHORT).show();
						}

					} else {

						if ( errorCode == -1 ) {

							showErrorView("Couldn't load Market.Please try again later.");

						} else {

							showErrorView("Network unavailable,please check your network and try again.");

						}

					}

				}

			}

		};

		adRequest.a(tabInfo.e(), placementId, initialMode, excludePkgs, tabInfo, requestListener, "2");

	}

	/**
	 * Expects filter to be already appended to campaigns. removeDistance is the count from before
	 * that append. Installed ads in filter are removed unless wtick is 1 or k.b or k.a accepts
	 * them. If the list is back at its old size, no more data is reported. For example, with 10
	 * campaigns after appending 4, removeDistance is 6, and if all 4 are removed the notice shows.
	 * An empty filter always shows it.
	 */
	private void removeUnavailable(List<CampaignEx> filter) {
		int removeDistance=campaigns.size()-filter.size();
		for( CampaignEx campaign : filter ) {
			if(com.mintegral.msdk.base.utils.k.a(context, campaign.getPackageName())) {
				if (campaign.getWtick() == 1 || com.mintegral.msdk.base.utils.k.b(campaign) ||com.mintegral.msdk.base.utils.k.a(campaign)) {
				}else {
					campaigns.remove(campaign);
				}
			}
		}
		if(removeDistance == campaigns.size()){
			showNoMoreData(context);
		}
	}

	/**
	 * Does nothing while listView is null or already inside the container. Otherwise it clears the
	 * loading or error view first, so only the list remains.
	 */
	private void attachListView() {
		if(listView != null) {
			if ( contentContainer.indexOfChild(listView) == -1 ) {
				contentContainer.removeAllViews();
				contentContainer.addView(listView);
			}
		}
	}

	/**
	 * Checked by the response callbacks before they touch views. No code here sets it to true.
	 */
	boolean stopped;


	/**
	 * Requests from one source for unitId. A failure takes the next source from adQueue and tries
	 * again, so sources are tried in queue order until one answers or the queue is empty. A
	 * success does not advance the queue.
	 */
	public void loadMTGNative(final Queue<Integer> adQueue, int pro, final String unitId,
							  final Map<String, Object> extras) {

		g.b("", "START LOAD MTG MVNATIVE");
		c adRequest = new c(context);

		adRequest.a(unitId, pro, new com.mintegral.msdk.appwall.c.a.b() {

			private WeakReference<TabListView> viewRef = new WeakReference<TabListView>(
					TabListView.this);

			@Override
			public void a(List<com.mintegral.msdk.base.b.e.c.b> arg0,
						  CampaignUnit campaignUnit) {
				g.d(TabListView.tag, "feed onSuccess");
				if (viewRef.get() == null)
					return;
				if (stopped)
					return;
				List<CampaignEx> ads = campaignUnit.getAds();
				if (ads != null) {
					if (ads != null && ads.size() > 0) {
						CampaignEx cam = null;
						int size = ads.size();
						boolean flag = false;
						// Scans for the first ad that is not offer type 99 and is either wtick 1,
						// not installed, or accepted by k.b or k.a. The scan stops at that ad.
						for (int i = 0; i < size; i++) {
							cam = ads.get(i);
							if (cam != null) {
								boolean hasInstalled = com.mintegral.msdk.base.utils.k.a(
										context, cam.getPackageName());
								if (cam.getOfferType() != 99) {
									if (cam.getWtick() == 1|| !hasInstalled
											|| com.mintegral.msdk.base.utils.k.b(cam)||com.mintegral.msdk.base.utils.k.a(cam)) {
										flag = true;
										break;
									}

								}
							}
						}
						List<CampaignEx> new_camps = new ArrayList<CampaignEx>();
						if (flag && cam != null) {
							new_camps.add(cam);
						}
						if (new_camps != null && new_camps.size() > 0) {
							g.b(TabListView.tag, "initFeadsLayout()");

						}
					}
				}
			}

			@Override
			public void a(int reason, String msg) {
				if (viewRef.get() == null)
					return;
				// The queue is shared by the whole chain, so each poll consumes one source for
				// good.
				if (adQueue != null && adQueue.size() > 0) {
					Integer nextPro = adQueue.poll();
					loadByAdSource(adQueue, nextPro, unitId, extras);
				}
			}
		});
	}

	/**
	 * Copies the source list into a FIFO queue and starts with its head. For example, [3, 1, 2]
	 * tries 3, then 1 if 3 fails, then 2. A null or empty list does nothing.
	 */
	public void startQueue(List<Integer> adSourceList, final String unitId,
						   final Map<String, Object> extras) {
		if (adSourceList == null || adSourceList.size() <= 0) {
			return;
		}
		Queue<Integer> adQueue = new LinkedList<Integer>();
		for (Integer i : adSourceList) {
			adQueue.add(i);
		}
		if (adQueue != null && adQueue.size() > 0) {
			int pro = adQueue.poll();
			g.b("", "tab start queue adsource = " + pro);
			loadByAdSource(adQueue, pro, unitId, extras);
		}
	}

	public void loadByAdSource(final Queue<Integer> adQueue, int pro,
							   final String unitId, final Map<String, Object> extras) {
		// Every source number, including those not listed as a case, is passed to loadMTGNative
		// together with its value.
		switch (pro) {
			case 1:
				loadMTGNative(adQueue, 1,
						unitId, extras);
				break;
			case 2:
				loadMTGNative(adQueue, 2,
						unitId, extras);
				break;
			default:
				loadMTGNative(adQueue, pro, unitId, extras);
				break;
		}
	}


	public View mLoadingView;
	/**
	 * Inflates a new loading view on each call and replaces whatever the container held.
	 */
	private void showLoadingView() {

		mLoadingView = createLoadingView();
		contentContainer.removeAllViews();
		g.b(tag, "mLoadingView" + "  status: "
				+ mLoadingView.getVisibility());
		if (mLoadingView.getVisibility() == View.GONE || mLoadingView.getVisibility() == View.INVISIBLE) {
			mLoadingView.setVisibility(View.VISIBLE);
		}
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		contentContainer.addView(mLoadingView, params);

	}

	/**
	 * Tells loadEndListener on every call, even when no loading view is shown. The view is removed
	 * only if it is still in the container.
	 */
	private void hideLoadingView() {
		g.b("dismisloading",this.tabInfo.c()+"");
		if(loadEndListener!=null)
			loadEndListener.onLoadEnd();
		if (mLoadingView != null
				&& contentContainer.indexOfChild(mLoadingView) != -1) {
			mLoadingView.setVisibility(GONE);
			contentContainer.removeView(mLoadingView);
		}

	}

	private void showErrorView(String des) {

		// The error view is built once and reused. If building it failed, it stays null: the state
		// below is still reset, but nothing is shown.
		if ( errorView == null ) {
			errorView = createErrorView();
		}
		// Clearing loaded lets the retry button run the load again. Clearing campaigns and
		// listView sends the next successful response down the first-page branch, where the list
		// is built again. Clearing loadingMore lets later empty or failed answers show this view.
		loaded = false;
		campaigns = null;
		listView = null;
		loadingMore = false;
		if(errorView!=null){
			contentContainer.removeAllViews();

			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			// The reused error view may still belong to a former parent, so it is detached before
			// it is added again.
			if (errorView.getParent() != null) {
				ViewGroup parent = (ViewGroup) errorView.getParent();
				parent.removeView(errorView);
			}
			contentContainer.addView(errorView, params);
			// The message view and its color are looked up by name at runtime. If no matching view
			// exists, the layout is shown with its own text.
			TextView desTxt = (TextView) errorView.findViewById(this.getResources().getIdentifier(
					"mintegral_retry_desc", "id", com.mintegral.msdk.base.controller.a.d().a()));
			if (desTxt != null) {
				desTxt.setTextColor(getResources().getColor(this.getResources().getIdentifier(
						"mintegral_layer_text_view", "color",
						com.mintegral.msdk.base.controller.a.d().a())));
				desTxt.setText(des);
			}
		}

	}

	private void hideErrorView() {

		if ( errorView != null && contentContainer.indexOfChild(errorView) != -1 ) {
			contentContainer.removeView(errorView);
		}

	}
	/**
	 * Inflates the retry layout by resource name and wires its button. Any exception, such as a
	 * missing resource, is logged and gives null.
	 */
	private View createErrorView() {

		try{

			View v = View.inflate(this.context, this.getResources().getIdentifier("mintegral_wall_retry", "layout", com.mintegral.msdk.base.controller.a.d().a()), null);

			Button retryBtn = (Button) v.findViewById(this.getResources().getIdentifier("mintegral_btn_wall_retry", "id", com.mintegral.msdk.base.controller.a.d().a()));
			// A bundle int under "wall_button_background_id" replaces the default button drawable.
			// The same key styles the adapter and the layer B install labels.
			if(getmArguments()!=null&&getmArguments().containsKey("wall_button_background_id")){

					retryBtn.setBackgroundDrawable(this.getResources()
							.getDrawable(getmArguments().getInt("wall_button_background_id")));

			}else {

				retryBtn.setBackgroundDrawable(this.getResources().getDrawable(this.getResources().getIdentifier(
						"mintegral_wall_view_shape_btn", "drawable", com.mintegral.msdk.base.controller.a.d().a())));
			}

			retryBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// showErrorView has reset loaded, so a retry runs the same stored-first,
					// then-network steps as init's delayed task.
					if ( initialized && !loaded ) {

						if(hasSettings){
							handler.postDelayed(new Runnable(){
								@Override
								public void run() {
									startQueue(tabInfo.g().c(), tabInfo.g().a(), null);
								}
							}, 100);
						}

						com.mintegral.msdk.base.c.f dbHelp = com.mintegral.msdk.base.c.f
								.a(com.mintegral.msdk.base.c.i.a(context));
						List<CampaignEx> cs = dbHelp.a(20, tabInfo.e(), placementId);
						if (cs == null || cs.size() == 0) {
								if(tabInfo != null && tabInfo.a()>0){
									showLoadingView();
									loadMoreAds();
								}

							return;

						}
						loaded = true;
						if (tabInfo.e() == 0) {
							if (!impressionSent
									&& (windowFocused || getVisibility() == View.VISIBLE)) {
								CampaignEx c = cs.get(0);
								com.mintegral.msdk.click.a.a(context, c, placementId,
										c.getOnlyImpressionURL(), false, true);
								impressionSent = true;
							}
						}

						dbHelp.a(tabInfo.e(), placementId);
						hideLoadingView();
						hideErrorView();


						buildListView(cs);
						attachListView();


					}


				}
			});

			return v;

		} catch(Exception e) {
			g.b("tablist", "Exception", e);
			return null;
		}

	}

	private View createLoadingView() {

		View v;
		// A layout id under "wall_load_id" in the arguments replaces the default loading layout.
		if(getmArguments()!=null&&getmArguments().containsKey("wall_load_id")){
			v = View.inflate(this.context, getmArguments().getInt("wall_load_id"), null);
		} else {
			v = View.inflate(this.context, this.getResources().getIdentifier(
					"mintegral_wall_click_loading", "layout",
					com.mintegral.msdk.base.controller.a.d().a()), null);
		}


		return v;

	}

	/**
	 * cs is copied into campaigns, so the adapter does not share the caller's list. Sections
	 * depend on the count after removing unavailable ads. With more than 6 there is a grid of
	 * items 0–5; with more than 10 there is also a row of items 6–9. The adapter list starts at 0,
	 * 6 or 10 in turn.
	 */
	private void buildListView(List<CampaignEx> cs) {
		// The list is built only once until showErrorView clears it. Later calls are ignored, so
		// after a build its content only grows through loadMoreAds.
		if( listView != null ) {return;}
		listView = new BottomRefreshListView(this.context);
		listView.setCacheColorHint(0);
		listView.setDivider(new ColorDrawable(0));
		listView.setDividerHeight(k.b(this.context, 5f));
		listView.setSelector(new ColorDrawable(0));
		listView.setBackgroundDrawable(new ColorDrawable(0));

		// footer shown while more items are loading
		View loadingView = View.inflate(this.context, this.getResources().getIdentifier("mintegral_wall_loading", "layout", com.mintegral.msdk.base.controller.a.d().a()), null);
		TextView st = (TextView)loadingView.findViewById(this.getResources().getIdentifier("mintegral_tv_loading", "id", com.mintegral.msdk.base.controller.a.d().a()));
		if(st != null)
			st.setTextColor(this.getResources().getColor(this.getResources().getIdentifier("mintegral_layer_text_view", "color", com.mintegral.msdk.base.controller.a.d().a())));

		listView.setBottomView(loadingView);
		// Each scroll to the bottom marks the load as paging and requests the next page, as long
		// as tabInfo.a() is positive.
		listView.setOnScroolBottomListener(new BottomRefreshListView.a() {

			public void a() {

				if ( tabInfo != null && tabInfo.a() > 0 ) {

					loadingMore = true;
					loadMoreAds();

				}

			}

		});

		// The hidden header is created once and kept across rebuilds after an error.
		if ( placeholderHeader == null ) {

			placeholderHeader = new LinearLayout(context);
			placeholderHeader.setVisibility(View.GONE);

		}


		// Header order is fixed: the hidden placeholder, the B title and grid, the C title and
		// row, then the D title. The adapter rows follow.
		listView.addHeaderView(placeholderHeader);

		String tabName;

		this.campaigns = new ArrayList<CampaignEx>();
		this.campaigns.addAll(cs);
		// Here removeDistance is 0, so if every campaign is removed, the no-more-data notice
		// appears and an empty list is still built.
		removeUnavailable(cs);
		// index of the first campaign shown in the list of layer D
		int i = 0;
		if(campaigns.size() > 6){
			i = 6;
			tabName=LAYERB_NAME;
			List<com.mintegral.msdk.appwall.d.c> tabTiler = tabInfo.f();
			if(tabTiler!=null&&tabTiler.size()>0) {
				for (com.mintegral.msdk.appwall.d.c cell : tabTiler) {
					// The last matching cell wins when several share the layer letter.
					if (cell.a().toUpperCase().equals(LAYERB)) {
						tabName = cell.b();
					}
				}
			}

			TextView tv_b_name = new TextView(context);
			tv_b_name.setText(tabName);
			if (Build.VERSION.SDK_INT >= 17) {
				if (getResources().getConfiguration()
						.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
					tv_b_name.setTextDirection(View.TEXT_DIRECTION_RTL);
				}

			}
			tv_b_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.mintegral.msdk.base.utils.k.b(this.context, 16.0f));
			tv_b_name.setTextColor(this.getResources().getColor(this.getResources().getIdentifier(
					"mintegral_wall_layout_name_color", "color",
					com.mintegral.msdk.base.controller.a.d().a())));

			listView.addHeaderView(tv_b_name);
			listView.addHeaderView(buildLayerBView(this.campaigns));
			// Layer C reads indices 6–9, so at least 11 campaigns are needed. With exactly 7–10,
			// the row is skipped and layer D starts at index 6.
			if(campaigns.size()>10){
				i = 10;
				tabName=LAYERC_NAME;
				if(tabTiler!=null&&tabTiler.size()>0) {
					for (com.mintegral.msdk.appwall.d.c cell : tabTiler) {
						if (cell.a().toUpperCase().equals(LAYERC)) {
							tabName = cell.b();
						}
					}
				}
				TextView tv_c_name = new TextView(context);
				if (Build.VERSION.SDK_INT >= 17) {
					if (getResources().getConfiguration()
							.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
						tv_c_name.setTextDirection(View.TEXT_DIRECTION_RTL);
					}
				}
				tv_c_name.setText(tabName);
				tv_c_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.mintegral.msdk.base.utils.k.b(this.context, 16.0f));
				tv_c_name.setTextColor(this.getResources().getColor(this.getResources().getIdentifier(
						"mintegral_wall_layout_name_color", "color",
						com.mintegral.msdk.base.controller.a.d().a())));

				listView.addHeaderView(tv_c_name);
				listView.addHeaderView(buildLayerCView(this.campaigns));
			}

		}
		tabName=LAYERD_NAME;
		List<com.mintegral.msdk.appwall.d.c> tabTiler = tabInfo.f();
		if(tabTiler!=null&&tabTiler.size()>0) {
			for (com.mintegral.msdk.appwall.d.c cell : tabTiler) {
				if (cell.a().toUpperCase().equals(LAYERD.toUpperCase())) {
					tabName = cell.b();
				}
			}
		}
		TextView tv_d_name = new TextView(context);
		if (Build.VERSION.SDK_INT >= 17) {
			if (getResources().getConfiguration()
					.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				tv_d_name.setTextDirection(View.TEXT_DIRECTION_RTL);
			}
		}
		tv_d_name.setText(tabName);
		tv_d_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.mintegral.msdk.base.utils.k.b(this.context, 16.0f));
		tv_d_name.setTextColor(this.getResources().getColor(this.getResources().getIdentifier(
				"mintegral_wall_layout_name_color", "color",
				com.mintegral.msdk.base.controller.a.d().a())));
		listView.addHeaderView(tv_d_name);

		// The adapter gets the start index i. The layerD slice below is read from the same index.
		adapter = new WallAdapter(context, this.campaigns, i);
		if(getmArguments()!=null&&getmArguments().containsKey("wall_button_background_id")){

			adapter.setButtonBackgroundRes(getmArguments().getInt("wall_button_background_id"));

		}
		// Adapter rows are reported as layer D, with the position the adapter gives.
		adapter.setItemClickListener(new WallAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position,
									CampaignEx campaign) {
				int itemTab = tabInfo.c();
				int itemPosition = position;
				String itemLayer = LAYERD;
				String placementId = TabListView.this.placementId;
				com.mintegral.msdk.click.a.a = true;
				// The tracking listener and campaign go to clickHandler before the null check, so
				// a null campaign is still passed on but produces no click report.
				TabListView.this.clickHandler.a(trackingListener);
				TabListView.this.clickHandler.b(campaign);
				if (campaign == null){
					return;
				}
				com.mintegral.msdk.appwall.report.eventcache.a itemClick = new com.mintegral.msdk.appwall.report.eventcache.a();
				itemClick.b(itemPosition);
				itemClick.c(campaign.getId());
				itemClick.a(itemTab);
				itemClick.d(placementId);
				itemClick.b(itemLayer);
				itemClick.c(campaign.getType());
				itemClick.a(campaign.getRequestId());
				mClickReport.a(itemClick);
			}

		});

		listView.setAdapter(adapter);
		List<CampaignEx> layerD = new ArrayList<CampaignEx>();
		for (int j = i; j < this.campaigns.size(); j++) {
			CampaignEx campaign = this.campaigns.get(j);
			layerD.add(campaign);
		}
		// Registers only the layer D slice here. Layers B and C register item by item while their
		// views are built.
		mImpressionModel.a(layerD, this.tabInfo.c(), "D", this.placementId);

	}

	/**
	 * Builds one row of four equal cells from items 6–9. For example, with screen width 1080,
	 * paddingPx 24 and space 30, each cell is (1080 − 48 − 90) / 4 = 235.5, truncated to 235.
	 */
	private View buildLayerCView(List<CampaignEx> cs) {

		LinearLayout row = new LinearLayout(this.context);
		row.setBackgroundColor(this.getResources().getColor(this.getResources().getIdentifier(
				"mintegral_wall_item_background", "color",
				com.mintegral.msdk.base.controller.a.d().a())));

		final int BIG_EDGE_DP = 10;
		int space = com.mintegral.msdk.base.utils.k.b(this.context, BIG_EDGE_DP);
		int screenWidth = com.mintegral.msdk.base.utils.k.f(this.context);
		int width = (int) ((screenWidth - 2*this.paddingPx - 3*space) / 4.0f);
		row.setOrientation(LinearLayout.HORIZONTAL);

		for ( int i = 0; i < 4; i++ ) {

			LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(width,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			if ( i == 0 ) {

				rowLp.setMargins(0, 0, 0, 0);

			} else {

				rowLp.setMargins(space, 0, 0, 0);


			}

			// Position 6 + i reads from the shared campaigns list, while the click report uses i,
			// so positions 0–3 are reported for layer C.
			CampaignEx c = cs.get(6 + i);

			LinearLayout iv = buildLayerCItem(width, c, i);

			List<CampaignEx> ads = new ArrayList<CampaignEx>();
			ads.add(c);

			this.mImpressionModel.a(ads, this.tabInfo.c(), LAYERC, this.placementId);

			row.addView(iv, rowLp);

		}

		return row;

	}

	/**
	 * Builds two rows of three cells from items 0–5. Every cell after the first in a row gets a
	 * left gap of space, and the second row gets a top gap. For example, with screen width 1080,
	 * paddingPx 24 and space 30, each cell is (1080 − 48 − 60) / 3 = 324.
	 */
	private View buildLayerBView(List<CampaignEx> cs) {

		final int BIG_EDGE_DP = 10;

		LinearLayout container = new LinearLayout(this.context);
		container.setOrientation(LinearLayout.VERTICAL);

		container.setBackgroundColor(this.getResources().getColor(this.getResources().getIdentifier(
				"mintegral_wall_item_background", "color",
				com.mintegral.msdk.base.controller.a.d().a())));

		int space = com.mintegral.msdk.base.utils.k.b(this.context, BIG_EDGE_DP);
		int screenWidth = com.mintegral.msdk.base.utils.k.f(this.context);
		int width = (int) ((screenWidth - 2*this.paddingPx - 2*space) / 3.0f);
		LinearLayout row = null;
		for ( int i = 0; i < 6; i++ ) {

			// position is the column (0–2) and currentResid is the row (0 or 1). A new row is
			// started at each column 0.
			int position = i % 3;
			int currentResid = i / 3;
			LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(width,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			if ( position == 0 ) {

				row = new LinearLayout(this.context);
				row.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if ( currentResid > 0 ) {
					rlp.setMargins(0, space, 0, 0);
				}

				container.addView(row, rlp);

			} else {

				rowLp.setMargins(space, 0, 0, 0);


			}

			CampaignEx c = cs.get(i);
			LinearLayout iv = buildLayerBItem(width, c, i);

			List<CampaignEx> ads = new ArrayList<CampaignEx>();
			ads.add(c);

			this.mImpressionModel.a(ads, this.tabInfo.c(), LAYERB, this.placementId);

			row.addView(iv, rowLp);

		}

		return container;

	}

	/**
	 * Builds one layer C cell: a square icon, a two-line name and a star row with a download icon.
	 * Clicks go to clickHandler and are reported as layer C.
	 */
	private LinearLayout buildLayerCItem(int width, final CampaignEx ad, final int itemPosition) {

		int space = com.mintegral.msdk.base.utils.k.b(this.context, 4f);
		int padding = com.mintegral.msdk.base.utils.k.b(this.context, 8f);
		// The icon is square, with the cell's width minus padding on both sides. For example, a
		// 235 px cell with 24 px padding gives a 187 px icon.
		int width_px = width - 2*padding;
		int outRadius = com.mintegral.msdk.base.utils.k.b(this.context, 10f);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		drawable.setCornerRadius(outRadius);

		LinearLayout item = new LinearLayout(this.context);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setPadding(padding, padding, padding, padding);

		final ImageView icon = new MTGImageView(this.context);
		// The URL is stored as the tag, and the load callback applies a bitmap only when the tag
		// still equals that URL, so the bitmap matches this icon.
		icon.setTag(ad.getIconUrl());
		com.mintegral.msdk.base.b.c.b.a(this.context).a(ad.getIconUrl(), new com.mintegral.msdk.base.b.c.c() {

			@Override
			public void onSuccessLoad(Bitmap bitmap, String url) {
				if (bitmap != null && icon.getTag() != null && icon.getTag().equals(url)) {
					icon.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
				}
			}

			@Override
			public void onFailedLoad(String message, String url) {
			}

		});

		LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
				width_px, width_px);
		iconLp.gravity = Gravity.CENTER_HORIZONTAL;

		item.addView(icon, iconLp);

		TextView name = new TextView(this.context);
		name.setGravity(Gravity.CENTER);
		name.setLines((2));
		name.setTextColor(getResources().getColor(this
				.getResources().getIdentifier("mintegral_layer_text_view",
						"color", com.mintegral.msdk.base.controller.a.d().a())));
		name.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				com.mintegral.msdk.base.utils.k.b(this.context, 11f));
		name.setText(ad.getAppName());

		LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, com.mintegral.msdk.base.utils.k.b(this.context, 27f));
		nameLp.gravity = Gravity.CENTER_HORIZONTAL;
		nameLp.topMargin = space;

		item.addView(name, nameLp);

		LinearLayout mInnerLayout = new LinearLayout(this.context);
		mInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout downLoad_container = new LinearLayout(this.context) ;
		downLoad_container.setOrientation(LinearLayout.HORIZONTAL);
		downLoad_container.setGravity(Gravity.CENTER);

		addStarRating(downLoad_container,ad,com.mintegral.msdk.base.utils.k.b(this.context,6f));

		ImageView downloadIcon = new ImageView(this.context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				com.mintegral.msdk.base.utils.k.b(this.context, 10f), com.mintegral.msdk.base.utils.k.b(this.context, 10f));
		params1.setMargins(com.mintegral.msdk.base.utils.k.b(this.context, 3f), 0, 0, 0);
		downloadIcon.setBackgroundDrawable(this.getResources().getDrawable(this.getResources().getIdentifier(
				"mintegral_wall_view_download_shape_btn", "drawable", com.mintegral.msdk.base.controller.a.d().a())));
		downloadIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		downloadIcon.setImageDrawable(this.getResources().getDrawable(this.getResources().getIdentifier(
				"mintegral_wall_img_download", "drawable", com.mintegral.msdk.base.controller.a.d().a())));
		downLoad_container.addView(downloadIcon,params1);



		LinearLayout.LayoutParams starrate_container = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, com.mintegral.msdk.base.utils.k.b(this.context, 10f));
		starrate_container.setMargins(0, space, 0, 0);
		starrate_container.gravity = Gravity.CENTER;
		item.addView(downLoad_container,starrate_container);


		LinearLayout.LayoutParams extraRowLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		extraRowLp.gravity = Gravity.CENTER_HORIZONTAL;
		extraRowLp.topMargin = space;

		item.addView(mInnerLayout,extraRowLp);

		item.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				com.mintegral.msdk.click.a.a = true;
				TabListView.this.clickHandler.a(trackingListener);
				TabListView.this.clickHandler.b(ad);
				if (ad == null){
					return;
				}
				com.mintegral.msdk.appwall.report.eventcache.a itemClick = new com.mintegral.msdk.appwall.report.eventcache.a();
				itemClick.b(itemPosition);
				itemClick.c(ad.getId());
				itemClick.a(tabInfo.c());
				itemClick.d(placementId);
				itemClick.b(LAYERC);
				itemClick.c(ad.getType());
				itemClick.a(ad.getRequestId());
				mClickReport.a(itemClick);

			}

		});

		return item;

	}

	/**
	 * Builds one layer B cell: icon, stars, a name of up to two lines and an INSTALL label. The
	 * label is not clickable, so taps reach the cell's own listener.
	 */
	private LinearLayout buildLayerBItem(int width, final CampaignEx ad, final int itemPosition) {

		int space = com.mintegral.msdk.base.utils.k.b(this.context, 4f);
		int verticalPadding = com.mintegral.msdk.base.utils.k.b(this.context, 10f);
		int horizontalPadding = com.mintegral.msdk.base.utils.k.b(this.context, 2f);
		// width_px subtracts verticalPadding on both sides and sets the icon height, the star row
		// width and the label size. For example, with a width of 324 and verticalPadding 30,
		// width_px is 264, and the label is 264 − k.b(4) wide and 264 × 3 / 10 = 79 high.
		int width_px = width - 2*verticalPadding;
		int outRadius = com.mintegral.msdk.base.utils.k.b(this.context, 10f);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		drawable.setCornerRadius(outRadius);

		LinearLayout item = new LinearLayout(this.context);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

		final ImageView icon = new MTGImageView(this.context);
		icon.setTag(ad.getIconUrl());
		com.mintegral.msdk.base.b.c.b.a(this.context).a(ad.getIconUrl(), new com.mintegral.msdk.base.b.c.c() {

			@Override
			public void onSuccessLoad(Bitmap bitmap, String url) {
				if (bitmap != null && icon.getTag() != null && icon.getTag().equals(url)) {
					icon.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
				}
			}

			@Override
			public void onFailedLoad(String message, String url) {
			}

		});

		LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, width_px);
		iconLp.gravity = Gravity.CENTER_HORIZONTAL;

		item.addView(icon, iconLp);

		LinearLayout starContainer = new LinearLayout(this.context);
		starContainer.setOrientation(LinearLayout.HORIZONTAL);
		starContainer.setGravity(Gravity.CENTER);

		addStarRating(starContainer, ad, com.mintegral.msdk.base.utils.k.b(this.context, 10f));

		LinearLayout.LayoutParams starLp = new LinearLayout.LayoutParams(
				width_px, com.mintegral.msdk.base.utils.k.b(this.context, 10f));
		starLp.gravity = Gravity.CENTER;
		starLp.setMargins(0, space, 0, 0);
		item.addView(starContainer, starLp);

		TextView name = new TextView(this.context);
		name.setGravity(Gravity.CENTER);
		name.setMaxLines(2);
		name.setTextColor(getResources().getColor(this
				.getResources().getIdentifier("mintegral_layer_text_view",
						"color", com.mintegral.msdk.base.controller.a.d().a())));
		name.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				com.mintegral.msdk.base.utils.k.b(this.context, 12f));
		name.setText(ad.getAppName());

		LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, com.mintegral.msdk.base.utils.k.b(this.context, 35f));
		nameLp.gravity = Gravity.CENTER_HORIZONTAL;
		nameLp.topMargin = space;

		item.addView(name, nameLp);

		TextView install = new TextView(this.context);
		install.setClickable(false);
		install.setGravity(Gravity.CENTER);
		install.setSingleLine();
		install.setTextColor(Color.WHITE);
		if(getmArguments()!=null&&getmArguments().containsKey("wall_button_background_id")){
			install.setBackgroundResource(getmArguments().getInt("wall_button_background_id"));
		}else {
			install.setBackgroundResource(this.getResources().getIdentifier(
					"mintegral_wall_view_shape_btn", "drawable", com.mintegral.msdk.base.controller.a.d().a()));
		}
		install.setText("INSTALL");
		install.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				com.mintegral.msdk.base.utils.k.b(this.context, 11f));

		int installWidth = width_px - com.mintegral.msdk.base.utils.k.b(this.context, 4f);
		LinearLayout.LayoutParams installLp = new LinearLayout.LayoutParams(
				installWidth, width_px * 3 / 10);
		installLp.gravity = Gravity.CENTER_HORIZONTAL;
		installLp.topMargin = space;

		item.addView(install, installLp);

		item.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				com.mintegral.msdk.click.a.a = true;
				TabListView.this.clickHandler.a(trackingListener);
				TabListView.this.clickHandler.b(ad);
				if (ad == null){
					return;
				}
				com.mintegral.msdk.appwall.report.eventcache.a itemClick = new com.mintegral.msdk.appwall.report.eventcache.a();
				itemClick.b(itemPosition);
				itemClick.c(ad.getId());
				itemClick.a(tabInfo.c());
				itemClick.d(placementId);
				itemClick.b(LAYERB);
				itemClick.c(ad.getType());
				itemClick.a(ad.getRequestId());
				mClickReport.a(itemClick);

			}

		});

		return item;

	}

	/**
	 * The arguments bundle is optional; each reader checks it for null and for its key before use.
	 */
	public Bundle getmArguments() {
		return arguments;
	}

	public void setmArguments(Bundle arguments) {
		this.arguments = arguments;
	}

	private MtgWallHandler.AppWallViewNoMoreDateListener noMoreDataListener;
	private MtgWallHandler.AppWallViewLoadingEndListener loadEndListener;
	private LoadListener loadListener;

	public void setAppWallViewNoMoreDateListener(
			MtgWallHandler.AppWallViewNoMoreDateListener noMoreDataListener) {
		this.noMoreDataListener = noMoreDataListener;
	}

	public void setAppWallViewLoadingEndListener(MtgWallHandler.AppWallViewLoadingEndListener loadEndListener) {
		this.loadEndListener = loadEndListener;
	}
	/**
	 * A registered no-more-data listener takes the place of the toast. Any exception here is
	 * printed and not passed on.
	 */
	private void showNoMoreData(Context context){
		try{
			if(noMoreDataListener!=null){
				noMoreDataListener.onNoMoreData();
			}else if(context!=null){
				(  Toast.makeText(context.getApplicationContext(), "No more data", Toast.LENGTH_SHORT)).show();
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Adds exactly five stars and fills the first rState of them. The rating is truncated and
	 * raised to at least 4, so a rating of 4.7 fills 4 stars, 2.0 fills 4 and 5.0 fills 5. A size
	 * of 0 or less keeps the stars' default layout.
	 */
	private void addStarRating(LinearLayout container,Campaign campaign,int size){
		if(container == null||campaign == null){
			return;
		}
		// at least four stars are always shown
		int rState =  (int) campaign.getRating();
		if(rState <= 4){
			rState = 4;
		}
		for (int i = 0; i < 5; i++) {
			StarLevelView starNormal = null;
			if (i < rState) {
				starNormal = new StarLevelView(context);
				starNormal.setState(true);

			} else {
				starNormal = new StarLevelView(context);
				starNormal.setState(false);
			}
			if(starNormal != null){
				LinearLayout.LayoutParams lp = null;
				if(size>0){
					starNormal.setScaleType(ImageView.ScaleType.FIT_XY);
					lp = new LinearLayout.LayoutParams(size,size);
					lp.gravity = Gravity.CENTER;
				}
				if(lp!=null){
					container.addView(starNormal,lp);
				}else {
					container.addView(starNormal);
				}

			}
		}
	}

	/**
	 * Acts only when a list was built. It detaches the list background's drawable callback and
	 * empties the campaigns list that was passed to the adapter.
	 */
	public void destry() {
		if(listView!=null){
			Drawable d = listView.getBackground();
			if (d != null) {
				d.setCallback(null);
			}
			listView.setBackgroundDrawable(null);
			if(campaigns!=null)
				campaigns.clear();
		}
	}
}
