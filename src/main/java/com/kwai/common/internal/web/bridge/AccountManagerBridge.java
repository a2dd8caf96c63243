/*
 * Handles the accountManager command from a page: it reads game_id and game_token from the call
 * URL and falls back to the values held by KwaiUserDispatcher, then opens the account manager view
 * through KwaiRouter with both. When the router replies, the cookies for the page's current URL
 * are synced and the page's named callback gets an empty JSON object. If a value is missing from
 * both sources, the call stops after a log line and no callback is ever sent.
 */
package com.kwai.common.internal.web.bridge;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.common.internal.web.WebViewJsBridgeProxyManager;
import com.kwai.common.plugins.router.KwaiUserDispatcher;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.json.JSONObject;

public class AccountManagerBridge extends BaseJSBridge {

  /**
   * Command name this bridge answers to, returned by getBridgeCommand and also used as the log
   * tag.
   */
  public static final String COMMAND = "accountManager";

  @Override
  public void executeIFrameJS(final BaseWebView baseWebView, String url) {
    Uri uri = Uri.parse(url);
    String gameId = uri.getQueryParameter("game_id");
    String gameToken = uri.getQueryParameter("game_token");

    if (TextUtils.isEmpty(gameId)) {
      Flog.e(COMMAND, "gameId from url is empty");
      gameId = KwaiUserDispatcher.getInstance().getGameId();
      if (TextUtils.isEmpty(gameId)) {
        Flog.e(COMMAND, "gameId in userDispatcher is empty");
        return;
      }
    }
    if (TextUtils.isEmpty(gameToken)) {
      Flog.e(COMMAND, "gameToken from url is empty");
      gameToken = KwaiUserDispatcher.getInstance().getGameToken();
      if (TextUtils.isEmpty(gameToken)) {
        Flog.e(COMMAND, "gameToken in userDispatcher is empty");
        return;
      }
    }
    // getQueryParameter has already decoded once, so this is a second pass: a%2520b arrives as
    // a%20b and ends as "a b", and any '+' becomes a space.
    gameId = URLDecoder.decode(gameId);
    gameToken = URLDecoder.decode(gameToken);
    KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_ACCOUNT_MANAGER)
        .with("game_id", gameId)
        .with("game_token", gameToken)
        .request(new KwaiRouter.RouterResponse() {
          // Runs when the router reports back; the data string is ignored and the callback name is
          // read again from the original call URL.
          @Override
          public void handleResponse(String data) {
            // 同步cookie
            WebViewJsBridgeProxyManager.syncCookie(baseWebView.getWebView().getUrl(), true);
            // 回调js方法
            BaseJSBridge.evaluateJavascript(
                new WeakReference<>(baseWebView.getWebView()), uri.getQueryParameter("callback"), new JSONObject(), null);
          }
        });
  }


  @Override
  public String getBridgeCommand() {
    return COMMAND;
  }
}
