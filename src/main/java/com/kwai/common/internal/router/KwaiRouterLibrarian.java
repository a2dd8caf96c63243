/*
 * A singleton turns a catalog entry into either an Intent or a FrameView instance. It returns null
 * when the entry has the wrong authority or an empty class name. For views it also returns null
 * when neither supported constructor can build the object.
 */
package com.kwai.common.internal.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.view.FrameView;

import java.lang.reflect.Constructor;

public class KwaiRouterLibrarian {
  private static final String TAG = "KwaiRouterDictionary";

  private static class KwaiRouterDictionaryHolder {
    private static KwaiRouterLibrarian INSTANCE = new KwaiRouterLibrarian();
  }

  private KwaiRouterLibrarian() {
  }

  public static KwaiRouterLibrarian getInstance() {
    return KwaiRouterDictionaryHolder.INSTANCE;
  }


  /**
   * The intent names the target class within the attached activity's package and carries a copy of
   * the params as extras. Whether the class exists is not checked here.
   */
  public Intent getIntent(KwaiRouterCatalog catalog, Activity attached, Bundle params) {
    if (catalog.authority() == KwaiRouterCatalog.Authority.ACTIVITY) {
      String className = catalog.target();
      if(TextUtils.isEmpty(className)) {
        return null;
      }

      Intent intent = new Intent();
      intent.setClassName(attached, className);
      intent.putExtras(params);
      return intent;
    }

    return null;
  }

  /**
   * Tries a public (Activity, Bundle) constructor first. On any exception, including a missing
   * class or a non-FrameView result, it retries with a public (Activity, Intent) constructor. It
   * returns null only when both attempts fail.
   */
  public FrameView getView(KwaiRouterCatalog catalog, Activity attached, Bundle intent) {
    if (catalog.authority() == KwaiRouterCatalog.Authority.VIEW) {
      String className = catalog.target();
      if(TextUtils.isEmpty(className)) {
        return null;
      }

      FrameView frame = null;
      Constructor<?> constructor;
      try {
        Class<?> aClass = Class.forName(className);
        constructor = aClass.getConstructor(Activity.class, Bundle.class);
        frame = (FrameView) constructor.newInstance(attached, intent);
      } catch (Exception e) {
        // Logged even when the fallback then succeeds, so this stack trace alone does not mean the
        // view was not built.
        Log.e(TAG, Log.getStackTraceString(e));
        // fall back to a constructor taking an Intent with the params copied as extras
        try {
          Class<?> aClass = Class.forName(className);
          constructor = aClass.getConstructor(Activity.class, Intent.class);

          Intent intent1 = new Intent();
          // all params, ints and booleans added with with() included, are copied with their types.
          intent1.putExtras(intent);
          frame = (FrameView) constructor.newInstance(attached, intent1);
        } catch (Exception e1) {
          Flog.e(TAG, Log.getStackTraceString(e1));
          return null;
        }
      }
      return frame;
    }

    return null;
  }
}
