/*
 * Shows a draggable floating button as a PopupWindow over an Activity, keeping one instance per
 * Activity in a static map while all instances share one static State holding position, red-dot
 * and coupon data. A touch interceptor drags the button, snaps it to the nearer side edge on
 * release, opens the user-center web page on a tap, and releases every instance when the drop
 * lands on the hide target. A main-looper Handler message, scheduled AUTO_HIDE_TIME after
 * construction and after each release of a touch, fades the button and swaps it to a smaller,
 * translucent icon. Static setters write badge and coupon data into State and push it to every
 * live instance, and updateCouponState refreshes that data from a network request.
 */
package com.kwai.opensdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.web.KwaiWebViewActivity;
import com.kwai.common.internal.web.bridge.CheckCouponEnableBridge;
import com.kwai.common.pay.model.CouponPopupResult;
import com.kwai.common.pay.request.CouponPopup;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.User;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.SystemUtil;
import com.kwai.common.view.ViewManager;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.CommonConstant;
import com.kwai.opensdk.allin.client.floatview.FloatViewInitLocation;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.common.Constant;
import com.kwai.opensdk.coupon.CouponManager;
import com.kwai.opensdk.kwaigame.client.certification.CertificationFrameViewContainer;
import com.kwai.opensdk.kwaigame.client.certification.antiaddiction.AntiAddictionFrameViewContainer;
import com.kwai.common.utils.ViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances are normally obtained through getInstance so each Activity reuses its own popup; the
 * constructor casts its Context to Activity.
 */
public class FloatView extends PopupWindow {

  /**
   * One FloatView per Activity; entries leave only through release(Activity) or
   * releaseAllFloatView, and the map starts with capacity 2.
   */
  private static Map<Activity, FloatView> floatPopupMaps = new HashMap<>(2);

  /**
   * Per-instance copy of the position, read from sState in the constructor and written back to it
   * on touch release and at the end of the shrink animation.
   */
  private boolean showLeft = true;
  private float showX;
  private float showY;
  /**
   * Shared by every instance and static setter; none of the shown code sets it back to null, so
   * position and badges outlive released popups.
   */
  public static State sState;
  private Activity context;
  private float lastX;
  private float lastY;
  private FloatImageView iv;
  /**
   * Fades the image from full to 0.1 opacity; toSmallIcon sets its 500 ms duration and listener,
   * and ACTION_DOWN cancels it if it has started.
   */
  private Animation animation = new AlphaAnimation(1.0f, 0.1f);
  /**
   * True when the touch began on the shrunk icon, which stops that tap from also opening the user
   * center.
   */
  private boolean downTouchIsSmallIcon = false;
  /**
   * Largest movement in pixels on either axis for which a release still counts as a tap.
   */
  private int touchSlop = new ViewConfiguration().getScaledTouchSlop();
  /**
   * Read only when State is built, so it only picks the start corner before the first FloatView
   * exists.
   */
  public static FloatViewInitLocation sLocation = FloatViewInitLocation.LEFT_TOP;

  /**
   * Fields are package-private and are changed directly by FloatView's static and touch code.
   */
  public static class State {

    boolean hasHideByUser = false;
    boolean needShowRedIcon = false;
    int msgCount = 0;
    String couponDes = "";
    boolean needShowCouponInfo = false;
    float showX;
    float showY;
    boolean showLeft;
    boolean hasToSmallIcon;

    public State(Activity context) {
      // Picks the start corner from sLocation; with a 50 dp button at density 3 (150 px) on a 1080
      // x 2340 screen, RIGHT_BOTTOM gives showX 930 and showY 2190, and the top corners use y 0 in
      // full screen, else the status bar height.
      switch (sLocation) {
        case RIGHT_BOTTOM:
          showY = getScreenHeight(context) - ViewUtil.dip2px(context, 50);
          showX = getScreenWidth(context) - ViewUtil.dip2px(context, 50);
          break;

        case LEFT_BOTTOM:
          showY = getScreenHeight(context) - ViewUtil.dip2px(context, 50);
          showX = 0;
          break;

        case RIGHT_TOP:
          showY = SystemUtil.isFullScreen(context) ? 0 : SystemUtil.getStatusBarHeight(context);
          showX = getScreenWidth(context) - ViewUtil.dip2px(context, 50);
          break;

        case LEFT_TOP:
          showY = SystemUtil.isFullScreen(context) ? 0 : SystemUtil.getStatusBarHeight(context);
          showX = 0;
          break;

        default:
          break;
      }
      // showLeft starts true even for right corners, so show() places the button at showX instead
      // of the screen width.
      showLeft = true;
      hasToSmallIcon = false;
      hasHideByUser = false;
    }

    public boolean isHasHideByUser() {
      return hasHideByUser;
    }
  }

  /**
   * Creates on first request for an Activity and returns the cached popup on later calls until it
   * is released.
   */
  public static FloatView getInstance(Activity c) {
    if (!floatPopupMaps.containsKey(c)) {
      FloatView floatView = new FloatView(c);
      floatPopupMaps.put(c, floatView);
      return floatView;
    } else {
      return floatPopupMaps.get(c);
    }
  }

  /**
   * Does nothing visible when already showing or when the Activity is finishing; it also refreshes
   * the full-screen flag and status-bar height that update() uses to clamp y.
   */
  public void show() {
    if (!isShowing() && context != null && !context.isFinishing()) {
      activityIsFullScreen = SystemUtil.isFullScreen(context);
      statusBarHeight = SystemUtil.getStatusBarHeight(context);
      float showX = sState.showX;
      if (!sState.showLeft) {
        // A right-docked button is placed at x equal to the screen width.
        showX = getScreenWidth(context);
      }
      try {
        View contentView = getContentView();
        // Shows only if the content view is not attached elsewhere; otherwise it just logs.
        if (contentView != null && contentView.getParent() == null) {
          showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY,
              (int) showX, (int) sState.showY);
        } else {
          Log.e("FloatView", "has parent");
        }
      } catch (Throwable e) {
        Log.e("Error,", e.getMessage());
        try {
          dismiss();
        } catch (Throwable e1) {
        }
        // After a failed show, the popup is dismissed and the whole method runs again 200 ms later
        // on the main looper.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            show();
          }
        }, 200);
      }
    }
    // The show report is sent on every call when coupons are enabled, including calls where the
    // popup was already showing.
    if (ConfigTask.isCouponEnable()) {
      reportFloatShow();
    }
  }

  /**
   * Reports state 2 when coupon info is shown, 1 for only the red dot and 0 for neither; coupon
   * info wins when both are set.
   */
  public static void reportFloatShow() {
    if (sState != null) {
      HashMap elementParams = new HashMap<>();
      elementParams.put("traceId", "");
      int state = 0;
      if (sState.needShowCouponInfo) {
        state = 2;
      } else if (sState.needShowRedIcon) {
        state = 1;
      }

      elementParams.put("state", state);
      SDKReport.report("allin_sdk_floating_view_show", elementParams);
    }
  }

  public FloatView(Context context) {
    this.context = (Activity) context;
    // Every message on this handler shrinks the button to the position in arg1/arg2; only what 0
    // is ever sent, which lets removeMessages(0) cancel it.
    handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        toSmallIcon(msg.arg1, msg.arg2);
      }
    };
    hideFloatView = new HideFloatView(context);

    // Cached for the snap and clamp maths and refreshed on each ACTION_DOWN.
    screenWidth = getScreenWidth(context);
    screenHeight = getScreenHeight(context);
    // Every FloatView copies the shared position, which the first one creates at the start
    // corner, so a later one opens where the last one was left.
    if (sState == null) {
      sState = new State(this.context);
    }
    showX = sState.showX;
    showY = sState.showY;
    showLeft = sState.showLeft;
    checkHandler();
    // Schedules the first automatic shrink at the shared position, AUTO_HIDE_TIME after creation.
    message = handler.obtainMessage();
    message.what = 0;
    message.arg1 = (int) sState.showX;
    message.arg2 = (int) sState.showY;
    floatlayout = new FloatLayout(context);
    iv = floatlayout.getFloatImageView();
    handler.sendMessageDelayed(message, AUTO_HIDE_TIME);

    // Background state 1 means docked left, 2 docked right, and 0 is used while a finger is down.
    setFloatImageStateBg(sState.showLeft ? 1 : 2);
    floatlayout.showRedDot(sState.needShowRedIcon);
    floatlayout.setCouponText(sState.couponDes);
    floatlayout.setShowCouponInfo(sState.needShowCouponInfo);
    setContentView(floatlayout);

    setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
    setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    showSmallFloatView(false);

    // The popup never takes focus, so the Activity beneath keeps input focus.
    setFocusable(false);
    setBackgroundDrawable(new ColorDrawable(0x00000000));
    setOutsideTouchable(false);
    setTouchInterceptor(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent e) {
        // While a certification or anti-addiction view exists, the event is not consumed, so the
        // button can be neither dragged nor tapped.
        if (CertificationFrameViewContainer.hasCerificationView() ||
            AntiAddictionFrameViewContainer.hasAntiAddictionView()) {
          return false;
        }

        curX = e.getRawX();
        curY = e.getRawY();
        switch (e.getAction()) {
          case MotionEvent.ACTION_DOWN:
            lastX = e.getRawX();
            lastY = e.getRawY();
            screenWidth = getScreenWidth(context);
            screenHeight = getScreenHeight(context);
            // Alpha other than 1 means the shrunk icon (0.8) was showing; this must be read before
            // showSmallFloatView(false) restores alpha 1.
            downTouchIsSmallIcon = getContentView().getAlpha() != 1;
            if (animation.hasStarted()) {
              animation.cancel();
            }
            downTime = System.currentTimeMillis();
            setFloatImageStateBg(0);

            // Cancels the pending shrink so the icon stays full-size while touched.
            handler.removeMessages(0);
            showSmallFloatView(false);

            // A shrunk icon jumps to centre under the finger, clamped vertically: with a 150 px
            // view on a 2340 px screen, a touch at y 2300 (above 2265) puts the top at 2190.
            if (downTouchIsSmallIcon) {
              if (curY < getViewHeight() / 2) {
                update((int) e.getRawX() - getViewWidth() / 2, 0);
              } else if (curY > screenHeight - getViewHeight() / 2) {
                update((int) e.getRawX() - getViewWidth() / 2,
                    screenHeight - getViewHeight());
              } else {
                update((int) e.getRawX() - getViewWidth() / 2,
                    (int) e.getRawY() - getViewHeight() / 2);
              }
            }
            break;
          case MotionEvent.ACTION_MOVE: {
            // Moves in the first 100 ms after the down are ignored, so a quick tap with jitter is
            // not a drag; hasMove is set only after that.
            if (System.currentTimeMillis() - downTime > 100) {
              hasMove = true;
              if (curY < getViewHeight() / 2) {
                update((int) e.getRawX() - getViewWidth() / 2, 0);
              } else if (curY > screenHeight - getViewHeight() / 2) {
                update((int) e.getRawX() - getViewWidth() / 2,
                    screenHeight - getViewHeight());
              } else {
                update((int) e.getRawX() - getViewWidth() / 2,
                    (int) e.getRawY() - getViewHeight() / 2);
              }
              // Attaches the hide target while dragging and gives it the finger position for its
              // hit test on release.
              if (hideFloatView != null) {
                showHideFloatView();
                hideFloatView.floatViewLocation(e.getRawX(), e.getRawY());
              }
            }

            break;
          }
          // Clears the drag flags without snapping or saving the position.
          case MotionEvent.ACTION_CANCEL: {
            downTime = 0;
            hasMove = false;
          }
          break;
          case MotionEvent.ACTION_UP:
            if (hasMove) {
              // Snaps to the nearer side: on a 1080 px screen with a 150 px view, a release at x
              // 700 docks right at x 930, while x 300 docks left at 0; y centres on the finger.
              if (curX < screenWidth / 2) {
                showLeft = true;
                showX = 0;
                showY = e.getRawY() - getViewHeight() / 2;
              } else {
                showLeft = false;
                showX = screenWidth - getViewWidth();
                showY = e.getRawY() - getViewHeight() / 2;
              }
              update((int) showX, (int) showY);
              checkHandler();

              // Sent on every drag release, whether or not the button is dropped on the hide
              // target.
              SDKReport.report("allin_sdk_floating_view_close", null);
              removeHideFloatView();
              // 清理掉
              if (hideFloatView.isInFloatViewLocation(e.getRawX(), e.getRawY())) {
                releaseAllFloatView();
                if (sState != null) {
                  sState.hasHideByUser = true;
                }
                return true;
              }
            }

            float dx = lastX - curX;
            float dy = lastY - curY;
            // A tap is a release within touchSlop on both axes with no drag; a tap on the shrunk
            // icon only restores it to full size.
            if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop && !hasMove) {
              if (!downTouchIsSmallIcon) {
                showUserCenter((Activity) context);
              }
            }
            downTouchIsSmallIcon = false;
            // Saving the position lets popups in other Activities open where this one was left.
            if (sState != null) {
              sState.showLeft = showLeft;
              sState.showX = showX;
              sState.showY = showY;
              sState.hasToSmallIcon = iv.getAlpha() != 1;
            }

            // Recreates the handler if a release nulled it, then reschedules the shrink at the new
            // position.
            checkHandler();
            handler.removeMessages(0);
            message = handler.obtainMessage();
            message.what = 0;
            message.arg1 = (int) showX;
            message.arg2 = (int) showY;
            handler.sendMessageDelayed(message, AUTO_HIDE_TIME);

            downTime = 0;
            hasMove = false;
            setFloatImageStateBg(showLeft ? 1 : 2);
            break;
        }
        return true;
      }
    });

  }

  /**
   * Idle time in milliseconds before the button shrinks.
   */
  private static final int AUTO_HIDE_TIME = 5 * 1000;
  private Handler handler;
  private Message message;
  private long downTime;
  private boolean hasMove;
  /**
   * Raw screen coordinates of the latest touch event.
   */
  private float curX, curY;
  /**
   * Captured in show() and used by update() to keep the button below the status bar when the
   * Activity is not full screen.
   */
  private int statusBarHeight;
  private boolean activityIsFullScreen;
  private int screenHeight;
  private int screenWidth;
  /**
   * Drop target used to hide the button; set to null by release().
   */
  private HideFloatView hideFloatView;
  private final FloatLayout floatlayout;

  private void showHideFloatView() {
    // Attaches only when not already parented, so repeated move events add it once.
    if (hideFloatView.getParent() == null) {
      ViewManager.getInstance().attachActivity(context, hideFloatView);
    }
  }

  private void removeHideFloatView() {
    ViewManager.getInstance().detachedActivity(null, hideFloatView);
  }

  /**
   * Alpha doubles as the shrunk flag: 0.8 for the small icon, whose drawable follows the docked
   * side in sState, and 1 for the full icon.
   */
  private void showSmallFloatView(boolean isSmallIcon) {
    if (isSmallIcon) {
      String drawableName = sState.showLeft ? "kwai_sdk_persion_small" :
          "kwai_sdk_persion_small_rotate";
      iv.setImageResource(ResourceManager.findDrawableByName(context, drawableName));
      getContentView().setAlpha(0.8f);
    } else {
      iv.setImageResource(ResourceManager.findDrawableByName(context, "kwai_sdk_person_icon"));
      getContentView().setAlpha(1f);
    }
  }

  private void setFloatImageStateBg(int state) {
    floatlayout.setFloatState(state);
  }

  private int getViewHeight() {
    return getContentView().getHeight();
  }

  private int getViewWidth() {
    return getContentView().getWidth();
  }

  /**
   * Fades the image over 500 ms, then shows the small icon; left-docked it goes to the given x and
   * y, right-docked to x equal to the screen width, and the position is saved to sState.
   */
  private void toSmallIcon(final int curx, final int cury) {
    animation.setDuration(500);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        showSmallFloatView(true);
        if (showLeft) {
          update(curx, cury);
        } else {
          update(getScreenWidth(getContentView().getContext()), cury);
        }
        if (sState != null) {
          sState.showLeft = showLeft;
          sState.showX = showX;
          sState.showY = showY;
          sState.hasToSmallIcon = !(getContentView().getAlpha() == 1);
        }

      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    iv.startAnimation(animation);
  }

  @Override
  public void update(int x, int y) {
    if (!activityIsFullScreen) {
      y = y <= statusBarHeight ? statusBarHeight : y;
    }
    update(x, y, getViewWidth(), getViewHeight());
  }

  @Override
  public void update(int x, int y, int w, int h) {
    if (!activityIsFullScreen) {
      y = y <= statusBarHeight ? statusBarHeight : y;
    }
    super.update(x, y, w, h);
  }

  /**
   * On API 17 and later, real metrics include the system bars; older versions fall back to the
   * system resources' display metrics.
   */
  public static int getScreenWidth(Context context) {
    if (Build.VERSION.SDK_INT >= 17) {
      DisplayMetrics dm = new DisplayMetrics();
      WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      windowManager.getDefaultDisplay().getRealMetrics(dm);
      return dm.widthPixels;
    } else {
      return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
  }

  /**
   * Same sources as getScreenWidth, for the height.
   */
  public static int getScreenHeight(Context context) {
    if (Build.VERSION.SDK_INT >= 17) {
      DisplayMetrics dm = new DisplayMetrics();
      WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      windowManager.getDefaultDisplay().getRealMetrics(dm);
      return dm.heightPixels;
    } else {
      return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
  }

  /**
   * Cancels the pending shrink, reports the hide and removes the target only while it still
   * exists, then drops handler, message and target; a second call therefore skips the report. It
   * does not remove the entry from floatPopupMaps.
   */
  private void release() {
    if (handler != null) {
      handler.removeMessages(0);
    }
    if (hideFloatView != null) {
      SDKReport.report("allin_sdk_floating_view_hide", null);
      removeHideFloatView();
    }
    hideFloatView = null;
    message = null;
    handler = null;
    if (animation != null) {
      animation.cancel();
      animation.reset();
    }
    try {
      dismiss();
    } catch (Throwable e) {
      Log.e("testDataAAA", e.getMessage());
    }
  }

  /**
   * Rebuilds the same shrink handler as the constructor after release() has nulled it.
   */
  private void checkHandler() {
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          toSmallIcon(msg.arg1, msg.arg2);
        }
      };
    }
  }

  /**
   * Releases and forgets the popup for one Activity; no-op when none is cached.
   */
  public static void release(Activity c) {
    if (floatPopupMaps.containsKey(c)) {
      floatPopupMaps.get(c).release();
      floatPopupMaps.remove(c);
    }
  }

  /**
   * The map is cleared after the loop, because removing entries inside the for-each would throw
   * ConcurrentModificationException.
   */
  public static void releaseAllFloatView() {
    for (Activity c : floatPopupMaps.keySet()) {
      floatPopupMaps.get(c).release();
    }
    floatPopupMaps.clear();
  }

  /**
   * Clears badge and coupon data but keeps position and hasHideByUser; open popups are not
   * redrawn, so only popups built later see the cleared values.
   */
  public static void resetFloatState() {
    if (sState != null) {

      sState.couponDes = "";
      sState.needShowCouponInfo = false;
      sState.needShowRedIcon = false;
      sState.msgCount = 0;
      userCenterClick = false;
    }
  }

  /**
   * Takes effect only for a State built afterwards.
   */
  public static void setLocation(FloatViewInitLocation sLocation) {
    FloatView.sLocation = sLocation;
  }

  /**
   * Returns without action when there is no game token. The coupon refresh it starts is
   * asynchronous, while the web page opens at once with a URL built from the app id, game id,
   * token and user-center URL.
   */
  private static void showUserCenter(Activity c) {
    if (KwaiAPIFactory.getGameToken() == null) {
      return;
    }
    updateCouponState();
    Intent intent = new Intent(c, KwaiWebViewActivity.class);
    Bundle bundle = new Bundle();
    bundle.putBoolean("extra_need_show_title", true);
    bundle.putString("extra_title",
        ResourceManager.getString(c, "kwai_opensdk_user_center"));
    String userCenterUrl = Constant
        .getGameRedirectUrl(CommonConfigManager.getAppId(), KwaiAPIFactory.getGameToken().getGameId(),
            KwaiAPIFactory.getGameToken().getGameToken(),
            Constant.getUserCenterUrl(CommonConfig.getInstance().getHasChange()));
    bundle.putString("extra_url", userCenterUrl);
    bundle.putInt("extra_request_code", 1003);
    intent.putExtras(bundle);
    c.startActivity(intent);
    HashMap<String, String> elementParams = new HashMap<String, String>();
    elementParams.put("traceId", "");
    SDKReport.report("allin_sdk_floating_view_click", elementParams);

    HashMap<String, String> elementParams1 = new HashMap<String, String>();
    elementParams1.put("traceId", "");
    SDKReport.report("allin_sdk_user_center_show", elementParams1);

    if (sState != null) {
      if (sState.needShowCouponInfo) {
        HashMap<String, String> elementParams2 = new HashMap<String, String>();
        elementParams2.put("traceId", "");
        SDKReport.report("allin_sdk_coupon_icon_click", elementParams2);
      }

      if (sState.needShowCouponInfo) {
        // Blocks later updateCouponState responses from showing coupon info again until
        // resetFloatState clears the flag.
        userCenterClick = true;
      }
    }

    // Hides coupon info in State and in every open popup.
    setShowCouponInfo(false);

  }

  /**
   * Affects only this instance's layout, not the shared State.
   */
  public void showRedIconOrNot(boolean needShowRedIcon) {
    if (floatlayout != null) {
      floatlayout.showRedDot(needShowRedIcon);
    }
  }

  private void setCouponInfo(String couponInfo) {
    if (floatlayout != null) {
      floatlayout.setCouponText(couponInfo);
    }
  }

  private void setShowCouponState(boolean state) {
    if (floatlayout != null) {
      floatlayout.setShowCouponInfo(state);
    }
  }

  /**
   * Stores the text in State for popups built later and pushes it to every open popup.
   */
  public static void setCouponText(String text) {
    if (sState != null) {
      sState.couponDes = text;
    }
    if (floatPopupMaps != null) {
      for (Activity c : floatPopupMaps.keySet()) {
        floatPopupMaps.get(c).setCouponInfo(text);
      }
    }

  }

  public static boolean userCenterClick = false;

  /**
   * Nothing changes unless sState exists.
   */
  public static void setShowCouponInfo(boolean needShow) {
    if (sState != null) {
      sState.needShowCouponInfo = needShow;
      if (floatPopupMaps != null) {
        for (Activity c : floatPopupMaps.keySet()) {
          floatPopupMaps.get(c).setShowCouponState(needShow);
        }
      }
    }

    if (needShow && sState != null) {
      HashMap<String, Object> elementParams1 = new HashMap<String, Object>();
      elementParams1.put("traceId", "");
      elementParams1.put("state", 1);
      TextUtils.isEmpty(sState.couponDes);
    }
  }

  /**
   * 更新浮窗上优惠券的状态，是否显示为小红点/文本弹窗展示。
   */
  public static void updateCouponState() {
    // Skips the request when coupons are disabled, when no user is known or when the bind channel
    // lacks "ks"; inside a parasitic game its app id is used instead.
    if (!ConfigTask.isCouponEnable()) {
      Flog.d("FloatView", "updateCouponState: " + ConfigTask.isCouponEnable());
      return;
    }
    final User userInfo = KwaiUserDispatcher.getInstance().getUserInfo();
    if (userInfo == null
        || !userInfo.getBind_channel().contains("ks")) {
      return;
    }
    String appId = DataUtil.getAppId();
    if (MultiGame.getInstance().isInParasiticGame()) {
      appId = MultiGame.getInstance().getCurrentParasiticAppId();
    }
    KwaiHttp.ins().create(CouponPopup.class)
        .couponPop(appId, false)
        .subscribe(new KwaiHttp.KwaiHttpSubscriber<CouponPopupResult>() {
          @Override
          public void onResponse(CouponPopupResult response) {
            // Responses with any result other than 1 are ignored. Example: a non-empty floating
            // text, no prior user-center click and no recorded exposure for the game set the red
            // dot, the text and coupon info all on.
            if (response.getResult() == 1) {
              setFloatViewRedIconStatus(!TextUtils.isEmpty(response.getFloating()));
              CheckCouponEnableBridge.couponCount = response.getCount();
              setCouponText(TextUtils.isEmpty(response.getFloating()) ?
                  "" : response.getFloating());

              boolean show = !userCenterClick &&
                  !TextUtils.isEmpty(response.getFloating()) &&
                  !CouponManager.getInstance().getUserCouponExposeState(userInfo.gameId);
              setShowCouponInfo(show);
            }
          }

          @Override
          public void onFailure(Exception e) {
            // A failed request only logs, leaving the current badge and coupon state as it was.
            e.printStackTrace();
          }
        });
  }

  /**
   * A count above zero forces the red dot on; a count of 0 turns it off.
   */
  public static void setCommunityMsg(int msgCount) {
    if (sState != null) {
      sState.msgCount = msgCount;
      setFloatViewRedIconStatus(sState.msgCount > 0);
    }
  }

  /**
   * The stored flag is forced true while msgCount is above zero, so popups built later show the
   * dot, while open popups are set to needShow as passed.
   */
  public static void setFloatViewRedIconStatus(boolean needShow) {
    if (sState != null) {
      sState.needShowRedIcon = needShow;
      if (sState.msgCount > 0) {
        sState.needShowRedIcon = true;
      }
    }

    if (floatPopupMaps != null) {
      for (Activity c : floatPopupMaps.keySet()) {
        floatPopupMaps.get(c).showRedIconOrNot(needShow);
      }
    }
  }

  /**
   * With hasChange 1 this returns the login host followed by "/web/app/user/center?hasChange=1".
   */
  public static String getUserCenterUrl(int hasChange) {
    return CommonConstant.getLoginHost()
        + "/web/app/user/center?hasChange=" + hasChange;

  }
}
