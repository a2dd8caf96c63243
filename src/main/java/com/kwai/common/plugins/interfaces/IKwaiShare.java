/*
 * Sharing contract for video, message and profile actions. It does not extend IPluginInterface, so
 * it can't be the type argument of KwaiBaseDispatcher.
 */
package com.kwai.common.plugins.interfaces;

import android.app.Activity;

import com.kwai.common.plugins.IKwaiShareCallback;

import java.io.File;

public interface IKwaiShare {

  void addKwaiShareListener(IKwaiShareCallback kwaiShareListener);

  void removeListener();

  void shareVideoToApp(Activity activity, File file, String title, String appName);

  void shareMessage(Activity activity, String videoId, String shareUserId, String description, String linkUrl, String title, byte[] bytes);

  void showProfile(Activity activity, String userId);
}
