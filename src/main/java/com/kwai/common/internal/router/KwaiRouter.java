/*
 * A process-wide router keeps at most one RouterOperator per catalog entry, in a concurrent map.
 * Callers get an operator, add parameters with the with() calls and call request. For an ACTIVITY
 * entry, navigate starts an intent from the activity currently shown. For a VIEW entry, it builds
 * a FrameView, adds it to a frame container and keeps it on the operator. The activity pause,
 * resume and release hooks find operators whose view is attached to that activity and forward the
 * event. Release, callback and removeCallBack drop the entry, so the next get starts a fresh
 * operator with empty parameters.
 */
package com.kwai.common.internal.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.internal.view.FrameViewContainer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KwaiRouter {
  private static final String TAG = "KwaiRouter";
  /**
   * Prefix of every KwaiRouterCatalog.uri() string.
   */
  public static final String SCHEME = "All_";

  private Map<KwaiRouterCatalog, RouterOperator> mRouterOperatorMap;

  private static class KwaiRouterHolder {
    private static KwaiRouter INSTANCE = new KwaiRouter();
  }

  private KwaiRouter() {
    mRouterOperatorMap = new ConcurrentHashMap<>();
  }

  public static KwaiRouter getInstance() {
    return KwaiRouterHolder.INSTANCE;
  }

  /**
   * Returns the stored operator if one exists, else creates and stores one. Repeated calls for the
   * same key get the same operator, with parameters from earlier with() calls still in its Bundle.
   * This holds until callback, removeCallBack or release removes the entry.
   */
  public RouterOperator get(KwaiRouterCatalog key) {
    RouterOperator routerOperator = mRouterOperatorMap.get(key);
    if (routerOperator == null) {
      routerOperator = new RouterOperator(key);
      mRouterOperatorMap.put(key, routerOperator);
    }
    return routerOperator;
  }

  /**
   * True while an operator exists for the key, that is, after get and before removal. This does
   * not mean a view is showing.
   */
  public boolean isContainsPath(KwaiRouterCatalog key) {
    return mRouterOperatorMap.containsKey(key);
  }

  /**
   * Operators with no view, or a view attached to another activity, are skipped.
   */
  public void onActivityPause(Activity activity) {
    Map<KwaiRouterCatalog, RouterOperator> operators = getAttachedRouterOperatorInActivity(activity);
    for (Map.Entry<KwaiRouterCatalog, RouterOperator> entry:operators.entrySet()) {
      RouterOperator operator = entry.getValue();
      if (operator!=null && operator.mFrameView!=null) {
        operator.mFrameView.onPause(activity);
        Flog.d(TAG, "call "+entry.getKey()+" pause() attached in "+activity.getComponentName().getClassName());
      }
    }
  }

  public void onActivityResume(Activity activity) {
    Map<KwaiRouterCatalog, RouterOperator> operators = getAttachedRouterOperatorInActivity(activity);
    for (Map.Entry<KwaiRouterCatalog, RouterOperator> entry:operators.entrySet()) {
      RouterOperator operator = entry.getValue();
      if (operator!=null && operator.mFrameView!=null) {
        operator.mFrameView.onResume(activity);
        Flog.d(TAG, "call "+entry.getKey()+" resume() attached in "+activity.getComponentName().getClassName());
      }
    }
  }

  /**
   * Each view attached to this activity is finished, then detached, then its entry is removed from
   * the router map. Removing while looping is fine because the loop walks a separate copy.
   * Operators for this activity that never got a view are not removed.
   */
  public void release(Activity activity) {
    Flog.d(TAG, activity.getComponentName().getClassName()+" destroyed");
    Map<KwaiRouterCatalog, RouterOperator> operators = getAttachedRouterOperatorInActivity(activity);
    for (Map.Entry<KwaiRouterCatalog, RouterOperator> entry:operators.entrySet()) {
      RouterOperator operator = entry.getValue();
      if (operator!=null && operator.mFrameView!=null) {
        FrameView frameView = operator.mFrameView;
        frameView.finish();
        frameView.detachedActivity();
        mRouterOperatorMap.remove(entry.getKey());
        Flog.d(TAG, "remove "+entry.getKey()+ " in KwaiRouter, show on "
                + activity.getComponentName().getClassName());
      }
    }
  }

  /**
   * Builds a snapshot HashMap, so callers may change the router map while looping over the result.
   * Matching uses identity (==), and a null activity yields an immutable empty map.
   */
  private Map<KwaiRouterCatalog, RouterOperator> getAttachedRouterOperatorInActivity(Activity activity) {
    if (activity==null) {
      return Collections.emptyMap();
    }
    Map<KwaiRouterCatalog, RouterOperator> map = new HashMap<>();
    for (Map.Entry<KwaiRouterCatalog, RouterOperator> entry : mRouterOperatorMap.entrySet()) {
      RouterOperator operator = entry.getValue();
      if (operator != null && operator.mFrameView!=null) {
        Activity frameViewAttachedActivity = operator.mFrameView.getActivity();
        if (frameViewAttachedActivity!=null && frameViewAttachedActivity==activity) {
          map.put(entry.getKey(), entry.getValue());
        }
      }
    }
    return map;
  }

  /**
   * Non-static inner class so callback and removeCallBack can reach the enclosing router's map.
   */
  public class RouterOperator {

    FrameView mFrameView;
    Bundle mParams;
    KwaiRouterCatalog mPath;
    RouterResponse mCallback;

    public RouterOperator(KwaiRouterCatalog path) {
      mParams = new Bundle();
      this.mPath = path;
    }

    /**
     * Merges into the accumulated Bundle. A later value under the same key replaces the earlier
     * one, even with another type: with("a","1") then with("a",2) leaves int 2 under "a".
     */
    public RouterOperator with(Bundle params) {
      mParams.putAll(params);
      return this;
    }

    public RouterOperator with(String key, String value) {
      mParams.putString(key, value);
      return this;
    }

    public RouterOperator with(String key, int value) {
      mParams.putInt(key, value);
      return this;
    }

    public RouterOperator with(String key, boolean value) {
      mParams.putBoolean(key, value);
      return this;
    }

    /**
     * Leaves any callback set by an earlier request(callback) in place.
     */
    public void request() {
      navigate();
    }

    public void request(RouterResponse callback) {
      mCallback = callback;
      navigate();
    }
    
    /**
     * Delivers the result but keeps the entry, so the same operator and callback stay reachable
     * through get for more results.
     */
    public void callbackUnRemove(String result) {
      if (mCallback != null) {
        mCallback.handleResponse(result);
      }
    }

    /**
     * The entry is removed only when a callback is set. With no callback, nothing is delivered and
     * the operator stays in the map.
     */
    public void callback(String result) {
      if (mCallback != null) {
        mCallback.handleResponse(result);
        mRouterOperatorMap.remove(mPath);
      }
    }

    public void removeCallBack() {
      mRouterOperatorMap.remove(mPath);
    }
    
    public FrameView getFrameView() {
      return mFrameView;
    }

    /**
     * Does nothing when no activity is currently shown. For VIEW, the current container is reused,
     * or a new one is created on the shown activity. The view is stored only if it was built,
     * replacing any view from an earlier request, and this stored view is what the lifecycle hooks
     * act on. SERVICE entries do nothing.
     */
    private void navigate() {
      Activity topActivity = ActivityLifeCycleManager.getInstance().getCurrentShowActivity();

      switch (mPath.authority()) {
        case ACTIVITY:
          if (topActivity != null) {
            Intent intent =  KwaiRouterLibrarian.getInstance().getIntent(mPath, topActivity, mParams);
            if (intent!=null) {
              topActivity.startActivity(intent);
            }
          }
          break;
        case VIEW:
          if (topActivity != null) {
            FrameView frameView = KwaiRouterLibrarian.getInstance().getView(mPath,topActivity,  mParams);
            if (frameView!=null) {
              FrameViewContainer currentFrameContainer = FrameViewContainer.getCurrent();
              if (currentFrameContainer == null) {
                currentFrameContainer = FrameViewContainer.newInstance(topActivity);
              }
              currentFrameContainer.addFrame(frameView);
              mFrameView = frameView;
            }
          }
          break;
        case SERVICE:
          break;
        default:
          break;
      }
    }
  }

  public interface RouterResponse {

    void handleResponse(String result);
  }
}
