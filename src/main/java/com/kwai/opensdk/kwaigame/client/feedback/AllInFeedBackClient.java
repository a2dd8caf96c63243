/*
 * Static entry points for the game's feedback and customer-service features. register records the
 * game user id and marks registration as done. It then refreshes the passport on a worker thread
 * and notifies UserFeedBackStatusTask. The show methods follow one pattern: on a worker thread
 * they read a configured URL, request a fresh passport and store it on KwaiUserDispatcher, then
 * switch to the activity's UI thread to open a web page or chat page. isFeedBackEnable combines
 * the server switch with the registration flag, and the feedback entry points check that before
 * opening anything.
 */
package com.kwai.opensdk.kwaigame.client.feedback;

import android.app.Activity;
import android.text.TextUtils;

import com.kwai.allin.annotation.Check;
import com.kwai.allin.annotation.ForCheck;
import com.kwai.allin.annotation.NeedCheck;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.web.bridge.CustomServiceIMBridge;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.PassportInfo;
import com.kwai.common.user.UserInfoManager;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.kwaigame.internal.task.UserFeedBackStatusTask;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@NeedCheck
public class AllInFeedBackClient {

  private static final String TAG = "AllInFeedBackClient";
  public static final String EXTRA_GAME_USER_ID = "GAME_USER_ID";
  /**
   * Set to true only after register has resolved a non-zero user id; isFeedBackEnable requires it.
   */
  private static boolean sHasRegisterSuccess;
  /**
   * Holds the id resolved by the last register call that parsed its input; it stays 0 until then.
   */
  private static long sGameUserId;
  /**
   * A copy-on-write list, so iterating over the listeners is not disturbed by concurrent
   * registration.
   */
  private static CopyOnWriteArrayList<AllInFeedBackListener> sAllInFeedBackListener = new CopyOnWriteArrayList<>();

  /**
   * Returns the live list itself, so changes made through it affect the registered listeners.
   */
  public static List<AllInFeedBackListener> getAllInFeedBackListener() {
    return sAllInFeedBackListener;
  }

  public static long getGameUserId() {
    return sGameUserId;
  }

  /**
   * Both conditions must hold: the server config enables feedback, and register has succeeded at
   * least once.
   */
  public static boolean isFeedBackEnable() {
    Flog.v(TAG, " isFeedBackEnable server config:" + CommonConfigManager.isFeedBackEnable()
        + " gameUserId" + sGameUserId);
    return CommonConfigManager.isFeedBackEnable() && sHasRegisterSuccess;
  }


  /**
   * 游戏是否支持进入聊天界面
   *
   * @return
   */
  public static boolean isSupportCustomServiceChatPage(){
    return !TextUtils.isEmpty(ConfigTask.getCustomServiceIMUrl());
  }

  /**
   * 游戏侧是否支持进入客服界面
   *
   * @return
   */
  public static boolean isSupportCustomServicePage() {
    return !TextUtils.isEmpty(ConfigTask.getCustomServiceUrl());
  }

  @ForCheck(current = "register_feedback", expect = "register_feedback", function = "register_feedback", model = "反馈")
  public static void register(Map<String, String> extraParams) {
    Check.write("{\"expect\":[\"register_feedback\"],\"current\":\"register_feedback\",\"_method\":\"register\",\"function\":\"register_feedback\",\"model\":\"反馈\"}");
    // A null or empty map leaves all state unchanged.
    if (extraParams == null || extraParams.size() <= 0) {
      return;
    }

    try {
      String gameUserId = extraParams.get(EXTRA_GAME_USER_ID);
      // An empty or "0" GAME_USER_ID falls back to the current user's uid. For example, "12345"
      // gives 12345, and "" gives the dispatcher's uid. Non-numeric text makes parseLong throw
      // before assignment, so the catch below logs the error and sGameUserId keeps its old value.
      sGameUserId = Long.parseLong(TextUtils.isEmpty(gameUserId) || "0".equals(gameUserId) ?
          String.valueOf(KwaiUserDispatcher.getInstance().getUserInfo().getUid())
          : gameUserId);
      // A zero id, for example when the fallback uid is 0, stops registration before the
      // dispatcher or the success flag is touched.
      if (sGameUserId == 0) {
        Flog.e(TAG, "invalid uid");
        return;
      }
      KwaiUserDispatcher.getInstance().setGameUserId(String.valueOf(sGameUserId));
      sHasRegisterSuccess = true;
      // The passport request runs off the calling thread; register returns before it completes.
      ThreadUtil.execute(new Runnable() {
        @Override
        public void run() {
          PassportInfo passportInfo = new PassportInfo();
          // When feedback is disabled in config, an empty PassportInfo is stored instead of a
          // requested one.
          if (ConfigTask.isFeedBackEnable()) {

            /**
             * 初始化 passportInfo
             */
            passportInfo = UserInfoManager.requestPassportInfo(String.valueOf(sGameUserId),
                KwaiUserDispatcher.getInstance().getUserInfo().getGame_id(),
                KwaiUserDispatcher.getInstance().getGameToken());
          }
          KwaiUserDispatcher.getInstance().setPassportInfo(passportInfo);
          // Called only after the passport has been stored, so the status task sees the updated
          // passport.
          UserFeedBackStatusTask.getInstance().onLoginSuccess();
        }
      });

    } catch (Exception e) {
      Flog.v(TAG, " register error ," + extraParams.get(EXTRA_GAME_USER_ID));
    }
  }


  /**
   * 设置 kwai feedback listener
   *
   * @param feedBackListener
   */
  public static void setAllInFeedBackListener(AllInFeedBackListener feedBackListener) {
    // Duplicates, as judged by equals, are skipped, so a listener is added at most once.
    if (!sAllInFeedBackListener.contains(feedBackListener)) {
      sAllInFeedBackListener.add(feedBackListener);
    }
  }

  /**
   * 跳转客服问题反馈页面
   *
   * @param activity
   * @return
   */
  public static boolean showCustomFeedbackPage(final Activity activity) {
    // The check only looks at the server switch and not at registration. true is returned before
    // the URL is known, so a missing feedback URL still returns true and opens nothing.
    if(!CommonConfigManager.isFeedBackEnable()){
      return false;
    }

    ThreadUtil.execute(new Runnable() {
      @Override
      public void run() {
        final String url = ConfigTask.getFeedbackUrl();
        if(TextUtils.isEmpty(url)){
          return;
        }
        PassportInfo passportInfo = new PassportInfo();
        /**
         * 初始化 passportInfo
         */
        passportInfo = UserInfoManager.requestPassportInfo(
            String.valueOf(KwaiUserDispatcher.getInstance().getUserInfo().getUid()),
            KwaiUserDispatcher.getInstance().getUserInfo().getGame_id(),
            KwaiUserDispatcher.getInstance().getGameToken());
        KwaiUserDispatcher.getInstance().setPassportInfo(passportInfo);
        // The passport is fetched on the worker thread; the page is routed on the UI thread
        // afterwards.
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB)
                .with("extra_url", url)
                .with("extra_title", "")
                .with("extra_need_show_title", true)
                .request();
          }
        });
      }
    });

    return true;
  }

  /**
   * 跳转客服聊天页面
   *
   * @param activity
   * @param customSessionId 聊天界面 sessionId
   * @param title
   */
  public static void showCustomServiceChatPage(final Activity activity, final String customSessionId,final String title) {
    // No return value; when no IM URL is configured, the method silently does nothing.
    ThreadUtil.execute(new Runnable() {
      @Override
      public void run() {
        // Gated on the same IM URL that isSupportCustomServiceChatPage checks.
        if (TextUtils.isEmpty(ConfigTask.getCustomServiceIMUrl())) {
          return;
        }
        PassportInfo passportInfo = new PassportInfo();
        /**
         * 初始化 passportInfo
         */
        passportInfo = UserInfoManager.requestPassportInfo(
            String.valueOf(KwaiUserDispatcher.getInstance().getUserInfo().getUid()),
            KwaiUserDispatcher.getInstance().getUserInfo().getGame_id(),
            KwaiUserDispatcher.getInstance().getGameToken());

        KwaiUserDispatcher.getInstance().setPassportInfo(passportInfo);
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // The session id and title are passed through unchecked to the chat page.
            CustomServiceIMBridge chatPage = new CustomServiceIMBridge();
            chatPage.showChatPage(customSessionId, title, "");
          }
        });
      }
    });

  }

  /**
   * 跳转客服页面
   *
   * @param activity
   * @return
   */
  public static boolean showCustomServicePage(final Activity activity) {
    // Unlike the feedback page, there is no server-switch check here.
    ThreadUtil.execute(new Runnable() {
      @Override
      public void run() {
        final String url = ConfigTask.getCustomServiceUrl();
        if (TextUtils.isEmpty(url)) {
          return;
        }
        PassportInfo passportInfo = new PassportInfo();
        /**
         * 初始化 passportInfo
         */
        passportInfo = UserInfoManager.requestPassportInfo(
            String.valueOf(KwaiUserDispatcher.getInstance().getUserInfo().getUid()),
            KwaiUserDispatcher.getInstance().getUserInfo().getGame_id(),
            KwaiUserDispatcher.getInstance().getGameToken());

        KwaiUserDispatcher.getInstance().setPassportInfo(passportInfo);
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB)
                .with("extra_url", url)
                .with("extra_title", "")
                .with("extra_need_show_title", true)
                .request();
          }
        });
      }
    });

    // Always true: it signals only that the work was queued, not that a page opened.
    return true;
  }

  /**
   * 跳转用户反馈页面
   *
   * @param activity
   * @param extraParams
   * @return
   */
  public static boolean showUserFeedback(final Activity activity, Map<String, String> extraParams) {
    // Unlike the custom pages, this path needs a successful register in addition to the server
    // switch.
    if (!isFeedBackEnable()) {
      return false;
    }
    return AllInSDKClient.showFeedBackActivity(activity, extraParams);
  }

  /**
   * 显示内部网页
   *
   * @param activity
   * @param webURL
   * @return
   */
  public static boolean showWebPage(final Activity activity, final String webURL) {
    // Routes immediately on the calling thread, with no passport refresh and no title extra.
    KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB)
        .with("extra_url", webURL)
        .with("extra_need_show_title", true)
        .request();
    return true;
  }

  /**
   * 跳转用户反馈页面
   *
   * @param activity
   * @return
   */
  public static boolean showUserFeedback(Activity activity) {
    if (!isFeedBackEnable()) {
      return false;
    }
    return AllInSDKClient.showFeedBackActivity(activity);
  }
}
