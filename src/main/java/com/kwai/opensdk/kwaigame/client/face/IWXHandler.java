/*
 * Callbacks taking an Activity with an untyped request, a response, and activity creation.
 */
package com.kwai.opensdk.kwaigame.client.face;

import android.app.Activity;

public interface IWXHandler {
  void onReq(Activity activity, Object req);

  void onResp(Activity activity, Object resp);

  void onActivityCreate(Activity activity);

}
