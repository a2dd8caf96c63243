/*
 * Shows views over an Activity in one of two modes picked by the allin_user_popup property. When
 * it is off, views go straight into the Activity's decor view. When it is on, each view is wrapped
 * in a ViewHolder and added to the FrameLayout root of a WindowHolder, which hosts that root in a
 * PopupWindow, or in a full-screen Dialog on API 22 and below. Non-moving views of one Activity
 * share one WindowHolder in windowMap, while each in-window or movable view gets its own holder in
 * topWindowMap. viewKeys links a view's hashCode to its ViewHolder, so update and detachedActivity
 * only find views attached in popup mode.
 */
package com.kwai.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.utils.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理添加到Activity上的View，使用PopupWindow或者Dialog显示
 */
public class ViewManager {
  /**
   * Shared holders for non-window views, keyed by Activity hashCode, with at most one per
   * Activity.
   */
  private final Map<Integer, WindowHolder> windowMap = new HashMap<Integer, WindowHolder>();
  /**
   * Set by init and static together with mWidth and mHeight, so every WindowHolder clamps and
   * sizes against the screen measured on the first popup-mode attach.
   */
  private static boolean mFirstAttach;
  private static int mHeight;
  private static int mWidth;
  /**
   * Maps a View's hashCode to its ViewHolder; attaching the same view again overwrites the earlier
   * entry.
   */
  private final Map<Integer, ViewHolder> viewKeys = new HashMap<Integer, ViewHolder>();

  /**
   * 置于顶层的，可移动窗口
   */
  private final Map<Integer, List<WindowHolder>> topWindowMap = new HashMap<Integer, List<WindowHolder>>();

  /**
   * Returns the single instance held by HolderInstance.
   */
  public static ViewManager getInstance() {
    return HolderInstance.manager;
  }

  /**
   * The screen size is read only once, from the first Activity seen in popup mode; later calls
   * never refresh mWidth and mHeight.
   */
  private void init(Context context) {
    if (!mFirstAttach) {
      mFirstAttach = true;
      mWidth = ViewUtil.getScreenWidth(context);
      mHeight = ViewUtil.getScreenHeight(context);
    }
  }

  /**
   * 添加View到Activity
   */
  public boolean attachActivity(Activity act, View subView) {
    // Attaches as a non-movable view in the Activity's shared holder (canMove and inWindow both
    // false).
    return attachActivity(act, subView, false, false);
  }

  /**
   * 从Activity移除View
   */
  public boolean detachedActivity(Activity act, View subView) {
    // In decor mode the view is just unhooked from its parent; views added in that mode are never
    // put in viewKeys, so unless the view was earlier attached in popup mode the lookup below
    // finds nothing and false is returned.
    if (!usePopup()) {
      ViewParent p = subView.getParent();
      if (p instanceof ViewGroup) {
        ((ViewGroup) p).removeView(subView);
      }
      Flog.d("view_", "add view default");
    }
    // Removing the key first means a second detach of the same view returns false.
    final ViewHolder m = viewKeys.remove(subView.hashCode());
    if (m != null) {
      final WindowHolder windowHolder = m.window;
      final boolean removed = windowHolder.detached(m);
      //当前的viewHolder列表为空，移除itself. A top window's holder has already left topWindowMap in
      // detached, and the Activity's shared holder stays.
      if (windowHolder.holderList.isEmpty() && !windowHolder.isTopWindow) {
        windowMap.remove(m.actKey);
      }
      return removed;
    } else {
      return false;
    }
  }

  /**
   * 更新指定View的属性
   */
  public boolean update(View subView, boolean isFullScreen) {
    // The flag is stored on the WindowHolder, so it applies to every view in that holder and, for
    // a movable top window, turns dragging off (true) or on (false).
    final ViewHolder m = viewKeys.get(subView.hashCode());
    if (
        m != null
    ) {
      WindowHolder windowHolder = m.window;
      windowHolder.isFullScreen = isFullScreen;
      return windowHolder.update(m);
    } else {
      return false;
    }
  }

  /**
   * Read on every call, so attach and detach can take different paths if the property changes
   * between them; only "true" in any letter case selects popup mode.
   */
  public boolean usePopup() {
    return Boolean.parseBoolean(GlobalData.getPropertieByKey("allin_user_popup", "false"));
  }

  /**
   * 添加Activity到Window
   *
   * @param act       activity
   * @param subView   subview
   * @param canMove   can move
   * @param inWindow  是否在Window中显示，若为false,则在Activity中显示,若true，可设置为可移动窗口。
   * @return 是否添加成功
   */
  public boolean attachActivity(Activity act, View subView, boolean canMove, boolean inWindow) {
    if (act == null) {
      return false;
    }
    // Decor mode: the view is added directly and left untracked, and the method returns false here
    // even though the view was added.
    if (!usePopup()) {
      ViewGroup decorView = (ViewGroup) act.getWindow().getDecorView();
      decorView.addView(subView);
      Flog.d("view_", "add view default:" + subView);
      return false;
    }
    Flog.d("view_", subView + "  " + act + " " + canMove + "  " + inWindow);
    init(act);
    // A movable view always gets its own top window.
    if (canMove) {
      inWindow = true;
    }
    WindowHolder holder = null;
    int actKey = act.hashCode();
    //确定holder是否存在
    if (!inWindow) {
      holder = windowMap.get(actKey);
    }
    //Holder不存在，初始化，并保存
    if (holder == null) {
      holder = new WindowHolder();
      // 保存Activity
      holder.activityWeakReference = new WeakReference<Activity>(act);
      holder.actKey = actKey;
      if (inWindow) {
        //存在此Activity的缓存列表
        List<WindowHolder> currentWindows = topWindowMap.get(actKey);
        if (currentWindows == null) {
          currentWindows = new ArrayList<WindowHolder>();
          topWindowMap.put(actKey, currentWindows);
        }
        // One Activity can own several top windows, kept in this list in the order they were
        // attached.
        currentWindows.add(holder);
      } else {
        windowMap.put(actKey, holder);
      }
    }
    // Applied to reused holders too, so a shared holder keeps isTopWindow false.
    holder.isTopWindow = inWindow;
    ViewHolder subViewHolder = new ViewHolder();
    subViewHolder.view = subView;
    subViewHolder.canMove = canMove;
    subViewHolder.actKey = actKey;
    subViewHolder.window = holder;
    //保存到viewKeys
    viewKeys.put(subView.hashCode(), subViewHolder);
    //添加浮层View
    return holder.show(subViewHolder);
  }

  /**
   * Initialization-on-demand holder: the JVM creates manager when this class is first loaded,
   * which is the first getInstance call.
   */
  private static class HolderInstance {
    private static final ViewManager manager = new ViewManager();
  }

  /**
   * 保存顶层的或者置于PopuWindow的View
   */
  public static class ViewHolder {
    /**
     * 此View可移动
     */
    public boolean canMove;
    public View view;
    public WindowHolder window;
    /**
     * Activity hashCode, used to find and drop the holder's map entry on detach.
     */
    public int actKey;
  }

  /**
   * PopupWindow adapted to IWindow; setTouchInterceptor, update, setFocusable,
   * setOutsideTouchable, getContentView and setContentView are PopupWindow's own methods.
   */
  public static class Popup extends PopupWindow implements IWindow {
    public Popup(ViewGroup contentView, int w, int h) {
      super(contentView, w, h);
    }

    @Override
    public void dismiss() {
      // Frame 0 is dismiss itself and frame 1 its direct caller, so only a dismiss called straight
      // from a method named dispatchKeyEvent is skipped; the call from WindowHolder.detached still
      // closes it.
      StackTraceElement[] stackTrace = new Exception().getStackTrace();
      // 由按键事件触发的关闭不处理
      if (stackTrace != null && stackTrace.length >= 2
          && "dispatchKeyEvent".equals(stackTrace[1].getMethodName())) {
        return;
      }
      super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, WindowManager.LayoutParams layoutParams) {
      // Without params the popup uses the gravity and offsets of a default LayoutParams.
      if (layoutParams == null) {
        layoutParams = new WindowManager.LayoutParams();
      }
      super.showAtLocation(parent, layoutParams.gravity, layoutParams.x, layoutParams.y);
    }
  }

  /**
   * Dialog adapted to IWindow for API 22 and below; its positioning and touch methods do nothing,
   * so WindowHolder cannot drag or resize it, and setContentView is Dialog's own.
   */
  public static class FullScreenDialog extends Dialog implements IWindow {

    public FullScreenDialog(Context context) {
      super(context, android.R.style.Theme);
      // As with Popup, the back key does not close it; only dismiss() called by the holder does.
      setCancelable(false);
    }

    @Override
    public void setTouchInterceptor(View.OnTouchListener touchListener) {

    }

    @Override
    public void update(int x, int y, int w, int h) {

    }

    @Override
    public void setFocusable(boolean focusable) {

    }

    @Override
    public void setOutsideTouchable(boolean touchable) {

    }

    @Override
    public View getContentView() {
      // Returns the root of the dialog window's view tree rather than the view passed to
      // setContentView.
      return getWindow().getDecorView().getRootView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // No title bar, match_parent (-1) both ways, the fullscreen flag and a transparent, undimmed
      // background, so only the added views show over the Activity.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setLayout(-1, -1);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      WindowManager.LayoutParams attributes = getWindow().getAttributes();
      attributes.alpha = 1.0f;
      attributes.dimAmount = 0.0f;
      attributes.format = PixelFormat.TRANSPARENT;
      getWindow().setAttributes(attributes);
    }

    @Override
    public void showAtLocation(View parent, WindowManager.LayoutParams layoutParams) {
      // Parent and params are ignored; size and placement come from onCreate.
      super.show();
    }
  }

  /**
   * Common surface over Popup and FullScreenDialog that WindowHolder drives; for a PopupWindow, -1
   * as w or h in update keeps that dimension.
   */
  public interface IWindow {
    void setTouchInterceptor(View.OnTouchListener touchListener);

    void update(int x, int y, int w, int h);

    void setFocusable(boolean focusable);

    void setOutsideTouchable(boolean touchable);

    View getContentView();

    void setContentView(View contentView);

    void showAtLocation(View parent, WindowManager.LayoutParams layoutParams);

    void dismiss();
  }

  /**
   * 此Holder用于保存当前Activity的添加的View，以及管理生命周期
   */
  public static class WindowHolder {
    /**
     * Weak so a holder kept in the maps does not keep a finished Activity alive; show fails once
     * it is cleared.
     */
    public WeakReference<Activity> activityWeakReference;
    public int actKey;
    /**
     * Views currently in root; when it empties, the window is dismissed and the holder
     * unregistered.
     */
    public final List<ViewHolder> holderList = new ArrayList<ViewHolder>();
    private IWindow window;
    /**
     * FrameLayout shared by every view of this holder, created on the first show.
     */
    private ViewGroup root;
    private boolean isTopWindow;
    /**
     * Stays true until resolveParams sees a narrower width or update sets false; while true, the
     * drag interceptor lets touches pass.
     */
    private boolean isFullScreen = true;
    //Popup 上面的坐标均为视图左上角
    private float mLocationX;
    private float mLocationY;
    /**
     * Makes the first ACTION_DOWN be consumed; later downs only record positions and return false.
     */
    private boolean firstTouch = true;
    private float rawX;
    private float rawY;

    /**
     * Drag handler: DOWN records the finger's raw position and the window's top-left on screen;
     * each MOVE adds the finger's delta to that corner, clamps it to 0..mWidth by 0..mHeight and
     * moves the window, keeping its size (-1). Example: corner (100, 200), finger from (50, 50) to
     * (70, 40) gives delta (20, -10) and corner (120, 190). The clamp bounds the corner only, so
     * the far edge can pass the screen's right or bottom.
     */
    private boolean adapterLocation(View v, MotionEvent event) {
      if ((MotionEvent.ACTION_DOWN == event.getAction())) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        int[] location = new int[2];
        window.getContentView().getLocationOnScreen(location);
        mLocationX = location[0];
        mLocationY = location[1];
        if (firstTouch) {
          firstTouch = false;
          return true;
        }
      }
      if ((MotionEvent.ACTION_MOVE == event.getAction())) {
        final float mfX = event.getRawX() - rawX;
        final float mfY = event.getRawY() - rawY;
        rawX = event.getRawX();
        rawY = event.getRawY();
        mLocationX += mfX;
        mLocationY += mfY;
        // 限制在屏幕范围内
        if (mLocationY <= 0) {
          mLocationY = 0;
        }
        if (mLocationX <= 0) {
          mLocationX = 0;
        }

        if (mLocationY >= mHeight) {
          mLocationY = mHeight;
        }
        if (mLocationX >= mWidth) {
          mLocationX = mWidth;
        }
        window.update((int) (mLocationX), (int) (mLocationY), -1, -1);
        return true;
      }
      return false;
    }

    /**
     * Tests the event's getX/getY against the view's on-screen rectangle, edges counting as
     * inside.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
      int[] location = new int[2];
      view.getLocationOnScreen(location);
      int x = location[0];
      int y = location[1];
      if (ev.getX() < x // left
          || ev.getX() > (x + view.getWidth()) // right
          || ev.getY() < y // top
          || ev.getY() > (y + view.getHeight())) { // bottom
        return false;
      }
      return true;
    }

    /**
     * A FrameLayout gravity moves onto the window params, and the child's margins are zeroed and
     * its gravity set to CENTER so it sits centered in root. A positive width decides
     * isFullScreen: on a 1080-wide screen, 600 sets false and 1080 or more sets true, while
     * MATCH_PARENT (-1) or WRAP_CONTENT (-2) leave it unchanged.
     */
    private WindowManager.LayoutParams resolveParams(ViewGroup.LayoutParams layoutParams) {
      WindowManager.LayoutParams layoutParams1 = new WindowManager.LayoutParams();
      if (layoutParams instanceof FrameLayout.LayoutParams) {
        final FrameLayout.LayoutParams fly = (FrameLayout.LayoutParams) layoutParams;
        layoutParams1.gravity = fly.gravity;
        fly.setMargins(0, 0, 0, 0);
        fly.gravity = Gravity.CENTER;
      }
      if (layoutParams != null && layoutParams.width > 0) {
        isFullScreen = layoutParams.width >= mWidth;
      }
      return layoutParams1;
    }

    /**
     * Removes the view only if its parent is this holder's root, so a view moved elsewhere stays
     * put; returns true even if holderList did not contain the view.
     */
    public boolean detached(ViewHolder viewHolder) {
      ViewParent viewParent = viewHolder.view.getParent();
      if (viewParent != null && viewParent.equals(root) && viewParent instanceof ViewGroup) {
        ((ViewGroup) viewParent).removeView(viewHolder.view);
      }
      holderList.remove(viewHolder);
      if (holderList.isEmpty()) {
        if (window != null) {
          window.dismiss();
        }
        // A top window leaves this Activity's list, and the list is dropped once empty; a shared
        // holder drops its windowMap entry.
        if (this.isTopWindow) {
          List<WindowHolder> holders = ViewManager.getInstance().topWindowMap.get(actKey);
          if (holders != null) {
            holders.remove(this);
            if (holders.isEmpty()) {
              ViewManager.getInstance().topWindowMap.remove(actKey);
            }
          }
        } else {
          ViewManager.getInstance().windowMap.remove(actKey);
        }
      }
      return true;
    }

    public boolean show(ViewHolder holder) {
      // Returns false without changing any state if the Activity is gone or finishing.
      Activity activity = activityWeakReference.get();
      if (activity == null || activity.isFinishing()) {
        return false;
      }
      try {
        // Window and root are built only for the first view; later views join the same root and
        // window, whose size was set from the first view's layout params.
        if (root == null) {
          WindowManager.LayoutParams layoutParams = null;
          root = new FrameLayout(activityWeakReference.get());
          // API 22 and below use a full-screen Dialog and pass null params; newer releases use a
          // Popup sized by the view's width and height.
          if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            window = new FullScreenDialog(activityWeakReference.get());
          } else {
            ViewGroup.LayoutParams fl = holder.view.getLayoutParams();
            // resolveParams runs before the null check and accepts null, which leaves the window
            // gravity at its default.
            layoutParams = resolveParams(fl);
            // 防止空指针
            if (fl == null) {
              fl = new ViewGroup.LayoutParams(-1, -1);
            }
            window = new ViewManager.Popup(root, fl.width, fl.height);
            window.setFocusable(true);
            ((PopupWindow) window).setTouchable(true);
            ((PopupWindow) window).setOutsideTouchable(false);
            ((PopupWindow) window).setClippingEnabled(false);
          }
          // The window is shown before root holds any view; the content is added below.
          window.showAtLocation(activityWeakReference.get().getWindow().getDecorView(), layoutParams);
        }
        holderList.add(holder);
        // Only a movable view in a top window gets the drag interceptor, which reads isFullScreen
        // on each touch, so later update calls switch dragging on or off; the window is then set
        // unfocusable.
        if (this.isTopWindow
            && holder.canMove
                ) {
          window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
              if (isFullScreen) {
                return false;
              }
              return adapterLocation(v, event);
            }
          });
          window.setFocusable(false);
          window.setOutsideTouchable(false);
        }
        root.addView(holder.view);
        // Called for every view: for a Dialog this sets its content, while a Popup already has
        // root as content from its constructor.
        window.setContentView(root);
        return true;
      } catch (Exception e) {
        Flog.d("view_", String.format("show view fail:%s", holder.view));
      }
      return false;
    }


    /**
     * Moves the window to the corner (0, 0) and resets the drag origin: full screen takes the size
     * from init, otherwise margins are zeroed and the view's width and height are used, so 600 by
     * 400 gives a 600x400 window there. A -1 from MATCH_PARENT keeps that dimension for a Popup,
     * and a FullScreenDialog ignores the call.
     */
    public boolean update(ViewHolder viewHolder) {
      if (viewHolder.window.isFullScreen) {
        this.mLocationX = 0;
        this.mLocationY = 0;
        window.update((int) mLocationX, (int) mLocationY, mWidth, mHeight);
        return true;
      } else {
        ViewGroup.LayoutParams layoutParams = viewHolder.view.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
          FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) layoutParams;
          layoutParams1.setMargins(0, 0, 0, 0);
        }
        this.mLocationX = 0;
        this.mLocationY = 0;
        window.update((int) mLocationX, (int) mLocationY, layoutParams.width, layoutParams.height);
        return true;
      }
    }
  }
}
