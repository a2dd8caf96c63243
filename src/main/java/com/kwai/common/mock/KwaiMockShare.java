/*
 * Fakes the share module. shareMessage and shareVideoToApp show a toast and then a dialog of six
 * buttons, and each button reports a preset result code and message to the callback stored by
 * addKwaiShareListener. When no live activity is available, the success result is sent at once
 * instead. showProfile only shows a toast.
 */
package com.kwai.common.mock;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.plugins.IKwaiShareCallback;
import com.kwai.common.plugins.interfaces.IKwaiShare;
import com.kwai.common.utils.KwaiUtil;

import java.io.File;

public class KwaiMockShare implements IKwaiShare {
  private static final String TAG = "KwaiMockShare";

  /**
   * Single callback slot: a later addKwaiShareListener replaces the earlier one, and results are
   * dropped while it is null.
   */
  private IKwaiShareCallback mCallback;

  /**
   * Labels in button order. Each label's index is its case number in the click handler's switch,
   * so reordering or adding labels changes which code is sent.
   */
  private final String [] items = {
      "分享成功", "分享取消", "分享失败-快手APP未登录", "分享失败-参数出错", "分享失败-快手APP不支持", "分享失败-没有快手APP"
  };

  private void showShare() {
    Flog.d(TAG, "call mock show share");
    Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
    // A missing or finishing activity cannot host the dialog, so code 0 is reported right away.
    if (activity == null || activity.isFinishing()) {
      if (mCallback != null) {
        mCallback.onShareResponse(0, "mock share success, please subpackage test");
      }
      return;
    }
    final Dialog tipDialog = new Dialog(activity);
    LinearLayout linear = new LinearLayout(activity);
    linear.setOrientation(LinearLayout.VERTICAL);
    tipDialog.setTitle("share listener");
    for (int i = 0; i < items.length; i++) {
      final Button btn = new Button(activity);
      // The index is stored as the tag and read back on click; for example, the third button
      // (index 2) sends -1011.
      btn.setTag(i);
      btn.setGravity(Gravity.CENTER);
      btn.setText(items[i]);
      // Each button is 300 dp wide with 5 dp above and below, converted to pixels by
      // KwaiUtil.dp2px.
      LinearLayout.LayoutParams llayout = new LinearLayout.LayoutParams(KwaiUtil.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
      llayout.setMargins(0, KwaiUtil.dp2px(5), 0, KwaiUtil.dp2px(5));
      linear.addView(btn, llayout);
      btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Dismissing first closes the dialog, so no other button can be pressed for this share.
          tipDialog.dismiss();
          try {
            String tip = "mock share success, please subpackage test";
            // These defaults match case 0, so a tag outside 0 to 5 would still send success.
            int code = 0;
            switch ((int)btn.getTag()) {
              case 0:
                tip = "mock share success, please subpackage test";
                code = 0;
                break;
              case 1:
                tip = "mock share cancel, please subpackage test";
                code = -1;
                break;
              case 2:
                tip = "mock share fail kuaishou app no login, please subpackage test";
                code = -1011;
                break;
              case 3:
                tip = "mock share fail params error, please subpackage test";
                code = -1010;
                break;
              case 4:
                tip = "mock share fail kuaishou app no support, please subpackage test";
                code = -1006;
                break;
              case 5:
                tip = "mock share fail kuaishou app no install, please subpackage test";
                code = -1005;
                break;
            }
            if (mCallback != null) {
              mCallback.onShareResponse(code, tip);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
    tipDialog.addContentView(linear, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // Touching outside closes the dialog, and no callback is sent.
    tipDialog.setCanceledOnTouchOutside(true);
    tipDialog.show();
  }

  /**
   * 分享消息到快手
   * @param activity 调起快手分享的宿主的activity
   * @param type 消息的类型
   * @param title 消息的标题
   * @param description 消息的描述
   * @param imageUrl 消息的大图的网络url
   * @param iconUrl icon的网络url
   * @param image 消息的大图
   */
  @Override
  public void shareMessage(Activity activity, String type, String title, String description, String imageUrl, String iconUrl, byte[] image) {
    Flog.d(TAG, "call mock share shareMessage");
    ToastManager.showToast(activity, "mock shareMessage finish， please subpackage test");
    // The share inputs are not used; only the toast and the result dialog follow.
    showShare();
  }

  /**
   * 分享本地视频到快手APP
   * @param activity 调起快手分享的宿主的activity
   * @param file 本地视频的file
   * @param description 视频描述
   * @param extra 视频额外信息
   */
  @Override
  public void shareVideoToApp(Activity activity, File file, String description, String extra) {
    Flog.d(TAG, "call mock share shareVideoToApp");
    ToastManager.showToast(activity, "mock shareVideoToApp finish， please subpackage test");
    showShare();
  }

  /**
   * 展示快手用户信息
   * @param activity 调起快手页面的宿主的activity
   * @param openId 快手用户的openId
   */
  @Override
  public void showProfile(Activity activity, String openId) {
    Flog.d(TAG, "call mock share showProfile");
    // No dialog and no callback; the openId is only shown in the toast.
    ToastManager.showToast(activity, "mock showProfile finish， please subpackage test，targetOpenId：" + openId);
  }

  /**
   * 设置快手分享结果回调，第一个参数为返回的结果码，第二个参数为提示信息
   *
   * @param listener IKwaiShareCallback类型对象
   */
  @Override
  public void addKwaiShareListener(IKwaiShareCallback listener) {
    Flog.d(TAG, "call mock share addKwaiShareListener");
    // Every later showShare result goes to this listener.
    mCallback = listener;
  }

  @Override
  public void removeListener() {
    Flog.d(TAG, "call mock share removeListener");
    Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
    if (activity == null || activity.isFinishing()) {
      return;
    }
  }
}
