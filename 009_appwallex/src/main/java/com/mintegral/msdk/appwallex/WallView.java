/*
 * Builds and hosts an app-wall screen inside this RelativeLayout: either a BrowserView showing one
 * URL, or a tabbed pager of TabListView campaign lists styled from optional keys in a Bundle.
 * Callers set the unit id, view type and Bundle, then call load or refresh, which add the content
 * view built by createWallView or createBrowserView. createWallView first runs onCreate once to
 * create the report objects and click handler that every tab shares, then reads a settings object
 * whose c() value picks the browser or tab layout. The click handler's tracking listener opens and
 * closes a loading dialog around each redirection. destory releases drawables, tabs and child
 * views and clears the created flag so the next build runs onCreate again.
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
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mintegral.msdk.appwall.d.d;
import com.mintegral.msdk.appwall.d.e;
import com.mintegral.msdk.appwall.view.WallViewPager;
import com.mintegral.msdk.appwall.viewpager.indicater.TabPageIndicator;
import com.mintegral.msdk.base.b.c.b;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.g;
import com.mintegral.msdk.base.utils.j;
import com.mintegral.msdk.base.utils.k;
import com.mintegral.msdk.base.webview.BrowserView;
import com.mintegral.msdk.out.AppWallTrackingListener;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.LoadListener;
import com.mintegral.msdk.out.MtgWallHandler;
import com.mintegral.msdk.out.NativeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WallView extends RelativeLayout {
    /**
     * Compared by load against "wall" and "webview"; refresh ignores it and always builds through
     * createWallView.
     */
    String viewType = "wall";
    public String url;
    private MtgWallHandler.WallViewBackClickListener backClickListener;
    private MtgWallHandler.AppWallViewCampaignClickListener campaignClickListener;
    /**
     * createWallView tests the settings value against the literal "1" to choose the browser page;
     * these constants hold the same two values.
     */
    public static final String WEBVIEW = "1";
    public static final String NATIVE = "2";
    private Context context;
    private String unitId, appId;
    private List<d> tabInfos;
    private TabAdapter tabAdapter;
    private List<TabListView> tabViews;
    /**
     * Comes from the settings object and is passed unchanged to every TabListView through
     * setAttrs.
     */
    private int showCount;
    private WallViewPager viewPager;
    private Dialog loadingDialog;
    private com.mintegral.msdk.click.a clickHandler;
    /**
     * These three report objects are null until onCreate runs, then shared by every tab built
     * afterwards.
     */
    public com.mintegral.msdk.appwall.report.eventcache.d mImpressionCacheReport;
    public com.mintegral.msdk.appwall.report.eventcache.d mClickCacheReport;
    public com.mintegral.msdk.appwall.report.a mReport;
    /**
     * Set from "wall_current_tab_id" when that value is not negative; onWindowFocusChanged applies
     * it to the pager once.
     */
    private int currentTabIndex;
    /**
     * Holds every optional styling key read below; getParamsIntent replaces null with an empty
     * Bundle, so a missing key falls back to the default.
     */
    private Bundle paramsBundle;
    private AppWallTrackingListener trackingListener;

    public WallView(Context context) {
        super(context);
        this.context = context;
    }
    public WallView(final Context context, AppWallTrackingListener trackingListener) {
        super(context);
        this.context = context;
        this.trackingListener = trackingListener;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setTypeAndUrl(String type, String url) {
        this.viewType = type;
        this.url = url;
    }

    /**
     * Stores the Bundle reference, and a "unit_id" key in it replaces any id set earlier with
     * setUnitId.
     */
    public void setParamsIntent(Bundle bundle) {
        this.paramsBundle = bundle;
        if (bundle != null) {
            if (bundle.containsKey("unit_id")) {
                unitId = bundle.getString("unit_id");
            }
        }
    }

    /**
     * Rebuilds the wall only when the Bundle holds "unit_id"; without it the old content is
     * removed and nothing replaces it. Because created stays true, onCreate is skipped and the
     * existing report objects and click handler are reused.
     */
    public void refresh() {
        try {
            if (contentView != null) {
                this.removeView(contentView);
            }
            if (paramsBundle != null) {
                if (paramsBundle.containsKey("unit_id")) {
                    unitId = paramsBundle.getString("unit_id");
                    contentView = createWallView();
                    if (contentView != null) {
                        this.addView(contentView);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the rebuild midway, so the view can be left empty.
            e.printStackTrace();
        }
    }

    /**
     * load adds the new content without removing earlier content, so calling it twice stacks two
     * views. A viewType other than "wall" or "webview" leaves contentView null and adds nothing.
     */
    public void load() {
        // A null or empty unit id returns early and keeps whatever content is already attached.
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        contentView = null;
        if ("wall".equals(viewType)) {
            contentView = createWallView();
        } else if ("webview".equals(viewType)) {
            contentView = createBrowserView(url);
        }
        // The field holds the view added here, so destory and refresh can reach it.
        if (contentView != null) {
            this.addView(contentView);
        }
    }

    /**
     * Loads the URL at once and registers three callbacks: the first always returns false, the
     * second checks each URL with j.a.a and, when that returns true, passes it with the
     * application context to j.a.a, and the third forwards to the back listener.
     */
    private View createBrowserView(String url) {
        BrowserView browserView = new BrowserView(context);
        browserView.loadUrl(url);
        browserView.setListener(new BrowserView.a() {

            @Override
            public boolean a(WebView webView, String s) {
                return false;
            }

            @Override
            public void a(WebView webView, String url, Bitmap bitmap) {
                // Both the stored context and its application context are checked for null before
                // the URL is handed on.
                if (WallView.this.context == null) return;
                Context mContext = WallView.this.context.getApplicationContext();
                if (mContext == null) return;
                if (j.a.a(url)) {
                    j.a.a(mContext, url, null);
                }
            }

            @Override
            public void a() {
                // Routes to the same listener as the title bar's back button; after destory clears
                // it, this callback does nothing.
                if (WallView.this.backClickListener != null) {
                    WallView.this.backClickListener.onBackClick();
                }
            }

        });
        return browserView;
    }

    /**
     * Creates an empty Bundle on first use so every read below works without a null check and gets
     * its default value.
     */
    public Bundle getParamsIntent() {
        if (this.paramsBundle == null) {
            this.paramsBundle = new Bundle();
        }
        return this.paramsBundle;
    }
    /**
     * Makes sure the saved tab index is applied on the first matching focus gain only, not on
     * every refocus.
     */
    private boolean tabSelected = false;
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (currentTabIndex > 0 && viewPager != null && viewPager.getAdapter() != null
                    && viewPager.getAdapter().getCount() > currentTabIndex && !tabSelected) {
                viewPager.setCurrentItem(currentTabIndex);
                tabSelected = true;
            }
        }
    }

    private View contentView;

    /**
     * Runs onCreate first, because the tabs built below take the report objects and click handler
     * it creates. Settings are looked up by the value of a.d().j() and the unit id. When that
     * lookup returns null, the default from b() is used instead.
     */
    private View createWallView() {
        onCreate();
        e localSetting = com.mintegral.msdk.appwall.f.a.a().a(com.mintegral.msdk.base.controller.a.d().j(), unitId);
        if (localSetting == null) {
            localSetting = com.mintegral.msdk.appwall.f.a.a().b();
        }
        // Any value other than "1" takes the native tab path.
        int showType = localSetting.c().equals("1") ? 1 : 2;
        if (showType == 1) {
            String url = localSetting.d();
            return createBrowserView(url);
        } else {
            // These fields feed createTabViews and TabAdapter.getPageTitle, so they must be set
            // before the tabs are built below.
            appId = localSetting.b();
            tabInfos = localSetting.e();
            showCount = localSetting.a();
            // Resources are found by name at runtime through getIdentifier, using the package
            // argument returned by a.d().a().
            View contentView = View.inflate(context, getResources().getIdentifier("mintegral_wall", "layout", com.mintegral.msdk.base.controller.a.d().a()), null);
            // 标题栏
            RelativeLayout titleRlayout = (RelativeLayout) contentView.findViewById(getResources().getIdentifier("mintegral_rlayout_title", "id", com.mintegral.msdk.base.controller.a.d().a()));
            // Intent中获取的title 背景Bitmap 对象
            final Bitmap bitmap = getParamsIntent().getParcelable("wall_title_background");
            // Title background order: a Bitmap under "wall_title_background", then a drawable id,
            // then a color resource id, then the default color.
            if (bitmap != null) {
                titleRlayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } else {
                // paramsBundle is non-null here because getParamsIntent just above created it if
                // it was missing.
                if (paramsBundle.containsKey("wall_title_background_id")) {
                    Drawable titleBackDrawable = getResources().getDrawable(getParamsIntent().getInt("wall_title_background_id"));
                    if (titleBackDrawable != null) {
                        titleRlayout.setBackgroundDrawable(titleBackDrawable);
                    } else {
                        // Used only when getDrawable returns null for the supplied id.
                        titleRlayout.setBackgroundResource(getResources().getIdentifier("mintegral_gray", "color", com.mintegral.msdk.base.controller.a.d().a()));
                    }
                } else if (getParamsIntent().containsKey("wall_title_background_color")) {
                    // The value is passed to setBackgroundResource, so it must be a color resource
                    // id, not a packed ARGB color.
                    titleRlayout.setBackgroundResource(getParamsIntent().getInt("wall_title_background_color"));
                } else {
                    titleRlayout.setBackgroundResource(getResources().getIdentifier("mintegral_bg_main_view", "color", com.mintegral.msdk.base.controller.a.d().a()));
                }
            }
            // 获取当前需要显示的tab id
            if (getParamsIntent().containsKey("wall_current_tab_id")) {
                int tabIndex = getParamsIntent().getInt("wall_current_tab_id");
                // A negative id is ignored and leaves currentTabIndex unchanged, which is 0 on
                // first build.
                if (tabIndex >= 0) {
                    currentTabIndex = tabIndex;
                }
            }
            // 返回按钮布局
            LinearLayout backLinearLayout = new LinearLayout(context);
            backLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            backLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout backLinearLayout2 = new LinearLayout(context);
            backLinearLayout2.setOrientation(LinearLayout.VERTICAL);
            backLinearLayout2.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(k.b(context, 52.0f),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            backLinearLayout.addView(backLinearLayout2, layoutParams);
            backLinearLayout2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A click does nothing until a back listener is set, and nothing again after
                    // destory clears it.
                    if (WallView.this.backClickListener != null) {
                        WallView.this.backClickListener.onBackClick();
                    }
                }
            });
            // 返回按钮
            ImageView back = new ImageView(context);
            int back_id = getResources().getIdentifier("mintegral_wall_view_img_back", "drawable", com.mintegral.msdk.base.controller.a.d().a());
            back.setBackgroundDrawable(getResources().getDrawable(back_id));
            back.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams back_ll = new RelativeLayout.LayoutParams(k.b(context, 25.0f),
                    k.b(context, 23.5f));
            backLinearLayout2.addView(back, back_ll);
            RelativeLayout.LayoutParams titleLp;
            // A "wall_title_logo_text" key gives a text title; without it the title is an image
            // logo.
            if (getParamsIntent().containsKey("wall_title_logo_text")) {
                // 标题布局
                TextView title = new TextView(context);
                title.setText(getParamsIntent().getString("wall_title_logo_text"));
                // The size is applied as COMPLEX_UNIT_PX below, so a "wall_title_logo_text_size"
                // value counts as pixels.
                int textSize = k.c(context, 30.0f);
                if (getParamsIntent().containsKey("wall_title_logo_text_size")) {
                    textSize = getParamsIntent().getInt("wall_title_logo_text_size");
                }
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // Both the default and any bundle value are resolved with getResources().getColor,
                // so the bundle value must be a color resource id.
                int textColor = getResources().getIdentifier("mintegral_layer_text_view", "color", com.mintegral.msdk.base.controller.a.d().a());
                if (getParamsIntent().containsKey("wall_title_logo_text_color")) {
                    textColor = getParamsIntent().getInt("wall_title_logo_text_color");
                }
                title.setTextColor(getResources().getColor(textColor));
                try {
                    if (getParamsIntent().containsKey("wall_title_logo_text_typeface")) {
                        int typface = getParamsIntent().getInt("wall_title_logo_text_typeface");
                        // Codes 1 to 5 pick a built-in typeface, for example 2 gives DEFAULT_BOLD;
                        // any other code keeps the TextView default.
                        switch (typface) {
                            case 1:
                                title.setTypeface(Typeface.DEFAULT);
                                break;
                            case 2:
                                title.setTypeface(Typeface.DEFAULT_BOLD);
                                break;
                            case 3:
                                title.setTypeface(Typeface.MONOSPACE);
                                break;
                            case 4:
                                title.setTypeface(Typeface.SANS_SERIF);
                                break;
                            case 5:
                                title.setTypeface(Typeface.SERIF);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e2) {
                }
                // Keeps the title to one centred line of at most 15 ems, cut with an ellipsis at
                // the end.
                title.setGravity(Gravity.CENTER);
                title.setSingleLine();
                title.setMaxEms(15);
                title.setEllipsize(TextUtils.TruncateAt.END);
                // Stored in a field so destory can release its background drawable when it is an
                // ImageView.
                titleView = title;
                titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleLp.addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                // Logo order: a Bitmap under "wall_title_logo", then the drawable for
                // "wall_title_logo_id", then the bundled default logo.
                titleView = new ImageView(context);
                // Intent中获取的 title logo Bitmap 对象
                final Bitmap titleLogo = getParamsIntent().getParcelable("wall_title_logo");
                Drawable drawable = null;
                if (titleLogo != null) {
                    final BitmapDrawable logoDrawable = new BitmapDrawable(titleLogo);
                    drawable = logoDrawable;
                } else {
                    if (getParamsIntent().containsKey("wall_title_logo_id")) {
                        Drawable tempDrawable = getResources().getDrawable(getParamsIntent().getInt("wall_title_logo_id"));
                        if (tempDrawable != null) {
                            drawable = tempDrawable;
                        } else {
                            drawable = getResources().getDrawable(getResources().getIdentifier("mintegral_wall_img_logo", "drawable", com.mintegral.msdk.base.controller.a.d().a()));
                        }
                    } else {
                        drawable = getResources().getDrawable(getResources().getIdentifier("mintegral_wall_img_logo", "drawable", com.mintegral.msdk.base.controller.a.d().a()));
                    }
                }
                titleView.setBackgroundDrawable(drawable);
                // Width keeps the drawable's aspect ratio at a fixed height. Integer arithmetic,
                // for example 40 px high with a 200x50 drawable gives 40*200/50 = 160 px wide.
                int titleHeight = k.b(context, 15.5f);
                int intrinsicHeight = drawable.getIntrinsicHeight();
                int titleWidth = (titleHeight * drawable.getIntrinsicWidth()) / intrinsicHeight;
                titleLp = new RelativeLayout.LayoutParams(titleWidth, titleHeight);
            }
            // 返回按钮的布局添加
            RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The back row fills the title bar's height on the left; the title is centred in the
            // whole bar, so it stays centred whatever the back row's width.
            backLp.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
            backLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            titleRlayout.addView(backLinearLayout, backLp);
            titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            // 标题布局的添加
            titleRlayout.addView(titleView, titleLp);

            // Returns null for a null or empty tab list; the adapter then keeps a null list and
            // reports a count of 0.
            tabViews = createTabViews(tabInfos);
            tabAdapter = new TabAdapter();
            if (tabViews != null)
                tabAdapter.setViews(tabViews);
            // 标签栏的水平滑动布局
            viewPager = (WallViewPager) contentView.findViewById(getResources().getIdentifier("mintegral_wall_pager", "id", com.mintegral.msdk.base.controller.a.d().a()));
            // Swiping stays enabled unless the Bundle sets "wall_view_viewpager_noscroll" to true.
            if (getParamsIntent().containsKey("wall_view_viewpager_noscroll")) {
                boolean noScroll = getParamsIntent().getBoolean("wall_view_viewpager_noscroll", false);
                viewPager.setNoScroll(noScroll);
            } else {
                viewPager.setNoScroll(false);
            }

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    // 页面滑动到指定的频道时
                    if (tabAdapter != null && tabAdapter.getCount() > arg0
                            && tabViews != null && tabViews.size() > arg0) {
                        TabListView tlv = tabViews.get(arg0);
                        tlv.init();
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            // 适配器
            viewPager.setAdapter(tabAdapter);
            if (tabViews != null && tabViews.size() > 0) {
                if (currentTabIndex == 0) {
                    tabViews.get(0).init();
                }

            }
            // 标签指示器
            RelativeLayout viewIndecate = (RelativeLayout) contentView.findViewById(getResources().getIdentifier("mintegral_rl_indicater", "id", com.mintegral.msdk.base.controller.a.d().a()));
            // When the indicator container exists, its height is forced to k.b(context, 40.0f).
            if (viewIndecate != null) {
                ViewGroup.LayoutParams viewIndecateLp = viewIndecate.getLayoutParams();
                viewIndecateLp.height = k.b(context, 40.0f);
                viewIndecate.setLayoutParams(viewIndecateLp);
            }
            TabPageIndicator indicator = (TabPageIndicator) contentView.findViewById(getResources().getIdentifier("mintegral_indicator", "id", com.mintegral.msdk.base.controller.a.d().a()));
            indicator.setInView(true);
            // The tab bar background is a resource id: "wall_tab_background_id" if present,
            // otherwise the default main-view color.
            int bgColor = getResources().getIdentifier("mintegral_bg_main_view", "color", com.mintegral.msdk.base.controller.a.d().a());
            if (getParamsIntent().containsKey("wall_tab_background_id")) {
                bgColor = getParamsIntent().getInt("wall_tab_background_id");
            }
            indicator.setBackgroundResource(bgColor);
            indicator.setViewPager(viewPager);
            return contentView;
        }
    }

    View titleView;

    /**
     * Teardown order: drop the back listener, detach the dialog's dismiss hook, release title and
     * content drawables, destroy each tab, release the whole view tree, then remove the children
     * and call b.a(context).a() and clickHandler.a(false). An exception skips the remaining steps.
     */
    public void destory() {
        try {
            if (this.backClickListener != null) {
                this.backClickListener = null;
            }
            if (loadingDialog != null) {
                // With the listener detached, a later dismissal no longer calls clickHandler.b().
                loadingDialog.setOnDismissListener(null);
            }
            if (titleView != null && titleView instanceof ImageView) {
                Drawable titleBack = titleView.getBackground();
                if (titleBack != null) {
                    titleBack.setCallback(null);
                }
                titleView.setBackgroundDrawable(null);
            }
            if (contentView != null) {
                Drawable contentBack = contentView.getBackground();
                if (contentBack != null) {
                    contentBack.setCallback(null);
                }
                contentView.setBackgroundDrawable(null);
            }
            if (tabViews != null) {
                for (TabListView tab : tabViews) {
                    if (tab != null) {
                        tab.destry();
                    }
                }
            }
            // releaseViewTree also sets this view to GONE, so its visibility is saved first and
            // restored afterwards.
            int visibility = getVisibility();
            releaseViewTree(this);
            setVisibility(visibility);
            this.removeAllViews();
            b.a(context).a();
            if (clickHandler != null) {
                clickHandler.a(false);
            }
        } catch (Exception e) {
            g.d("M_SDK", "AppWall imageCache clear fail");
        }
        // Runs outside the try, so even a failed teardown clears the flag, and the next
        // createWallView runs onCreate and builds fresh report objects.
        if (created) {
            created = false;
        }
    }

    /**
     * Depth-first: each group is released before its children. The child count is read first;
     * releaseView does not detach children, so the indices stay valid.
     */
    private void releaseViewTree(View paramView) {
        if (paramView == null) {
            return;
        }
        if (paramView instanceof ViewGroup) {
            ViewGroup localViewGroup = (ViewGroup) paramView;
            int childCount = localViewGroup.getChildCount();
            releaseView(paramView);
            for (int i = 0; i < childCount; ++i) {
                releaseViewTree(localViewGroup.getChildAt(i));
            }
        } else {
            releaseView(paramView);
        }
    }

    /**
     * Clears background and image drawables, drops the drawing cache and hardware layer, and hides
     * the view. It does not remove the view from its parent.
     */
    private void releaseView(View paramView) {
        if (null == paramView) {
            return;
        }
        paramView.setBackgroundDrawable(null);
        if (paramView instanceof ImageView) {
            ImageView localImageView = (ImageView) paramView;
            localImageView.setImageDrawable(null);
            localImageView.setBackgroundDrawable(null);
        }
        paramView.destroyDrawingCache();
        // Build.VERSION.SDK is a string and is parsed here; setLayerType exists only from API
        // level 11.
        if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 11) {
            paramView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        paramView.setVisibility(View.GONE);
    }

    /**
     * 根据tab数据创建tabView
     */
    private List<TabListView> createTabViews(List<d> list) {
        List<TabListView> tabListViews = null;
        if (list != null && list.size() > 0) {
            tabListViews = new ArrayList<TabListView>();
            for (int i = 0; i < list.size(); i++) {
                TabListView tlv = new TabListView(context);
                tlv.setAppWallTrackingListener(trackingListener);
                Bundle bundle = new Bundle();
                // 按钮背景
                if (getParamsIntent().containsKey("wall_button_background_id")) {
                    int btnbackgroundId = getParamsIntent().getInt("wall_button_background_id", 0);
                    // Ids of zero or below are not forwarded, so the tab falls back to its own
                    // default.
                    if (btnbackgroundId > 0) {
                        bundle.putInt("wall_button_background_id", btnbackgroundId);
                    }
                }
                // 加载布局
                if (getParamsIntent().containsKey("wall_load_id")) {
                    int loadMoreId = getParamsIntent().getInt("wall_load_id", 0);
                    if (loadMoreId > 0) {
                        bundle.putInt("wall_load_id", loadMoreId);
                    }
                }

                // Every tab gets the same Bundle-wide current tab id, not its own index.
                int currentTabId = 0;
                if (getParamsIntent().containsKey("wall_current_tab_id")) {
                    currentTabId = getParamsIntent().getInt("wall_current_tab_id", 0);
                    bundle.putInt("wall_current_tab_id", currentTabId);
                }
                if (getParamsIntent().containsKey("appwall_view_load_result_listener")) {
                    // The listener can only travel in the Bundle as a Serializable, so callers
                    // must store it with putSerializable.
                    LoadListener wallViewLoadResultListener = (LoadListener) getParamsIntent().getSerializable("appwall_view_load_result_listener");
                    tlv.setAttrs(mClickCacheReport, mImpressionCacheReport, clickHandler, unitId, appId, list.get(i), mReport, showCount, currentTabId, wallViewLoadResultListener);
                } else {
                    tlv.setAttrs(mClickCacheReport, mImpressionCacheReport, clickHandler, unitId, appId, list.get(i), mReport, showCount, currentTabId, null);
                }

                tlv.setmArguments(bundle);
                tabListViews.add(tlv);
            }
        }
        return tabListViews;
    }

    private boolean created = false;

    /**
     * Runs its body once until destory resets created. The unit id must already be set, because
     * the two event caches and the click handler are keyed on it when they are created here.
     */
    public void onCreate() {
        int bgColor;
        if (created) {
            return;
        }
        bgColor = getResources().getIdentifier("mintegral_bg_main_view", "color",
                com.mintegral.msdk.base.controller.a.d().a());
        if (getParamsIntent().containsKey("wall_main_background_id")) {
            // The value is resolved with getResources().getColor, so it must be a color resource
            // id.
            bgColor = getParamsIntent().getInt("wall_main_background_id");
        }
        this.setBackgroundDrawable(new ColorDrawable(getResources().getColor(bgColor)));
        this.mImpressionCacheReport = new com.mintegral.msdk.appwall.report.eventcache.d(unitId, "impression");
        this.mClickCacheReport = new com.mintegral.msdk.appwall.report.eventcache.d(unitId, "click");
        this.mReport = new com.mintegral.msdk.appwall.report.a(context);
        this.clickHandler = new com.mintegral.msdk.click.a(context, unitId);

        // 跳转状态监听
        NativeListener.NativeTrackingListener nativeListener = new NativeListener.NativeTrackingListener() {
            // Each callback returns early once the reference is cleared. Only the redirection
            // callbacks act: start shows the loading dialog, and finish or failure dismisses it.
            private WeakReference<WallView> viewRef = new WeakReference<WallView>(WallView.this);

            public final void onDownloadFinish(Campaign paramCampaign) {
                if (viewRef.get() == null) {
                    return;
                }
            }

            public final void onDownloadStart(Campaign paramCampaign) {
                if (viewRef.get() == null) {
                    return;
                }
            }

            public final void onDownloadProgress(int paramInt) {
                if (viewRef.get() == null) {
                    return;
                }
            }

            public final boolean onInterceptDefaultLoadingDialog() {
                if (viewRef.get() == null) {
                    return false;
                }
                return false;
            }

            public final void onShowLoading(Campaign paramCampaign) {
                if (viewRef.get() == null) {
                    return;
                }
            }

            public final void onDismissLoading(Campaign paramCampaign) {
                if (viewRef.get() == null) {
                    return;
                }
            }

            public final void onStartRedirection(Campaign paramCampaign, String paramString) {
                if (viewRef.get() == null) {
                    return;
                }
                WallView.this.showLoading((CampaignEx) paramCampaign);
            }

            public final void onFinishRedirection(Campaign paramCampaign, String paramString) {
                if (viewRef.get() == null) {
                    return;
                }
                WallView.this.dismissLoading();
            }

            public final void onRedirectionFailed(Campaign paramCampaign, String paramString) {
                if (viewRef.get() == null) {
                    return;
                }
                WallView.this.dismissLoading();
            }
        };
        // Registered before any tab exists, so clicks from every tab report through this same
        // listener.
        clickHandler.a(nativeListener);
        // The settings loader is started only for the "wall" type, with a.d().j(), a.d().k() and
        // the unit id.
        if ("wall".equals(viewType)) {
            com.mintegral.msdk.appwall.h.a.b settingLoader = new com.mintegral.msdk.appwall.h.a.b(context);
            settingLoader.a(com.mintegral.msdk.base.controller.a.d().j(), com.mintegral.msdk.base.controller.a.d().k(), unitId);
        }
        created = true;
    }

    /**
     * Notifies the campaign listener first, then shows the dialog. The dialog is created on first
     * use and reused, but its content layout is inflated again on every call.
     */
    public void showLoading(CampaignEx campaign) {
        try {
            if (this.campaignClickListener != null) {
                this.campaignClickListener.onStartJump();
            }
            if (loadingDialog == null) {
                loadingDialog = new Dialog(context);
                WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
                loadingDialog.getWindow().setAttributes(params);
                // A ColorDrawable with value 0 makes the dialog window fully transparent behind
                // the loading layout.
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // Android requires requestWindowFeature before setContentView, which comes after
                // this block.
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                DialogInterface.OnDismissListener disListener = new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissing the dialog, by dismissLoading or by the user, calls
                        // clickHandler.b().
                        clickHandler.b();
                    }

                };
                loadingDialog.setOnDismissListener(disListener);
            }
            View contentView = null;
            // "wall_load_id" must be a layout resource id; without it the bundled click-loading
            // layout is used.
            if (getParamsIntent() != null && getParamsIntent().containsKey("wall_load_id")) {
                int loadLayoutRId = getParamsIntent().getInt("wall_load_id");
                contentView = View.inflate(context, loadLayoutRId, null);
            } else {
                contentView = View.inflate(context, getResources().getIdentifier("mintegral_wall_click_loading", "layout", com.mintegral.msdk.base.controller.a.d().a()), null);
            }
            loadingDialog.setContentView(contentView);
            loadingDialog.show();
        } catch (Exception e) {
            g.b("", "Exception", e);
        }
    }

    /**
     * The listener's onEndJump runs even when no dialog is showing. Dismissal happens only while
     * the dialog is visible, and it triggers the dismiss hook set in showLoading.
     */
    public void dismissLoading() {
        try {
            if (this.campaignClickListener != null) {
                this.campaignClickListener.onEndJump();
            }
            if (context == null) {
                return;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            g.b("", "Exception", e);
        }
    }

    public MtgWallHandler.WallViewBackClickListener getmWallViewClickListener() {
        return backClickListener;
    }

    public void setmWallViewClickListener(MtgWallHandler.WallViewBackClickListener mWallViewClickListener) {
        this.backClickListener = mWallViewClickListener;
    }

    /**
     * showLoading and dismissLoading report to this listener at the start and end of each
     * redirection.
     */
    public void setAppWallViewCampaignClickListener(
            MtgWallHandler.AppWallViewCampaignClickListener campaignClickListener) {
        this.campaignClickListener = campaignClickListener;
    }

    /**
     * Only reaches tabs that already exist, so it must be called after load. Tabs rebuilt later by
     * refresh do not get the listener, and a null listener is ignored.
     */
    public void setAppWallViewNoMoreDateListener(
            MtgWallHandler.AppWallViewNoMoreDateListener noMoreDateListener) {
        if (tabViews != null && noMoreDateListener != null) {
            for (TabListView view : tabViews) {
                if (view != null) {
                    view.setAppWallViewNoMoreDateListener(noMoreDateListener);
                }
            }

        }
    }

    /**
     * Same rule as above: it applies to existing tabs only, so call it after the wall is built.
     */
    public void setAppWallViewLoadingEndListener(MtgWallHandler.AppWallViewLoadingEndListener loadingEndListener) {
        if (tabViews != null && loadingEndListener != null) {
            for (TabListView view : tabViews) {
                if (view != null) {
                    view.setAppWallViewLoadingEndListener(loadingEndListener);
                }
            }
        }
    }

    /**
     * The pages are the prebuilt TabListView objects. instantiateItem attaches one and returns
     * that view as its key, which isViewFromObject checks by identity.
     */
    class TabAdapter extends PagerAdapter {
        List<TabListView> views = null;

        public void setViews(List<TabListView> views) {
            this.views = views;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position with no matching tab entry gets a null title.
            if (tabInfos != null && tabInfos.size() > position) {
                return tabInfos.get(position).d();
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is detached but stays in the list, so instantiateItem can add the same
            // instance again later.
            if (views != null && views.size() > 0 && views.size() > position) {
                container.removeView(views.get(position));
            }
        }

    }
}
