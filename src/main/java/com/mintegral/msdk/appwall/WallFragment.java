/*
 * Hosts an app wall screen inside an activity in one of two modes: a tabbed wall whose tabs come
 * from a landing config, or a single browser view loading a URL. onCreate restores the saved mode,
 * sets the window background, builds the impression and click caches, the reporter and the click
 * handler, and in wall mode also reports and starts a data load. onCreateView then builds either
 * the tab pager or the browser view. The pager adapter creates one TabListFragment per config tab
 * and hands each the shared caches, click handler and reporter. The click handler's redirection
 * callbacks show and hide a loading dialog, and onDestroy releases the shared objects in wall
 * mode.
 */
package com.mintegral.msdk.appwall;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mintegral.msdk.appwall.entity.AppWallTemplate;
import com.mintegral.msdk.appwall.entity.LandingConfig;
import com.mintegral.msdk.appwall.view.WallViewPager;
import com.mintegral.msdk.appwall.viewpager.indicater.TabPageIndicator;
import com.mintegral.msdk.appwall.viewpager.indicater.UnderlinePageIndicator;
import com.mintegral.msdk.appwall.config.WallConfigLoader;
import com.mintegral.msdk.appwall.util.WallViewCleaner;
import com.mintegral.msdk.appwall.data.loader.WallDataLoader;
import com.mintegral.msdk.appwall.report.ReportManager;
import com.mintegral.msdk.appwall.report.eventcache.EventCacheStore;
import com.mintegral.msdk.setting.PermissionUtil;
import com.mintegral.msdk.setting.ImpressionReporter;
import com.mintegral.msdk.base.common.net.NetUtil;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.fragment.BaseFragment;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.base.utils.IntentUtils;
import com.mintegral.msdk.base.utils.CampaignUtils;
import com.mintegral.msdk.base.webview.BrowserView;
import com.mintegral.msdk.click.ClickHandler;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.NativeListener.NativeTrackingListener;

import java.util.List;

/**
 * 展示appwall的fragment
 * wall类型根据配置渲染tab页面，webview类型直接加载url
 */
public class WallFragment extends BaseFragment {
	/**
	 * Shared with every tab fragment the adapter creates; released against the unit id in
	 * onDestroy.
	 */
	public ReportManager wallReporter;
	/**
	 * URL loaded in webview mode; saved and restored across state changes.
	 */
	public String url;
	/**
	 * Chooses the view built in onCreateView: "wall" builds the tab pager, "webview" builds a
	 * browser for url, and any other value yields a null view.
	 */
	String wallType = "wall";
	/**
	 * Created in onCreate for the unit id; its redirection callbacks show and hide the loading
	 * dialog, and dismissing that dialog resets it.
	 */
	private ClickHandler clickHandler;
	private WallViewPager viewPager;
	private FragmentStatePagerAdapter pagerAdapter;
	/**
	 * Tab templates from the landing config; stays null until createWallView reads them, and the
	 * adapter reports zero pages while it is null.
	 */
	private List<AppWallTemplate> tabs;
	private String unitId;
	private String configKey;
	private Handler handler;
	/**
	 * Start tab index from the wall_current_tab_id argument; onResume sets it to -1 after applying
	 * it once.
	 */
	private int currentTab;
	/**
	 * Taken from the config's getTtcType and passed unchanged to each tab fragment.
	 */
	private int tabLimit;
	/**
	 * Per-unit event caches, passed to every tab fragment and cleared in onDestroy.
	 */
	public EventCacheStore clickCache;
	public EventCacheStore impressionCache;
	private View loadingView = null;
	/**
	 * Created on the first showLoading call and reused after that.
	 */
	private Dialog loadingDialog;

	/**
	 * Needed when the framework recreates the fragment; unitId, wallType and url then come back
	 * from saved state in onCreate.
	 */
	public WallFragment() {
	}

	/**
	 * Wall mode for the given unit id; wallType keeps its default of "wall".
	 */
	public WallFragment(String placementKey) {
		this.unitId = placementKey;
	}

	/**
	 * Mode and URL given directly; for example ("webview", url) shows that page in a browser view,
	 * and unitId stays null.
	 */
	public WallFragment(String wallType, String offer) {
		this.wallType = wallType;
		this.url = offer;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = null;
		// The handler must exist before either view is built, because createWallView posts the
		// start-tab selection to it.
		handler = new Handler();
		if ("wall".equals(wallType)) {
			contentView = createWallView();
		} else if ("webview".equals(wallType)) {
			contentView = createWebView(this.url);
		}
		return contentView;
	}

	/**
	 * 创建offerwall作为html的view
	 */
	private View createWebView(String url) {
		// Builds a browser on the given URL. onOpenUrl hands deep links to the system and finishes
		// the activity only when opening succeeds; it ignores any other URL. shouldOverrideUrl
		// returns false for every URL.
		BrowserView view = new BrowserView(getActivity());
		view.loadUrl(url);
		view.setListener(new BrowserView.BrowserViewListener() {
			@Override
			public void onOpenUrl(String url) {
				// The callback can arrive after the fragment has detached, when getActivity
				// returns null.
				if (getActivity() == null) {
					return;
				}
				Context ctx = getActivity().getApplicationContext();
				if (ctx == null) {
					return;
				}
				if (IntentUtils.Opener.isDeepLink(url)) {
					boolean openSuccess = IntentUtils.Opener.open(ctx, url);
					if (openSuccess) {
						getActivity().finish();
					}
				}
			}

			@Override
			public void onClose() {
				// Closing the browser ends the whole hosting activity, not just this fragment.
				getActivity().finish();
			}

			@Override
			public boolean shouldOverrideUrl(String url) {
				return false;
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (handler != null) {
			// The posted task runs after onResume returns. It applies the index only when it is
			// positive and below the adapter's page count, then sets it to -1, so later resumes
			// leave the user's page alone. For example, with tab 2 and three tabs, page 2 is
			// selected; tab 0 is the pager's default page, so nothing needs to happen.
			handler.post(new Runnable() {
				public void run() {
					if (currentTab > 0 && pagerAdapter != null && pagerAdapter.getCount() > currentTab && viewPager != null) {
						viewPager.setCurrentItem(currentTab);
						currentTab = -1;
					}
				}
			});
		}
	}

	/**
	 * 根据配置创建offerwall的tab页面view
	 */
	private View createWallView() {
		// Looks up the config for this app and unit; when none is found, the loader is initialised
		// again and its default config is used.
		WallConfigLoader.init();
		LandingConfig config = WallConfigLoader.getConfig(SdkController.getInstance().getAppId(), this.unitId);
		if (config == null) {
			WallConfigLoader.init();
			config = WallConfigLoader.getDefaultConfig();
		}

		// Landing mode "1" replaces the tabbed wall with a browser on the config's landing URL,
		// and none of the tab fields below are set.
		if (config.getLandingMode().equals("1")) {
			return createWebView(config.getLandingUrl());
		}

		// 设置上面返回的key信息，landing mode不为1时走此逻辑
		this.configKey = config.getUnitId();
		this.tabs = config.getTabs();
		this.tabLimit = config.getTtcType();

		// The layout is found by name in the host package; an id of 0 or less means it is absent,
		// and the activity is then finished with no view returned.
		int layoutIdentifier = this.getResources().getIdentifier("mintegral_wall", "layout", SdkController.getInstance().getPackageName());
		if (layoutIdentifier <= 0) {
			try {
				if(getActivity() != null) {
					getActivity().finish();
				}
				return null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		View contentView = View.inflate(getActivity(), layoutIdentifier, null);

		RelativeLayout titleLayout = (RelativeLayout) contentView.findViewById(getResources().getIdentifier("mintegral_rlayout_title", "id", SdkController.getInstance().getPackageName()));
		Bitmap bitmap;
		// 设置背景颜色、背景图
		if ((bitmap = (Bitmap) getArguments().getParcelable("wall_title_background")) != null) {
			titleLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else if (getArguments().containsKey("wall_title_background_id")) {
			Drawable drawable = getResources().getDrawable(getArguments().getInt("wall_title_background_id"));
			if (drawable != null) {
				titleLayout.setBackgroundDrawable(drawable);
			} else {
				String defaultId = "mintegral_gray";
				titleLayout.setBackgroundResource(getResources().getIdentifier(defaultId, "color", SdkController.getInstance().getPackageName()));
			}
		} else if (getArguments().containsKey("wall_title_background_color")) {
			titleLayout.setBackgroundResource(getArguments().getInt("wall_title_background_color"));
		} else {
			String defaultId = "mintegral_black";
			titleLayout.setBackgroundResource(getResources().getIdentifier(defaultId, "color", SdkController.getInstance().getPackageName()));
		}

		// Reads the requested start tab before the pager and its posted selection below are
		// created.
		setCurrentTab();

		// Title row: a 60dp-wide back button holding a 20dp arrow, followed by either a text title
		// or a logo image with a 12dp left margin.
		LinearLayout titleLinearLayout = new LinearLayout(getActivity());
		titleLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLinearLayout.setGravity(Gravity.CENTER_VERTICAL);

		// leftButton
		LinearLayout leftButton = new LinearLayout(getActivity());
		leftButton.setOrientation(LinearLayout.VERTICAL);
		leftButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(CampaignUtils.dp2px(getActivity(), 60), LayoutParams.MATCH_PARENT);
		buttonLP.gravity = Gravity.CENTER_VERTICAL;
		titleLinearLayout.addView(leftButton, buttonLP);

		leftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button closes the hosting activity rather than popping the fragment.
				getActivity().finish();
			}
		});

		// leftButton-image
		ImageView imageView = new ImageView(getActivity());
		int id = getResources().getIdentifier("mintegral_wall_back_bg", "drawable", SdkController.getInstance().getPackageName());
		imageView.setBackgroundDrawable(getResources().getDrawable(id));
		imageView.setScaleType(ScaleType.FIT_XY);
		leftButton.addView(imageView, new LinearLayout.LayoutParams(CampaignUtils.dp2px(getActivity(), 20), CampaignUtils.dp2px(getActivity(), 20)));

		// title
		View titleView;
		LinearLayout.LayoutParams logoParams;
		// A text title takes priority over any logo arguments. Its size defaults to
		// CampaignUtils.getDefaultTextSize and is applied in pixels, so a size passed in
		// wall_title_logo_text_size is read as pixels too.
		if (getArguments().containsKey("wall_title_logo_text")) {
			TextView titleText = new TextView(getActivity());
			titleText.setText(getArguments().getString("wall_title_logo_text"));

			int defaultTextSize = CampaignUtils.getDefaultTextSize(getActivity());
			if (getArguments().containsKey("wall_title_logo_text_size")) {
				defaultTextSize = getArguments().getInt("wall_title_logo_text_size");
			}
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
			int colorId = getResources().getIdentifier("mintegral_white", "color", SdkController.getInstance().getPackageName());
			if (getArguments().containsKey("wall_title_logo_text_color")) {
				colorId = getArguments().getInt("wall_title_logo_text_color");
			}
			// The color argument is a color resource id resolved through getResources, not a raw
			// ARGB value.
			titleText.setTextColor(getResources().getColor(colorId));
			try {
				// Typeface codes 1 to 5 select default, bold, monospace, sans serif and serif; any
				// other code leaves the TextView's typeface unchanged, and exceptions here are
				// swallowed.
				if (getArguments().containsKey("wall_title_logo_text_typeface")) {
					switch (getArguments().getInt("wall_title_logo_text_typeface")) {
						case 1:
							titleText.setTypeface(Typeface.DEFAULT);
							break;
						case 2:
							titleText.setTypeface(Typeface.DEFAULT_BOLD);
							break;
						case 3:
							titleText.setTypeface(Typeface.MONOSPACE);
							break;
						case 4:
							titleText.setTypeface(Typeface.SANS_SERIF);
							break;
						case 5:
							titleText.setTypeface(Typeface.SERIF);
							break;
					}
				}
			} catch (Exception e) {
			}
			titleText.setGravity(Gravity.CENTER_VERTICAL);
			// Keeps the title to one line of at most 15 ems, cut with an ellipsis at the end.
			titleText.setSingleLine();
			titleText.setMaxEms(15);
			titleText.setEllipsize(TruncateAt.END);
			titleView = titleText;
			logoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			logoParams.gravity = Gravity.CENTER_VERTICAL;
		} else {
			// Logo source, in priority order: a bitmap argument, then a drawable id (the bundled
			// logo if it resolves to null), then the bundled logo.
			titleView = new ImageView(getActivity());
			Drawable logoDrawable = null;
			if ((bitmap = (Bitmap) getArguments().getParcelable("wall_title_logo")) != null) {
				logoDrawable = new BitmapDrawable(bitmap);
			} else if (getArguments().containsKey("wall_title_logo_id")) {
				logoDrawable = getResources().getDrawable(getArguments().getInt("wall_title_logo_id"));
				if (logoDrawable == null) {
					logoDrawable = getResources().getDrawable(getResources().getIdentifier("mintegral_wall_img_logo", "drawable", SdkController.getInstance().getPackageName()));
				}
			} else {
				logoDrawable = getResources().getDrawable(getResources().getIdentifier("mintegral_wall_img_logo", "drawable", SdkController.getInstance().getPackageName()));
			}

			titleView.setBackgroundDrawable(logoDrawable);
			// Scales the logo to 20dp high and keeps its aspect ratio. For example, if 20dp is
			// 40px and the logo is 200x50, the width is 40 * 200 / 50 = 160px; integer division
			// drops any fraction.
			int height = CampaignUtils.dp2px(getActivity(), 20);
			int intrinsicHeight = logoDrawable.getIntrinsicHeight();
			int intrinsicWidth = logoDrawable.getIntrinsicWidth();
			int width = height * intrinsicWidth / intrinsicHeight;

			logoParams = new LinearLayout.LayoutParams(width, height);
		}

		logoParams.leftMargin = CampaignUtils.dp2px(getActivity(), 12);

		titleLinearLayout.addView(titleView, logoParams);
		// The title row is 56dp tall and centred vertically in the title layout.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, CampaignUtils.dp2px(getActivity(), 56));
		param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		titleLayout.addView(titleLinearLayout, param);

		// Tab pages are created through this fragment's FragmentManager by
		// WallPagerAdapter.getItem.
		pagerAdapter = new WallPagerAdapter(getFragmentManager());

		int wallViewPagerId = getResources().getIdentifier("mintegral_wall_pager", "id", SdkController.getInstance()
				.getPackageName());
		viewPager = (WallViewPager) contentView
				.findViewById(wallViewPagerId);
		// Swiping between tabs stays enabled, and up to two pages on each side of the current one
		// are kept.
		viewPager.setNoScroll(false);
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);

		if (handler != null) {
			// Selects the start tab once the adapter is set, if it is positive and in range. This
			// task does not clear currentTab, so the check posted in onResume can select it again
			// and then clear it.
			handler.post(new Runnable() {
				public void run() {
					if (currentTab > 0 && pagerAdapter != null && currentTab < pagerAdapter.getCount())
					viewPager.setCurrentItem(currentTab);
				}
			});
		}

		// The tab strip background defaults to the black color resource, and
		// wall_tab_background_id replaces it; the selected and unselected text colors are passed
		// to the indicator as strings.
		TabPageIndicator tabIndicator = (TabPageIndicator) contentView
				.findViewById(getResources().getIdentifier("mintegral_indicator", "id", SdkController.getInstance()
						.getPackageName()));
		/**
		 * 设置indicator背景颜色，不传默认是黑色
		 */
		int defaultColor = getResources()
				.getIdentifier("mintegral_black", "color", SdkController.getInstance().getPackageName());
		if (getArguments().containsKey("wall_tab_background_id")) {
			defaultColor = getArguments().getInt("wall_tab_background_id");
		}
		if (getArguments().containsKey("wall_tab_background_id")) {
			defaultColor = getArguments().getInt("wall_tab_background_id");
		}
		// 设置点击后tab的textcolor
		if (getArguments().containsKey("wall_tab_selected_text_color")) {
			tabIndicator.setTabTextSelectedColor(getArguments().getString(
					"wall_tab_selected_text_color"));
		}
		// 设置未点击时tab的textcolor
		if (getArguments().containsKey("wall_tab_unselected_text_color")) {
			tabIndicator.setTabTextUnSelectedColor(getArguments().getString(
					"wall_tab_unselected_text_color"));
		}
		// Applied only after the color choice above; binding to the pager gives the indicator its
		// pages and titles.
		tabIndicator.setBackgroundResource(defaultColor);
		tabIndicator.setViewPager(viewPager);

		UnderlinePageIndicator underlineIndicator = (UnderlinePageIndicator) contentView
				.findViewById(getResources().getIdentifier("mintegral_underline_indicator", "id", SdkController
						.getInstance().getPackageName()));
		/**
		 * 设置indicator下方的线的颜色
		 */
		if (getArguments().containsKey("wall_tab_line_background_id")) {
			// The line color argument is a color resource id, resolved here to a color value.
			underlineIndicator.setSelectedColor(getResources()
					.getColor(getArguments().getInt("wall_tab_line_background_id")));
		}

		ImageView shapeImage = (ImageView)contentView.findViewById(getResources().getIdentifier("mintegral_appwall_tab_shape", "id", SdkController
				.getInstance().getPackageName()));

        int defaultTabColor = getResources().getIdentifier("mintegral_wall_tab_shape_divider_grey", "color", SdkController
                .getInstance().getPackageName());

        // Divider color: a non-zero id is resolved, and the result is applied only when it is
        // non-zero; an id of 0 sets the grey default. Without the argument, the view keeps its
        // layout background.
        if (getArguments().containsKey("wall_tab_shape_color")) {
            int tabColorId = getArguments().getInt("wall_tab_shape_color");

            if(tabColorId != 0){
                int tabColor = getResources().getColor(getArguments().getInt("wall_tab_shape_color"));

                if(tabColor != 0){
                    if (shapeImage != null) {
                        shapeImage.setBackgroundColor(tabColor);
                    }
                }
            }else{
                if (shapeImage != null) {
                    shapeImage.setBackgroundResource(defaultTabColor);
                }

            }

        }

        // The divider height argument is in dp and is converted to px; for example, 2 becomes 2dp
        // in pixels. The new params use MATCH_PARENT (-1) width and replace the params the layout
        // gave the view, rules included.
        if (getArguments().containsKey("wall_tab_shape_height")) {
			int tabHeight = getArguments().getInt("wall_tab_shape_height");

			if(tabHeight != 0){
				tabHeight = CampaignUtils.dp2px(getContext(), tabHeight);
				if (shapeImage != null) {
					RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(-1, tabHeight);
					shapeImage.setLayoutParams(rl);
				}
			}

		}
		// The underline indicator is bound to the pager and takes the tab indicator as its
		// page-change listener, so page changes reach both indicators.
		underlineIndicator.setViewPager(viewPager);
		underlineIndicator.setOnPageChangeListener(tabIndicator);

		return contentView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("wall_state_unit_id", unitId);
		outState.putString("wall_state_type", wallType);
		outState.putString("wall_state_url", url);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// A saved value wins; the field's current value is the fallback when its key is
			// absent.
			unitId = savedInstanceState.getString("wall_state_unit_id", unitId);
			wallType = savedInstanceState.getString("wall_state_type", wallType);
			url = savedInstanceState.getString("wall_state_url", url);
		}
		
		// Gives the SDK controller this activity as its context only if it has none yet.
		if (SdkController.getInstance().getContext() == null && getActivity() != null) {
			SdkController.getInstance().setContext(getActivity());
		}
		
		// The window background defaults to the main color resource. A value of 0 or -1, whether
		// from the argument or from a failed lookup, finishes the activity and skips all setup
		// below. The caches, reporter and handler then stay null, which is why onDestroy checks
		// each for null.
		int statusColor = getResources()
				.getIdentifier("mintegral_bg_main", "color", SdkController.getInstance().getPackageName());
		if (getArguments().containsKey("wall_main_background_id")) {
			statusColor = getArguments().getInt("wall_main_background_id");
		}

		// 背景色无效时关闭页面
		FragmentActivity activity;
		if ((statusColor == 0 || statusColor == -1) && (activity = getActivity()) != null) {
			activity.finish();
			return;
		}

		getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(statusColor)));

		// Caches are keyed by unit id and event type.
		impressionCache = new EventCacheStore(this.unitId, "impression");
		clickCache = new EventCacheStore(this.unitId, "click");
		wallReporter = new ReportManager(getActivity());
		// 初始化clickhandler
		clickHandler = new ClickHandler(getActivity(), this.unitId);
		// Only redirection events act: a start shows the loading dialog, and a finish or failure
		// hides it; the other callbacks do nothing.
		clickHandler.setListener(new NativeTrackingListener() {

			@Override
			public void onStartRedirection(Campaign campaign, String url) {
				showLoading();
			}

			@Override
			public void onShowLoading(Campaign campaign) {
			}

			@Override
			public void onRedirectionFailed(Campaign campaign, String url) {
				hideLoading();
			}

			@Override
			public void onFinishRedirection(Campaign campaign, String url) {
				hideLoading();
			}

			@Override
			public void onDismissLoading(Campaign campaign) {
			}

			@Override
			public void onDownloadStart(Campaign campaign) {

			}

			@Override
			public void onDownloadFinish(Campaign campaign) {

			}

			@Override
			public void onDownloadProgress(int progress) {

			}

			@Override
			public boolean onInterceptDefaultLoadingDialog() {
				return false;
			}
		});

		/**
		 * wall类型时上报并加载数据
		 */
		if ("wall".equals(wallType)) {
			loadCpm();

			// Starts loading the wall's data for this app id, app key and unit id.
			new WallDataLoader(this.getActivity()).load(
					SdkController.getInstance().getAppId(),
					SdkController.getInstance().getAppKey(),
					this.unitId);
		}
	}

	/**
	 * Sends an impression report only when PermissionUtil has an instance and both
	 * hasPermission(appId) and checkPermission(appId, 1, null) return true.
	 */
	private void loadCpm() {
		// 权限检查通过后上报
		if (PermissionUtil.getInstance() != null
				&& PermissionUtil.getInstance().hasPermission(SdkController.getInstance().getAppId())
				&& PermissionUtil.getInstance().checkPermission(SdkController.getInstance().getAppId(),
				1, null)) {
			ImpressionReporter impressionReporter = new ImpressionReporter();
			impressionReporter.report(SdkController.getInstance().getContext(),
					SdkController.getInstance().getAppId(), SdkController.getInstance().getAppKey());
		}
	}

	/**
	 * Feeds the pager: page count and titles follow tabs. FragmentStatePagerAdapter may destroy
	 * off-screen pages and call getItem again, so each call builds a new fragment.
	 */
	final class WallPagerAdapter extends FragmentStatePagerAdapter {

		public WallPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabs.get(position).getTemplateName();
		}

		@Override
		public Fragment getItem(int position) {
			LogUtil.d("", "new fragment" + position);
			// Each page gets the shared caches, click handler and reporter, plus its own template
			// and the tab limit.
			Fragment fragment = new TabListFragment(getActivity(), clickCache, impressionCache, clickHandler,
					unitId, tabs.get(position), wallReporter, tabLimit);
			Bundle bundle = new Bundle();
			// Copies only some styling arguments to the page: resource ids only when positive, the
			// placement id only when non-empty, and the boolean whenever its key is present (false
			// by default).
			if (getArguments().containsKey("wall_button_background_id")) {
				int resId = getArguments().getInt("wall_button_background_id",0);
				if(resId>0){
					bundle.putInt("wall_button_background_id",resId);
				}
			}
			if (getArguments().containsKey("wall_load_id")) {
				int resId = getArguments().getInt("wall_load_id",0);
				if(resId>0){
					bundle.putInt("wall_load_id",resId);
				}
			}
			if (getArguments().containsKey("wall_facebook_placement_id")) {
				String facebookID = getArguments().getString("wall_facebook_placement_id");
				if(!TextUtils.isEmpty(facebookID)){
					bundle.putString("wall_facebook_placement_id",facebookID);
				}
			}
			//是否给admob传入cancelAutoDownLoadBannerImage参数
			if (getArguments().containsKey("cancel_admob_audo_download_image")) {
				bundle.putBoolean("cancel_admob_audo_download_image",getArguments().getBoolean("cancel_admob_audo_download_image", false));
			}
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			// Zero pages while tabs is null, for example before createWallView runs or after
			// landing mode 1 skipped the tab setup.
			return tabs == null ? 0 : tabs.size();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleanup runs only in wall mode; the null checks cover the case where onCreate finished
		// early before creating these objects.
		if ("wall".equals(wallType)) {
			NetUtil.cancelAll();
			WallViewCleaner.clean(this.loadingView);

			if (wallReporter != null) {
				wallReporter.release(unitId, SdkController.getInstance().getAppId());
			}

			if (clickCache != null) {
				clickCache.clear();
			}

			if (impressionCache != null) {
				impressionCache.clear();
			}
			if (clickHandler != null) {
				clickHandler.release();
			}
		}
	}

	/**
	 * The dialog is built once, with a transparent window and no title; dismissing it, whether
	 * through hideLoading or by the user, resets the click handler. The content is inflated again
	 * on each call: the wall_load_id layout when given, otherwise the bundled click-loading
	 * layout. Errors are logged, not thrown.
	 */
	public final void showLoading() {
		try {
			if (this.loadingDialog == null) {
				this.loadingDialog = new Dialog(this.getActivity());
				WindowManager.LayoutParams layoutParams = loadingDialog.getWindow().getAttributes();
				loadingDialog.getWindow().setAttributes(layoutParams);
				loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				loadingDialog.setOnDismissListener(new OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						clickHandler.reset();
					}
				});
			}

			View contentView = null;
			if (getArguments() != null && getArguments().containsKey("wall_load_id")) {
				contentView = View.inflate(getActivity(), getArguments().getInt("wall_load_id"), null);
			}else{
				contentView = View.inflate(getActivity(),
						getResources().getIdentifier("mintegral_wall_click_loading", "layout", SdkController.getInstance().getPackageName()), null);
			}
			loadingDialog.setContentView(contentView);
			loadingDialog.show();
		} catch (Exception e) {
			LogUtil.e("", "Exception", e);
		}
	}

	public final void hideLoading() {
		try {
			// Returns early once the fragment has detached; otherwise dismisses the dialog only if
			// it is showing.
			if (getActivity() == null) {
				return;
			}
			if (this.loadingDialog != null && this.loadingDialog.isShowing())
				this.loadingDialog.dismiss();
		} catch (Exception e) {
			LogUtil.e("", "Exception", e);
		}
	}

	/**
	 * Takes wall_current_tab_id when present and non-negative; for example, 3 sets currentTab to
	 * 3, while a negative or missing value keeps the current one (0 by default).
	 */
	private void setCurrentTab() {
		if (getArguments().containsKey("wall_current_tab_id")) {
			int currentTab = getArguments().getInt("wall_current_tab_id");
			if (currentTab >= 0){
				this.currentTab = currentTab;
			}
		}

		if (getArguments().containsKey("wall_current_tab_id")) {
			int currentTab = getArguments().getInt("wall_current_tab_id");
			if (currentTab >= 0){
				this.currentTab = currentTab;
			}
		}

	}
}
