/*
 * Places a tappable entry view inside a host ViewGroup and fills its image from a cached or
 * freshly requested JSON payload. It also shows or hides a "new" tip area and starts the wall
 * activity when the entry is clicked. All view work goes through one main-looper Handler with four
 * message codes: 0 binds the entry and finds its image and tip views, 1 applies the cached
 * payload, 2 caches and applies a network reply, and 3 records a click and opens the wall.
 * loadEntry drives the sequence. CacheStore keys built from the app id and unit id link the
 * messages together.
 */
package com.mintegral.msdk.appwall.entry;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mintegral.msdk.appwall.entity.AppWallImage;
import com.mintegral.msdk.appwall.report.ReportManager;
import com.mintegral.msdk.appwall.request.AppWallRequester;
import com.mintegral.msdk.setting.PermissionUtil;
import com.mintegral.msdk.setting.SdkConfig;
import com.mintegral.msdk.base.common.image.ImageLoadListener;
import com.mintegral.msdk.base.common.image.ImageLoader;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.storage.cache.CacheStore;
import com.mintegral.msdk.base.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public class WallEntry {
    private static final String TAG = WallEntry.class.getSimpleName();

    /**
     * Read from the "unit_id" entry of the map and used in cache keys, reports and the launch
     * intent; if the map lacks it, the field stays null and string concatenation puts "null" into
     * every key.
     */
    private String unitId;
    private ReportManager reporter;
    /**
     * Either supplied by the caller under "wall_entry" or inflated by message 0; a caller-supplied
     * view is attached to the container rather than inflated.
     */
    public View entryView;
    private Resources resources;
    /**
     * The context and the container are held weakly, so every use first checks get() for null and
     * quietly skips the work once they are collected.
     */
    private WeakReference<Context> contextRef;
    // 承载entry view 的容器，是一个ViewGroup
    public WeakReference<ViewGroup> containerRef;

    public ImageView entryImageView;
    /**
     * The "new" tip container; message 0 resets it to null on every run and hides it, and only
     * updateVisibility can show it again.
     */
    public ViewGroup tipArea;
    /**
     * The caller's option map: the constructor reads it, startWallActivity copies it into intent
     * extras, and openWallType writes its "type" key.
     */
    public Map<String, Object> wallParams;

    /**
     * Bound to the main looper, so view lookups and bitmap changes run on the UI thread whatever
     * thread sends the message; messages run in the order they were queued.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // Binds the entry view. With no caller view, the layout is resolved by name in the
                // host package and inflated with the container as root, which also attaches it.
                case 0:
                    if (entryView == null) {
                        if (contextRef != null && contextRef.get() != null
                                && containerRef != null && containerRef.get() != null) {
                            entryView = View
                                    .inflate(
                                            contextRef.get(),
                                            contextRef.get().getResources()
                                                    .getIdentifier(
                                                            "mintegral_wall_layout_handler_entry",
                                                            "layout",
                                                            SdkController.getInstance()
                                                                    .getPackageName()),
                                            containerRef.get());
                        }
                    } else {
                        // A caller view that is not the container itself is added if it has no
                        // parent yet; either way the container is tagged "cs" so the lookup below
                        // takes the tag-based branch.
                        if (entryView != null && (containerRef == null || entryView != containerRef.get())) {
                            if (entryView.getParent() == null) {
                                if (containerRef != null && containerRef.get() != null) {
                                    containerRef.get().addView(entryView);
                                    containerRef.get().setTag("cs");
                                }
                            } else {
                                if (containerRef != null && containerRef.get() != null) {
                                    containerRef.get().setTag("cs");
                                }
                            }
                        }
                    }
                    tipArea = null;
                    // 区分普通加载出来的entry还是SDK专用的entry
                    if (containerRef != null && containerRef.get() != null) {
                        // A "cs"-tagged container means a caller-supplied view: the view is the
                        // image itself, or its image and tip are found by view tag; otherwise the
                        // inflated layout's ids are resolved by name.
                        if (containerRef.get().getTag() != null && containerRef.get()
                                .getTag().toString().equals("cs")) {
                            if (entryView != null) {
                                if (entryView instanceof ImageView) {
                                    entryImageView = (ImageView) entryView;
                                } else {
                                    entryImageView = (ImageView) entryView.findViewWithTag("imageview");
                                    tipArea = (ViewGroup) entryView.findViewWithTag("newtip");
                                }
                            }
                        } else {
                            if (contextRef != null && contextRef.get() != null) {
                                entryImageView = (ImageView) entryView
                                        .findViewById(contextRef.get().getResources()
                                                .getIdentifier("mintegral_handle_imageview", "id",
                                                        SdkController.getInstance().getPackageName()));
                                ImageView newTip = (ImageView) entryView
                                        .findViewById(contextRef.get().getResources()
                                                .getIdentifier("mintegral_handle_newtip_iv", "id",
                                                        SdkController.getInstance().getPackageName()));
                                // The tip icon is set in code from a drawable looked up by name in
                                // the host package.
                                newTip.setImageResource(contextRef.get().getResources()
                                        .getIdentifier("mintegral_wall_new_tip", "drawable",
                                                SdkController.getInstance().getPackageName()));
                                tipArea = (ViewGroup) entryView
                                        .findViewById(contextRef.get().getResources()
                                                .getIdentifier("mintegral_handle_newtip_area", "id",
                                                        SdkController.getInstance().getPackageName()));
                            }
                        }
                    }
                    // The tip always starts hidden here; it can only appear after an image arrives
                    // and updateVisibility decides the period has passed.
                    if (tipArea != null) {
                        tipArea.setVisibility(View.GONE);
                    }
                    break;
                // Replays the payload that message 2 cached earlier: it parses the string into
                // AppWallImage, loads its image URL, and on success sets the bitmap and
                // re-evaluates the tip; a parse failure is printed and the entry waits for the
                // network reply.
                case 1:
                    // 缓存的
                    try {

                        final AppWallImage wallImage = AppWallImage.parse(new JSONObject((String) msg.obj));
                        String url = wallImage.getImage();

                        if (contextRef != null && contextRef.get() != null) {
                            ImageLoader.getInstance(contextRef.get()).load(url, new ImageLoadListener() {

                                @Override
                                public void onSuccessLoad(Bitmap bitmap, String url) {
                                    if (entryImageView != null) {
                                        entryImageView.setImageBitmap(bitmap);
                                    }
                                    // Message 3 stores the last click time in milliseconds under
                                    // this key; a missing entry counts as 0, so the tip may show
                                    // at once.
                                    String key = "entry_click_time_" + SdkController.getInstance().getAppId()
                                            + "_" + unitId;
                                    String showTime = CacheStore.getInstance().get(key);
                                    long clickTime = 0;
                                    if (!TextUtils.isEmpty(showTime)) {
                                        clickTime = Long.parseLong(showTime);
                                    }
                                    WallEntry.this.updateVisibility(wallImage.getRewardPlay(),
                                            tipArea, clickTime, wallImage.getRewardPlayTime());
                                }

                                @Override
                                public void onFailedLoad(String url, String reason) {
                                    // 加载失败情况
                                    LogUtil.d(TAG, "load entry error!");
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Handles the fresh reply: it caches it under the "entry_" key that loadEntry
                // replays next time, then reloads the image and refreshes the tip from "rp" (show
                // flag) and "rpt" (period in seconds).
                case 2:
                    // 网络请求下来的，不用解析，直接用
                    final JSONObject json = (JSONObject) msg.obj;
                    if (json != null) {
                        String key = "entry_" + SdkController.getInstance().getAppId() + "_" + unitId;
                        CacheStore.getInstance().put(key, json.toString());
                        final String image = json.optString("image");
                        // The tip is refreshed right away only when an image is already displayed,
                        // for example one set from the cache by message 1; otherwise it waits for
                        // the load below.
                        if (entryImageView != null && entryImageView.getDrawable() != null) {
                            // 如果有图片才去刷新new标识
                            String key2 = "entry_click_time_" + SdkController.getInstance().getAppId() + "_"
                                    + unitId;
                            String showTime = CacheStore.getInstance()
                                    .get(key2);
                            long clickTime = 0;
                            if (!TextUtils.isEmpty(showTime)) {
                                clickTime = Long.parseLong(showTime);
                            }
                            WallEntry.this.updateVisibility(json.optBoolean("rp"), tipArea,
                                    clickTime, json.optLong("rpt"));
                        }

                        if (contextRef != null && contextRef.get() != null) {
                            ImageLoader.getInstance(contextRef.get()).load(image, new ImageLoadListener() {

                                @Override
                                public void onSuccessLoad(Bitmap bitmap, String url) {
                                    if (entryImageView != null) {
                                        entryImageView.setImageBitmap(bitmap);
                                    }
                                    String key = "entry_click_time_" + SdkController.getInstance().getAppId()
                                            + "_" + unitId;
                                    String showTime = CacheStore.getInstance().get(key);
                                    long clickTime = 0;
                                    if (!TextUtils.isEmpty(showTime)) {
                                        clickTime = Long.parseLong(showTime);
                                    }
                                    WallEntry.this.updateVisibility(json.optBoolean("rp"), tipArea,
                                            clickTime, json.optLong("rpt"));
                                }

                                @Override
                                public void onFailedLoad(String url, String reason) {
                                    // 加载失败情况
                                    LogUtil.d(TAG, "load entry error!");
                                }
                            });
                        }
                    }
                    break;
                // Click handling: the current time is saved as the last click time, which restarts
                // the tip's hidden period, then the tip passed in is hidden and the wall opens
                // with the type from arg1.
                case 3:
                    ViewGroup area = (ViewGroup) msg.obj;
                    int type = msg.arg1;
                    Long unixTime = System.currentTimeMillis();
                    String key = "entry_click_time_" + SdkController.getInstance().getAppId() + "_" + unitId;
                    CacheStore.getInstance().put(key, String.valueOf(unixTime));

                    if (area != null) {
                        area.setVisibility(View.GONE);
                    }
                    if (contextRef != null) {
                        openWallType(type);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The map must be non-null, since containsKey is called on it. A null container leaves both
     * references and the reporter null, so loadEntry later skips inflation, the request and click
     * wiring.
     */
    public WallEntry(ViewGroup container, Map<String, Object> wallParams, Resources resources) {
        this.wallParams = wallParams;
        if (wallParams.containsKey("unit_id")) {
            this.unitId = (String) wallParams.get("unit_id");
        }

        if (wallParams.containsKey("wall_entry")) {
            this.entryView = (View) wallParams.get("wall_entry");
        }
        if (container != null) {
            containerRef = new WeakReference<>(container);
            contextRef = new WeakReference<>(container.getContext());
            // Gives the controller a context taken from the container when none has been set yet.
            if (SdkController.getInstance().getContext() == null && contextRef != null) {
                SdkController.getInstance().setContext(contextRef.get());
            }
            this.reporter = new ReportManager(container.getContext());
        }
        this.resources = resources;
    }

    /**
     * Call after construction on the main thread, since it may change the container's visibility
     * directly. Order: check the entry switch, bind views (0), report the load, replay the cache
     * (1), start the request whose callback posts 2, then wire clicks.
     */
    public final void loadEntry() {
        String session = SdkController.getInstance().getAppId();

        PermissionUtil.getInstance();
        SdkConfig config = PermissionUtil.getConfig(session);

        // Falls back to the default config when none exists for this app id.
        if (config == null) {
            PermissionUtil.getInstance();
            config = PermissionUtil.getDefaultConfig();
        }

        // 总开关
        int flag = config.getWallEntryType();
        // Entry type 0 switches the entry off: the container is made invisible and the method
        // returns; without a live container the return is not reached and loading goes on.
        if (flag == 0) {
            if (containerRef != null && containerRef.get() != null) {
                containerRef.get().setVisibility(View.INVISIBLE);
                return;
            }
        }

        // Queued first so the image and tip views are bound before message 1 or 2 uses them; later
        // messages run after it on the same queue.
        handler.sendEmptyMessage(0);

        if (this.reporter != null) {
            this.reporter.reportEntryLoad(this.unitId, SdkController.getInstance().getAppId());
        }

        // 如果缓存有加载缓存
        String key = "entry_" + SdkController.getInstance().getAppId() + "_" + unitId;
        String str = CacheStore.getInstance().get(key);
        if (!TextUtils.isEmpty(str)) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = str;
            handler.sendMessage(msg);
        }

        // 请求entry接口
        if (contextRef != null && contextRef.get() != null) {
            new AppWallRequester(contextRef.get())
                    .requestAppWall(unitId, new WallEntryCallback(this));
        }

        if (containerRef != null && containerRef.get() != null) {
            // The configured entry type becomes the wall type passed on each click, while tipArea
            // is read at click time, after message 0 has set it.
            containerRef.get().setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (contextRef != null && contextRef.get() != null) {
                                handleClick(tipArea, flag);
                            }
                        }
                    });
        }
    }

    /**
     * Reports the click at once, then defers the click-time store and the launch to message 3 on
     * the main thread; area may be null.
     */
    public final void handleClick(ViewGroup area, int type) {
        if (reporter != null) {
            reporter.reportEntryClick(SdkController.getInstance().getAppId(), unitId);
        }
        Message msg = handler.obtainMessage();
        msg.what = 3;
        msg.obj = area;
        msg.arg1 = type;
        handler.sendMessage(msg);
    }

    /**
     * Shows the tip only if show is true and more than showPeriod seconds have passed since
     * clickTime (ms); hides it if show is false. Example: click at 1,000,000 ms with a 60 s period
     * shows it only after 1,060,000 ms; clickTime 0 shows it at once.
     */
    public static void updateVisibility(boolean show, ViewGroup area, long clickTime, long showPeriod) {
        if (area != null) {
            if (show) {
                if (System.currentTimeMillis() > clickTime + (showPeriod * 1000)) {
                    area.setVisibility(View.VISIBLE);
                }
            } else {
                area.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Types 0 and 1 open the full wall; any other type asks for the "shuffle" list, but only when
     * a class lookup by name succeeds, otherwise it logs and returns without launching. The chosen
     * type stays in wallParams for later launches.
     */
    public final void openWallType(int type) {
        if (contextRef != null && contextRef.get() != null && wallParams != null) {
            if (type == 1 || type == 0) {
                // 显示全部的应用
                if (this.wallParams == null) {
                    LogUtil.d(TAG, "appwall map is null");
                    return;
                }
                this.wallParams.put("type", "wall");
            } else {

                try {
                    Class.forName("com.mintegral.msdk.mtgnative.c.b");
                    // 显示推荐的应用
                    this.wallParams.put("type", "shuffle");
                } catch (Exception e) {
                    LogUtil.d(TAG, "please make sure that mintegral_native.jar in the project");
                    return;
                }
            }
            startWallActivity(contextRef.get(), this.wallParams);
        }
    }

    /**
     * Looks up the shell activity by class name and starts it with NEW_TASK, so a non-activity
     * context can launch it. Each recognized key is copied to an extra of the same name; a value
     * of the wrong type throws on its cast, and the catch logs it and skips the launch.
     */
    public final void startWallActivity(Context context, Map<String, Object> wallParams) {
        try {
            Class<?> appWallActClazz = Class.forName("com.mintegral.msdk.shell.MTGActivity");

            Intent intent = new Intent(context, appWallActClazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("unit_id", unitId);

            // 广告墙 背景 logo

            if (wallParams.containsKey("wall_title_background")) {
                Bitmap wallTitleBackground = (Bitmap) wallParams.get("wall_title_background");
                intent.putExtra("wall_title_background", wallTitleBackground);
            }
            if (wallParams.containsKey("wall_title_logo")) {
                Bitmap wallTitleLogo = (Bitmap) wallParams.get("wall_title_logo");
                intent.putExtra("wall_title_logo", wallTitleLogo);
            }

            if (wallParams.containsKey("wall_title_background_id")) {
                int wallTitleBackgroundId = (Integer) wallParams.get("wall_title_background_id");
                intent.putExtra("wall_title_background_id", wallTitleBackgroundId);
            }
            if (wallParams.containsKey("wall_title_logo_id")) {
                int wallTitleLogoId = (Integer) wallParams.get("wall_title_logo_id");
                intent.putExtra("wall_title_logo_id", wallTitleLogoId);
            }
            if (wallParams.containsKey("wall_main_background_id")) {
                int wallMainBackgroundId = (Integer) wallParams.get("wall_main_background_id");
                intent.putExtra("wall_main_background_id", wallMainBackgroundId);
            }
            if (wallParams.containsKey("wall_tab_background_id")) {
                int wallTabBackgroundId = (Integer) wallParams.get("wall_tab_background_id");
                intent.putExtra("wall_tab_background_id", wallTabBackgroundId);
            }
            if (wallParams.containsKey("wall_tab_line_background_id")) {
                int wallTabLineBackgroundId = (Integer) wallParams
                        .get("wall_tab_line_background_id");
                intent.putExtra("wall_tab_line_background_id", wallTabLineBackgroundId);
            }
            if (wallParams.containsKey("wall_button_background_id")) {
                int wallButtonBackgroundId = (Integer) wallParams.get("wall_button_background_id");
                intent.putExtra("wall_button_background_id", wallButtonBackgroundId);
            }
            if (wallParams.containsKey("wall_load_id")) {
                int wallLoadId = (Integer) wallParams.get("wall_load_id");
                intent.putExtra("wall_load_id", wallLoadId);
            }

            // wall_status_color、wall_navigation_color、wall_title_background_color、wall_facebook_placement_id
            if (wallParams.containsKey("wall_status_color")) {
                // Status, navigation and title colors, and the logo text color, size and typeface,
                // are forwarded only when positive; zero or negative values are left out of the
                // intent.
                int wall_status_color = (Integer) wallParams.get("wall_status_color");
                if (wall_status_color > 0) {
                    intent.putExtra("wall_status_color", wall_status_color);
                }
            }
            if (wallParams.containsKey("wall_navigation_color")) {
                int wall_navigation_color = (Integer) wallParams.get("wall_navigation_color");
                if (wall_navigation_color > 0) {
                    intent.putExtra("wall_navigation_color", wall_navigation_color);
                }
            }
            if (wallParams.containsKey("wall_title_background_color")) {
                int wall_title_background_color = (Integer) wallParams
                        .get("wall_title_background_color");
                if (wall_title_background_color > 0) {
                    intent.putExtra("wall_title_background_color", wall_title_background_color);
                }
            }
            if (wallParams.containsKey("wall_facebook_placement_id")) {
                String wall_facebook_placement_id = (String) wallParams
                        .get("wall_facebook_placement_id");
                if (!TextUtils.isEmpty(wall_facebook_placement_id)) {
                    intent.putExtra("wall_facebook_placement_id", wall_facebook_placement_id);
                }
            }
            if (wallParams.containsKey("wall_current_tab_id")) {
                int wall_current_tab_id = (Integer) wallParams.get("wall_current_tab_id");
                // Tab id 0 is allowed, so this check is >= 0 rather than > 0.
                if (wall_current_tab_id >= 0) {
                    intent.putExtra("wall_current_tab_id", wall_current_tab_id);
                }
            }
            if (wallParams.containsKey("wall_tab_selected_text_color")) {
                String wall_tab_selected_text_color = (String) wallParams.get("wall_tab_selected_text_color");
                intent.putExtra("wall_tab_selected_text_color", wall_tab_selected_text_color);
            }
            if (wallParams.containsKey("wall_tab_unselected_text_color")) {
                String wall_tab_unselected_text_color = (String) wallParams.get("wall_tab_unselected_text_color");
                intent.putExtra("wall_tab_unselected_text_color", wall_tab_unselected_text_color);
            }
            if (wallParams.containsKey("wall_title_logo_text")) {
                String wall_title_logo_text = (String) wallParams.get("wall_title_logo_text");
                if (!TextUtils.isEmpty(wall_title_logo_text)) {
                    intent.putExtra("wall_title_logo_text", wall_title_logo_text);
                }
            }
            if (wallParams.containsKey("wall_title_logo_text_color")) {
                int wall_title_logo_text_color = (Integer) wallParams.get("wall_title_logo_text_color");
                if (wall_title_logo_text_color > 0) {
                    intent.putExtra("wall_title_logo_text_color", wall_title_logo_text_color);
                }
            }
            if (wallParams.containsKey("wall_title_logo_text_size")) {
                int wall_title_logo_text_size = (Integer) wallParams.get("wall_title_logo_text_size");
                if (wall_title_logo_text_size > 0) {
                    intent.putExtra("wall_title_logo_text_size", wall_title_logo_text_size);
                }
            }
            if (wallParams.containsKey("wall_title_logo_text_typeface")) {
                int wall_title_logo_text_typeface = (Integer) wallParams.get("wall_title_logo_text_typeface");
                if (wall_title_logo_text_typeface > 0) {
                    intent.putExtra("wall_title_logo_text_typeface", wall_title_logo_text_typeface);
                }
            }

            if (wallParams.containsKey("cancel_admob_audo_download_image")) {
                // Only a Boolean value is forwarded; a value of any other type is ignored rather
                // than cast.
                if (wallParams.get("cancel_admob_audo_download_image") instanceof Boolean) {
                    boolean wall_cancel_admob_audo_download_image = (Boolean) wallParams.get("cancel_admob_audo_download_image");
                    intent.putExtra("cancel_admob_audo_download_image", wall_cancel_admob_audo_download_image);
                }
            }


            // Carries the "wall" or "shuffle" value that openWallType wrote before calling this
            // method.
            if (wallParams.containsKey("type")) {
                String listType = (String) wallParams.get("type");
                if (!TextUtils.isEmpty(listType)) {
                    intent.putExtra("type", listType);
                }
            }

            if (wallParams.containsKey("wall_current_tab_id")) {
                int tabId = (Integer) wallParams.get("wall_current_tab_id");
                if (tabId >= 0) {
                    intent.putExtra("wall_current_tab_id", tabId);
                }
            }

            if (wallParams.containsKey("wall_tab_shape_color")) {
                int tabShapeColor = (Integer) wallParams.get("wall_tab_shape_color");
                if (tabShapeColor >= 0) {
                    intent.putExtra("wall_tab_shape_color", tabShapeColor);
                }
            }
            if (wallParams.containsKey("wall_tab_shape_height")) {
                int tabShapeHeight = (Integer) wallParams.get("wall_tab_shape_height");
                if (tabShapeHeight >= 0) {
                    intent.putExtra("wall_tab_shape_height", tabShapeHeight);
                }
            }

            // Forwarded without a range check, unlike the colors above.
            if (wallParams.containsKey("wall_configchanges")) {
                int configChanges = (Integer) wallParams.get("wall_configchanges");
                intent.putExtra("wall_configchanges", configChanges);
            }

            // start activity
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.logThrowable("MTGActivity", "", e);
        }
    }
}
