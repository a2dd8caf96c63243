/*
 * Builds an app wall screen for one unit id, either as an embedded browser page or as a native
 * layout with a title bar, a swipeable pager of tab lists and a tab indicator. Callers set the
 * unit id (directly or through the params bundle), optionally the type and URL, and then call
 * load; keys in the params bundle customise backgrounds, the logo or title text, the starting tab,
 * the loading layout and pager scrolling. onCreate runs once per lifecycle: it sets the
 * background, creates the impression and click reporters, the report object and the click handler,
 * and starts a load request for the wall type. The click handler's tracking callbacks show and
 * dismiss a loading dialog around redirections. destory cancels requests, releases drawables and
 * tab lists, clears the image cache and resets the created flag so that a later build runs
 * onCreate again.
 */
package com.mintegral.msdk.appwallex;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mintegral.msdk.appwall.entity.WallData;
import com.mintegral.msdk.appwall.entity.WallTab;
import com.mintegral.msdk.appwall.data.WallDataManager;
import com.mintegral.msdk.appwall.request.load.WallLoadRequest;
import com.mintegral.msdk.appwall.report.WallReport;
import com.mintegral.msdk.appwall.report.eventcache.EventCacheReport;
import com.mintegral.msdk.appwall.view.WallViewPager;
import com.mintegral.msdk.appwall.viewpager.indicater.TabPageIndicator;
import com.mintegral.msdk.base.common.image.ImageCacheManager;
import com.mintegral.msdk.base.common.net.RequestManager;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.DensityUtil;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.base.utils.UrlUtil;
import com.mintegral.msdk.base.webview.BrowserView;
import com.mintegral.msdk.click.ClickHandler;
import com.mintegral.msdk.out.AppWallTrackingListener;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.LoadListener;
import com.mintegral.msdk.out.MtgWallHandler;
import com.mintegral.msdk.out.NativeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallView extends RelativeLayout
{
  private String wallTitle;
  private Context context;
  private Bundle paramsBundle;
  /**
   * Despite its name, holds the whole content view that load or refresh added to this layout (wall
   * layout or browser), so refresh can remove it before adding a new one.
   */
  private View titleBarView;
  /**
   * Either a TextView (text title) or an ImageView (logo) built in createWallView; destory clears
   * its background only in the ImageView case.
   */
  View titleLogoView;
  /**
   * One view per WallTab, in tab order; null when the wall data has no tabs.
   */
  private List<TabListView> tabListViews;
  private AppWallTrackingListener trackingListener;
  private WallViewPager viewPager;
  private TabPagerAdapter tabAdapter;
  private List<WallTab> tabCampaigns;
  private MtgWallHandler.AppWallViewCampaignClickListener campaignClickListener;
  private ClickHandler clickHandler;
  private int wallStyle;
  private Dialog loadingDialog;
  private MtgWallHandler.WallViewBackClickListener backClickListener;
  private String unitId;
  public EventCacheReport mImpressionCacheReport;
  public EventCacheReport mClickCacheReport;
  public WallReport mReport;
  /**
   * Tab index requested through "wall_current_tab_id"; only non-negative values are stored, and
   * values above 0 are applied on the first window focus.
   */
  private int currentTab;
  /**
   * Set once the requested tab has been selected, so later focus changes do not force the pager
   * back to it.
   */
  private boolean tabSelected;
  /**
   * "wall" builds the native layout and "webview" builds a browser; with any other value load adds
   * nothing.
   */
  String wallType = "wall";
  
  /**
   * createWallView compares the wall data type against the literal "1", which is the same value as
   * this constant.
   */
  public static final String WEBVIEW = "1";
  public static final String NATIVE = "2";
  /**
   * Read only by load when wallType is "webview".
   */
  public String url;
  
  
  public WallView(Context context)
  {
    super(context);
    this.context = context;
  }
  
  /**
   * The tracking listener is not used here directly; createTabListViews hands it to each
   * TabListView.
   */
  public WallView(Context context, AppWallTrackingListener appWallTrackingListener)
  {
    super(context);
    this.context = context;
    this.trackingListener = appWallTrackingListener;
  }
  
  public void setUnitId(String unitId)
  {
    this.unitId = unitId;
  }
  
  public void setTypeAndUrl(String type, String url) {
    this.wallType = type;
    this.url = url;
  }
  
  /**
   * Keeps the bundle reference itself, so keys added to it later are still seen by createWallView,
   * which reads it through getParamsIntent.
   */
  public void setParamsIntent(Bundle mBundle) {
    this.paramsBundle = mBundle;
    if (mBundle != null)
    {
      if (mBundle.containsKey("unit_id")) {
        this.unitId = this.paramsBundle.getString("unit_id");
      }
    }
  }
  
  /**
   * Rebuilds through createWallView whatever wallType is set, and only when the bundle carries
   * "unit_id"; because onCreate returns early once created, the existing reporters and click
   * handler are kept. On an exception the old view may already be removed with nothing added in
   * its place.
   */
  public void refresh() {
    try {
      if (this.titleBarView != null) {
        removeView(this.titleBarView);
      }
      if (this.paramsBundle != null) {
        if (this.paramsBundle.containsKey("unit_id")) {
          this.unitId = this.paramsBundle.getString("unit_id");
          this.titleBarView = createWallView();
          if (this.titleBarView != null) {
            addView(this.titleBarView);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * An empty or null unit id returns before anything is built or added.
   */
  public void load() {
    if (TextUtils.isEmpty(this.unitId)) {
      return;
    }
    View view = null;
    if ("wall".equals(this.wallType)) {
      view = createWallView();
    } else if ("webview".equals(this.wallType)) {
      view = createWebView(this.url);
    }
    this.titleBarView = view;
    if (view != null) {
      addView(view);
    }
  }
  
  /**
   * The close callback goes to the back click listener, and URLs the page asks to open outside it
   * are opened only when UrlUtil.UrlOpener.canOpen accepts them; shouldOverrideUrlLoading always
   * returns false.
   */
  private View createWebView(String campaignUrl) {
    BrowserView view = new BrowserView(this.context);
    view.loadUrl(campaignUrl);
    view.setListener(new BrowserView.BrowserViewListener()
    {
      public final void onClose() {
        if (WallView.this.backClickListener != null) {
          WallView.this.backClickListener.onBackClick();
        }
        
      }
      
      public final void onOpenUrl(String url) {
        // A null view context or a null application context ends the call without opening
        // anything.
        if (WallView.this.context == null) {
          return;
        }
        Context shadowContext = WallView.this.context.getApplicationContext();
        if (shadowContext == null) {
          return;
        }
        
        
        if (UrlUtil.UrlOpener.canOpen(url)) {
          UrlUtil.UrlOpener.open(shadowContext, url, null);
        }
      }
      
      public final boolean shouldOverrideUrlLoading(String url) {
        return false;
      }
    });
    return view;
  }
  
  /**
   * The requested tab is applied here, not while building, and only when it is above 0 and lower
   * than the adapter's page count. Example: currentTab 2 with 3 tabs gives setCurrentItem(2),
   * whose page change callback initialises tab 2; with only 2 tabs the request is never applied.
   */
  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus)
  {
    super.onWindowFocusChanged(hasWindowFocus);
    if ((hasWindowFocus) && (this.currentTab > 0) && (this.viewPager != null) && (this.viewPager.getAdapter() != null) && (this.viewPager.getAdapter().getCount() > this.currentTab) && (!this.tabSelected)) {
      this.viewPager.setCurrentItem(this.currentTab);
      this.tabSelected = true;
    }
  }
  
  /**
   * Creates an empty bundle when none was set, so the long containsKey chains in this class never
   * dereference null.
   */
  public Bundle getParamsIntent() {
    if (this.paramsBundle == null) {
      this.paramsBundle = new Bundle();
    }
    return this.paramsBundle;
  }
  
  private View createWallView() {
    // Must run first: createTabListViews passes the reporters and click handler that onCreate
    // creates to every tab view.
    onCreate();
    
    WallDataManager.getInstance();
    WallData wallData = WallDataManager.getWallData(
      SdkController.getInstance().getAppId(), this.unitId);
    
    // Falls back to the default wall data when none is stored for this app id and unit id.
    if (wallData == null) {
      WallDataManager.getInstance();
      wallData = WallDataManager.getDefaultWallData();
    }
    
    // Type "1" returns a browser view for the data's URL, so the title, tabs and style fields stay
    // unchanged.
    if (wallData.getType().equals("1"))
    {
      return createWebView(wallData.getUrl());
    }
    
    this.wallTitle = wallData.getTitle();
    this.tabCampaigns = wallData.getTabs();
    this.wallStyle = wallData.getStyle();
    
    // Layouts, ids, colours and drawables are all looked up by name against the SDK package name,
    // so those resources must exist in that package.
    View childView = View.inflate(context, 
      getResources().getIdentifier("mintegral_wall", "layout", SdkController.getInstance().getPackageName()), null);
    
    
    RelativeLayout titleBarView = (RelativeLayout)childView.findViewById(
      getResources().getIdentifier("mintegral_rlayout_title", "id", 
      SdkController.getInstance().getPackageName()));
    
    
    // Title bar background order: bitmap parcelable, then drawable resource id, then colour
    // resource id, then the default colour resource. Example: a bundle with only
    // "wall_title_background_color" skips the first two branches and uses that resource.
    Bitmap titleBackgroundBitmap = (Bitmap)getParamsIntent().getParcelable("wall_title_background");
    Drawable titleBackgroundDrawable;
    if (titleBackgroundBitmap != null) {
      titleBackgroundDrawable = new BitmapDrawable(titleBackgroundBitmap);
      titleBarView.setBackgroundDrawable(titleBackgroundDrawable);
    }
    else if (this.paramsBundle.containsKey("wall_title_background_id")) {
      titleBackgroundDrawable = getResources().getDrawable(getParamsIntent().getInt("wall_title_background_id"));
      if (titleBackgroundDrawable != null) {
        titleBarView.setBackgroundDrawable(titleBackgroundDrawable);
      } else {
        titleBarView.setBackgroundResource(getResources().getIdentifier("mintegral_gray", "color", SdkController.getInstance().getPackageName()));
      }
    } else if (getParamsIntent().containsKey("wall_title_background_color")) {
      titleBarView.setBackgroundResource(getParamsIntent().getInt("wall_title_background_color"));
    }
    else {
      titleBarView.setBackgroundResource(getResources().getIdentifier("mintegral_bg_main_view", "color", SdkController.getInstance().getPackageName()));
    }
    
    
    // A negative tab id is ignored, leaving currentTab at its earlier value (0 on a fresh view).
    if (getParamsIntent().containsKey("wall_current_tab_id")) {
      int tabId = getParamsIntent().getInt("wall_current_tab_id");
      if (tabId >= 0) {
        this.currentTab = tabId;
      }
    }
    
    LinearLayout backView = new LinearLayout(context);
    // Orientation 0 is horizontal and gravity 16 centres vertically; the inner container below
    // uses vertical orientation and gravity 17 (centre).
    backView.setOrientation(0);
    backView.setGravity(16);
    
    LinearLayout backParentView = new LinearLayout(context);
    backParentView.setOrientation(1);
    backParentView.setGravity(17);
    
    // The back area is 52 dp wide and, through the -1 (match parent) height below, fills the title
    // bar's height.
    int backWidth = DensityUtil.dip2px(context, 52.0F);
    
    LinearLayout.LayoutParams pO = new LinearLayout.LayoutParams(backWidth, -1);
    pO.gravity = 16;
    backView.addView(backParentView, pO);
    // The whole 52 dp area reacts to a tap, not only the arrow image; with no back listener set, a
    // tap does nothing.
    backParentView.setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View v)
      {
        if (WallView.this.backClickListener != null) {
          WallView.this.backClickListener.onBackClick();
        }
        
      }
      
    });
    ImageView backImageView = new ImageView(this.context);
    int backResourceId = getResources().getIdentifier("mintegral_wall_view_img_back", "drawable", SdkController.getInstance().getPackageName());
    backImageView.setBackgroundDrawable(getResources().getDrawable(backResourceId));
    backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    
    int backImageViewWidth = DensityUtil.dip2px(context, 25.0F);
    int backImageViewHeight = DensityUtil.dip2px(context, 23.5F);
    RelativeLayout.LayoutParams lImage = new RelativeLayout.LayoutParams(backImageViewWidth, backImageViewHeight);
    
    backParentView.addView(backImageView, lImage);
    
    
    RelativeLayout.LayoutParams params = null;
    
    // A "wall_title_logo_text" key switches the title from an image logo to a single-line text
    // title.
    if (getParamsIntent().containsKey("wall_title_logo_text")) {
      TextView titleView = new TextView(context);
      titleView.setText(getParamsIntent().getString("wall_title_logo_text"));
      int titleTextSize = DensityUtil.getDefaultTextSize(context);
      if (getParamsIntent().containsKey("wall_title_logo_text_size")) {
        titleTextSize = getParamsIntent().getInt("wall_title_logo_text_size");
      }
      // Unit 0 is pixels, so both the default size and a size from the bundle are taken as pixel
      // values.
      titleView.setTextSize(0, titleTextSize);
      // The colour is passed to getResources().getColor, so a value under
      // "wall_title_logo_text_color" must be a colour resource id, not an ARGB value.
      int titleColor = getResources().getIdentifier("mintegral_layer_text_view", "color", SdkController.getInstance().getPackageName());
      if (getParamsIntent().containsKey("wall_title_logo_text_color")) {
        titleColor = getParamsIntent().getInt("wall_title_logo_text_color");
      }
      titleView.setTextColor(getResources().getColor(titleColor));
      
      try { if (getParamsIntent().containsKey("wall_title_logo_text_typeface")) {
          int typefaceInt = getParamsIntent().getInt("wall_title_logo_text_typeface");
          // Codes 1 to 5 choose a built-in typeface; any other code keeps the default, and any
          // exception here is ignored.
          switch (typefaceInt) {
          case 1: 
            titleView.setTypeface(Typeface.DEFAULT);
            break;
          case 2: 
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            break;
          case 3: 
            titleView.setTypeface(Typeface.MONOSPACE);
            break;
          case 4: 
            titleView.setTypeface(Typeface.SANS_SERIF);
            break;
          case 5: 
            titleView.setTypeface(Typeface.SERIF);
            break;
          }
          
        }
      }
      catch (Exception e) {}
      
      titleView.setGravity(17);
      
      
      // Single line with end ellipsis, so long titles are cut with "…" and never wrap.
      titleView.setSingleLine();
      titleView.setMaxEms(15);
      titleView.setEllipsize(TextUtils.TruncateAt.END);
      this.titleLogoView = titleView;
      
      // Full width, wrapped height, centred vertically (rule 15); rule 13 added below also centres
      // it in the parent.
      params = new RelativeLayout.LayoutParams(-1, -2);
      params.addRule(15);
    } else {
      this.titleLogoView = new ImageView(this.context);
      Drawable logoDrawable = null;
      
      // Logo order: bitmap parcelable, then drawable resource id, then the bundled default logo.
      Bitmap titleLogoBitmap = (Bitmap)getParamsIntent().getParcelable("wall_title_logo");
      if (titleLogoBitmap != null) {
        Drawable logoDrawableTemp = new BitmapDrawable(titleLogoBitmap);
        logoDrawable = logoDrawableTemp;
      } else if (getParamsIntent().containsKey("wall_title_logo_id")) {
        Drawable logoDrawableTemp = getResources().getDrawable(getParamsIntent().getInt("wall_title_logo_id"));
        if (logoDrawableTemp != null) {
          logoDrawable = logoDrawableTemp;
        }
        else {
          int logoIconNormalResourceId = getResources().getIdentifier("mintegral_wall_img_logo", "drawable", SdkController.getInstance().getPackageName());
          logoDrawable = getResources().getDrawable(logoIconNormalResourceId);
        }
      }
      else {
        int logoIconNormalResourceId = getResources().getIdentifier("mintegral_wall_img_logo", "drawable", SdkController.getInstance().getPackageName());
        logoDrawable = getResources().getDrawable(logoIconNormalResourceId);
      }
      
      this.titleLogoView.setBackgroundDrawable(logoDrawable);
      int logoHeight = DensityUtil.dip2px(context, 15.5F);
      // Keep the logo's aspect ratio at the fixed height
      int realWidth = logoHeight * logoDrawable.getIntrinsicWidth() / logoDrawable.getIntrinsicHeight();
      // Example: if logoHeight comes out at 31 px and the drawable is 200 by 50, realWidth = 31 *
      // 200 / 50 = 124 px; multiplying before dividing keeps the integer result exact.
      params = new RelativeLayout.LayoutParams(realWidth, logoHeight);
    }
    
    
    // Wrapped width and full height; rule 15 centres the back area vertically in the title bar.
    RelativeLayout.LayoutParams layoutParams_back_logo = new RelativeLayout.LayoutParams(-2, -1);
    layoutParams_back_logo.addRule(5, -1);
    layoutParams_back_logo.addRule(15, -1);
    titleBarView.addView(backView, layoutParams_back_logo);
    
    params.addRule(13);
    titleBarView.addView(this.titleLogoView, params);
    
    // With no tabs the list is null, the adapter keeps its own null list and getCount reports 0
    // pages.
    this.tabListViews = createTabListViews(this.tabCampaigns);
    this.tabAdapter = new TabPagerAdapter();
    
    if (this.tabListViews != null) {
      this.tabAdapter.tabListViews = this.tabListViews;
    }
    
    this.viewPager = ((WallViewPager)childView.findViewById(
      getResources().getIdentifier("mintegral_wall_pager", "id", SdkController.getInstance().getPackageName())));
    
    // Paging by swipe is on unless the bundle sets "wall_view_viewpager_noscroll" to true.
    if (getParamsIntent().containsKey("wall_view_viewpager_noscroll")) {
      boolean setnoscrollb = getParamsIntent().getBoolean("wall_view_viewpager_noscroll", false);
      this.viewPager.setNoScroll(setnoscrollb);
    } else {
      this.viewPager.setNoScroll(false);
    }
    // Each tab view is initialised when its page is selected; the index is checked against both
    // the adapter count and the list size before use.
    this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      public final void onPageSelected(int position) {
        if ((WallView.this.tabAdapter != null) && (WallView.this.tabAdapter.getCount() > position) && (WallView.this.tabListViews != null) && (WallView.this.tabListViews.size() > position))
        {
          ((TabListView)WallView.this.tabListViews.get(position)).init();
        }
        
      }
      
      public final void onPageScrolled(int arg0, float arg1, int arg2) {}
      
      public final void onPageScrollStateChanged(int arg0) {}
    });
    this.viewPager.setAdapter(this.tabAdapter);
    
    // Page 0 is the pager's starting page and gets no selection callback, so it is initialised
    // here; any other requested tab is initialised through onWindowFocusChanged and the page
    // listener.
    if ((this.tabListViews != null) && (this.tabListViews.size() > 0) && 
      (this.currentTab == 0)) {
      ((TabListView)this.tabListViews.get(0)).init();
    }
    
    
    RelativeLayout rlIndicator = (RelativeLayout)childView.findViewById(
      getResources().getIdentifier("mintegral_rl_indicater", "id", SdkController.getInstance().getPackageName()));
    if (rlIndicator != null) {
      ViewGroup.LayoutParams layoutParams = rlIndicator.getLayoutParams();
      // Forces the indicator container to 40 dp whatever the layout file says.
      layoutParams.height = DensityUtil.dip2px(context, 40.0F);
      rlIndicator.setLayoutParams(layoutParams);
    }
    
    
    TabPageIndicator indicator = (TabPageIndicator)childView.findViewById(
      getResources().getIdentifier("mintegral_indicator", "id", 
      SdkController.getInstance().getPackageName()));
    indicator.setInView(true);
    
    // The tab strip uses the main background colour resource unless "wall_tab_background_id" gives
    // another resource id.
    int tabBackgroundIdDefault = getResources().getIdentifier("mintegral_bg_main_view", "color", SdkController.getInstance().getPackageName());
    
    
    if (getParamsIntent().containsKey("wall_tab_background_id")) {
      tabBackgroundIdDefault = getParamsIntent().getInt("wall_tab_background_id");
    }
    
    indicator.setBackgroundResource(tabBackgroundIdDefault);
    // Bound after setAdapter, so the indicator sees a pager that already holds the tab adapter.
    indicator.setViewPager(this.viewPager);
    
    return childView;
  }
  
  /**
   * Teardown order: cancel all requests, drop listeners, detach drawable callbacks, let each tab
   * view release itself, then strip the view tree and clear the image cache. Exceptions are
   * logged, and created is reset outside the try so it is cleared even when a step fails.
   */
  public void destory() {
    try {
      RequestManager.cancelAll();
      
      if (this.backClickListener != null) {
        this.backClickListener = null;
      }
      if (this.loadingDialog != null) {
        this.loadingDialog.setOnDismissListener(null);
      }
      
      if ((this.titleLogoView != null) && ((this.titleLogoView instanceof ImageView))) {
        Drawable drawable = this.titleLogoView.getBackground();
        if (drawable != null) {
          drawable.setCallback(null);
        }
        this.titleLogoView.setBackgroundDrawable(null);
      }
      
      if (this.titleBarView != null) {
        Drawable drawable = this.titleBarView.getBackground();
        if (drawable != null) {
          drawable.setCallback(null);
        }
        this.titleBarView.setBackgroundDrawable(null);
      }
      
      if (this.tabListViews != null) {
        Iterator<TabListView> it = this.tabListViews.iterator();
        while (it.hasNext()) {
          TabListView tabListView = (TabListView)it.next();
          if (tabListView != null) {
            tabListView.destry();
          }
        }
      }
      // destroyViewTree hides every view including this one; restoring the saved visibility leaves
      // this container as the host set it.
      int visibility = getVisibility();
      destroyViewTree(this);
      setVisibility(visibility);
      removeAllViews();
      // Clears the image cache returned for this context, which other users of that cache share.
      ImageCacheManager.getInstance(this.context).clear();
      if (this.clickHandler != null) {
        this.clickHandler.release();
      }
    } catch (Exception e) {
      LogUtil.logMessage("M_SDK", "AppWall imageCache clear fail");
    }
    if (this.created) {
      this.created = false;
    }
  }
  
  
  /**
   * The child count is read before releaseView, which hides views but does not remove them, so the
   * walk reaches every descendant depth-first.
   */
  private void destroyViewTree(View v)
  {
    if (v != null) {
      if ((v instanceof ViewGroup)) {
        ViewGroup parent = (ViewGroup)v;
        
        int childCount = parent.getChildCount();
        releaseView(v);
        
        for (int i = 0; i < childCount; i++)
        {
          View child = parent.getChildAt(i);
          destroyViewTree(child);
        }
      }
      else
      {
        releaseView(v);
      }
    }
  }
  
  /**
   * Removes backgrounds and images so the view holds no drawables, frees its drawing cache and,
   * from API level 11 (parsed from the SDK string), turns its layer type to none; visibility 8 is
   * GONE.
   */
  private static void releaseView(View v)
  {
    if (v == null) {
      return;
    }
    v.setBackgroundDrawable(null);
    if ((v instanceof ImageView)) {
      ImageView imageView = (ImageView)v;
      imageView.setImageDrawable(null);
      imageView.setBackgroundDrawable(null);
    }
    
    v.destroyDrawingCache();
    if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 11) {
      v.setLayerType(0, null);
    }
    v.setVisibility(8);
  }
  
  /**
   * Returns null for a null or empty list, otherwise one TabListView per WallTab in the same
   * order. Each view gets its own argument bundle: button background and load layout ids are
   * copied only when positive, and the same current tab id is copied to every tab. Example:
   * "wall_load_id" set to 0 leaves that key out of every tab's bundle.
   */
  private List<TabListView> createTabListViews(List<WallTab> list) {
    List<TabListView> tabListViews = null;
    if ((list != null) && (list.size() > 0)) {
      tabListViews = new ArrayList();
      for (int i = 0; i < list.size(); i++) {
        TabListView view = new TabListView(this.context);
        view.setAppWallTrackingListener(this.trackingListener);
        Bundle bundle = new Bundle();
        if (getParamsIntent().containsKey("wall_button_background_id")) {
          int backgroundId = getParamsIntent().getInt("wall_button_background_id", 0);
          if (backgroundId > 0) {
            bundle.putInt("wall_button_background_id", backgroundId);
          }
        }
        if (getParamsIntent().containsKey("wall_load_id")) {
          int loadViewId = getParamsIntent().getInt("wall_load_id", 0);
          if (loadViewId > 0) {
            bundle.putInt("wall_load_id", loadViewId);
          }
        }
        
        int tabId = 0;
        if (getParamsIntent().containsKey("wall_current_tab_id")) {
          tabId = getParamsIntent().getInt("wall_current_tab_id", 0);
          bundle.putInt("wall_current_tab_id", tabId);
        }
        // The load listener is read back from the params bundle as a Serializable; without that
        // key every tab gets null.
        if (getParamsIntent().containsKey("appwall_view_load_result_listener")) {
          LoadListener listener = (LoadListener)getParamsIntent()
            .getSerializable("appwall_view_load_result_listener");
          view.setAttrs(this.mClickCacheReport, this.mImpressionCacheReport, this.clickHandler, this.unitId, this.wallTitle, 
            (WallTab)list.get(i), this.mReport, this.wallStyle, tabId, listener);
        } else {
          view.setAttrs(this.mClickCacheReport, this.mImpressionCacheReport, this.clickHandler, this.unitId, this.wallTitle, 
            (WallTab)list.get(i), this.mReport, this.wallStyle, tabId, null);
        }
        view.setmArguments(bundle);
        tabListViews.add(view);
      }
    }
    return tabListViews;
  }
  
  /**
   * Guards onCreate so reporters and the click handler are created once per lifecycle; destory
   * resets it.
   */
  private boolean created = false;
  
  public void onCreate() {
    if (this.created) {
      return;
    }
    
    int bgId = getResources()
      .getIdentifier("mintegral_bg_main_view", "color",
      SdkController.getInstance().getPackageName());
    // The value is used as a colour resource id, not as a colour value.
    if (getParamsIntent().containsKey("wall_main_background_id")) {
      bgId = getParamsIntent().getInt("wall_main_background_id");
    }
    setBackgroundDrawable(new ColorDrawable(getResources().getColor(bgId)));
    
    
    this.mImpressionCacheReport = new EventCacheReport(this.unitId, "impression");
    this.mClickCacheReport = new EventCacheReport(this.unitId, "click");
    this.mReport = new WallReport(this.context);
    this.clickHandler = new ClickHandler(this.context, this.unitId);
    
    // Only the redirection callbacks act: start shows the loading dialog, failure and finish
    // dismiss it. Every callback returns early once the weak reference is cleared, and
    // onInterceptDefaultLoadingDialog always returns false.
    NativeListener.NativeTrackingListener mNativeTrackingListener = new NativeListener.NativeTrackingListener()
    {
      private WeakReference<WallView> viewRef = new WeakReference(WallView.this);
      
      
      public final void onStartRedirection(Campaign campaign, String url)
      {
        if (this.viewRef.get() == null) {
          return;
        }
        WallView.this.showLoading((CampaignEx)campaign);
      }
      
      
      public final void onRedirectionFailed(Campaign campaign, String url)
      {
        if (this.viewRef.get() == null) {
          return;
        }
        WallView.this.dismissLoading();
      }
      
      public final void onFinishRedirection(Campaign campaign, String url)
      {
        if (this.viewRef.get() == null) {
          return;
        }
        WallView.this.dismissLoading();
      }
      
      public final void onDownloadStart(Campaign campaign)
      {
        if (this.viewRef.get() == null) {
          return;
        }
      }
      
      public final void onDownloadFinish(Campaign campaign)
      {
        if (this.viewRef.get() == null) {
          return;
        }
      }
      
      public final void onDownloadProgress(int progress)
      {
        if (this.viewRef.get() == null) {
          return;
        }
      }
      
      public final boolean onInterceptDefaultLoadingDialog()
      {
        if (this.viewRef.get() == null) {
          return false;
        }
        return false;
      }
      
      public final void onShowLoading(Campaign campaign)
      {
        if (this.viewRef.get() == null) {
          return;
        }
      }
      
      public final void onDismissLoading(Campaign campaign)
      {
        if (this.viewRef.get() == null) {
          return;
        }
      }
    };
    this.clickHandler.setTrackingListener(mNativeTrackingListener);
    
    
    // Only the native wall type starts a load request for this app id, app key and unit id.
    if ("wall".equals(this.wallType)) {
      WallLoadRequest loadRequest = new WallLoadRequest(this.context);
      loadRequest.load(SdkController.getInstance().getAppId(), 
        SdkController.getInstance().getAppKey(), this.unitId);
    }
    
    // Set last, so an exception earlier in onCreate leaves the flag false and the next call runs
    // all the steps again.
    this.created = true;
  }
  
  
  /**
   * Tells the campaign click listener a jump started, then shows a loading dialog. The dialog is
   * created once and reused; its content is inflated again on every call, from "wall_load_id" when
   * present or the default click loading layout.
   */
  public void showLoading(CampaignEx campaignEx)
  {
    try
    {
      if (this.campaignClickListener != null) {
        this.campaignClickListener.onStartJump();
      }
      
      if (this.loadingDialog == null) {
        this.loadingDialog = new Dialog(this.context);
        WindowManager.LayoutParams lp = this.loadingDialog.getWindow().getAttributes();
        this.loadingDialog.getWindow().setAttributes(lp);
        // Colour 0 makes the window background transparent, and feature 1 removes the title; the
        // feature request must come before setContentView further down.
        this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.loadingDialog.requestWindowFeature(1);
        
        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener()
        {
          public final void onDismiss(DialogInterface dialog) {
            // Dismissing the dialog in any way, including by the user, cancels the click handler's
            // current work.
            WallView.this.clickHandler.cancel();
          }
          
        };
        this.loadingDialog.setOnDismissListener(onDismissListener);
      }
      
      View view = null;
      if ((getParamsIntent() != null) && (getParamsIntent().containsKey("wall_load_id"))) {
        view = View.inflate(this.context, getParamsIntent().getInt("wall_load_id"), null);
      } else {
        int clickLoadingResourceId = getResources().getIdentifier("mintegral_wall_click_loading", "layout", SdkController.getInstance().getPackageName());
        view = View.inflate(this.context, clickLoadingResourceId, null);
      }
      
      this.loadingDialog.setContentView(view);
      this.loadingDialog.show();
    } catch (Exception e) {
      LogUtil.logException("", "Exception", e);
    }
  }
  
  /**
   * The campaign click listener is told the jump ended even when the context is null or no dialog
   * is showing; dismiss runs only on a showing dialog.
   */
  public void dismissLoading()
  {
    try
    {
      if (this.campaignClickListener != null) {
        this.campaignClickListener.onEndJump();
      }
      
      if (this.context == null) {
        return;
      }
      if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
        this.loadingDialog.dismiss();
      }
    } catch (Exception e) {
      LogUtil.logException("", "Exception", e);
    }
  }
  
  public MtgWallHandler.WallViewBackClickListener getmWallViewClickListener()
  {
    return this.backClickListener;
  }
  
  public void setmWallViewClickListener(MtgWallHandler.WallViewBackClickListener mWallViewClickListener)
  {
    this.backClickListener = mWallViewClickListener;
  }
  
  public void setAppWallViewCampaignClickListener(MtgWallHandler.AppWallViewCampaignClickListener mAppWallViewClickListener)
  {
    this.campaignClickListener = mAppWallViewClickListener;
  }
  
  /**
   * Reaches only tab views that already exist, so it has effect only after load or refresh built
   * them; a null listener is ignored rather than clearing earlier ones.
   */
  public void setAppWallViewNoMoreDateListener(MtgWallHandler.AppWallViewNoMoreDateListener noMoreDateListener)
  {
    if ((this.tabListViews != null) && (noMoreDateListener != null)) {
      Iterator<TabListView> it = this.tabListViews.iterator();
      while (it.hasNext()) {
        TabListView listView = (TabListView)it.next();
        if (listView != null) {
          listView.setAppWallViewNoMoreDateListener(noMoreDateListener);
        }
      }
    }
  }
  
  /**
   * Same rules as the no-more-data setter: existing tab views only, and null is ignored.
   */
  public void setAppWallViewLoadingEndListener(MtgWallHandler.AppWallViewLoadingEndListener loadEndListener)
  {
    if ((this.tabListViews != null) && (loadEndListener != null)) {
      Iterator<TabListView> it = this.tabListViews.iterator();
      while (it.hasNext()) {
        TabListView listView = (TabListView)it.next();
        if (listView != null) {
          listView.setAppWallViewLoadingEndListener(loadEndListener);
        }
      }
    }
  }
  
  /**
   * Pages are the prebuilt TabListViews: instantiateItem adds the view and returns it as its own
   * key, and destroyItem removes it from the container but keeps it in the list, so a page shown
   * again reuses the same instance.
   */
  final class TabPagerAdapter extends PagerAdapter
  {
    List<TabListView> tabListViews = null;
    
    TabPagerAdapter() {}
    
    /**
     * Titles come from the WallTab names; a position past the tab list gives null.
     */
    public final CharSequence getPageTitle(int position)
    {
      if ((WallView.this.tabCampaigns != null) && (WallView.this.tabCampaigns.size() > position)) {
        return ((WallTab)WallView.this.tabCampaigns.get(position)).getName();
      }
      return null;
    }
    
    
    /**
     * No bounds check here; ViewPager requests only positions below getCount.
     */
    public final Object instantiateItem(ViewGroup container, int position)
    {
      container.addView((View)this.tabListViews.get(position));
      return this.tabListViews.get(position);
    }
    
    
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
      if ((this.tabListViews != null) && (this.tabListViews.size() > 0) && 
        (this.tabListViews.size() > position)) {
        container.removeView((View)this.tabListViews.get(position));
      }
    }
    
    @Override
    public final int getCount() {
      return this.tabListViews == null ? 0 : this.tabListViews.size();
    }
    
    public final boolean isViewFromObject(View view, Object obj)
    {
      // Identity match works because instantiateItem returns the page view itself as the key.
      if (view == obj) {
        return true;
      }
      return false;
    }
  }
}
