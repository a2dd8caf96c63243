/*
 * Handles the certification command: it takes game_id and game_token from the call URL, falling
 * back to the current parasitic game's id and token in MultiGame. It then opens the user
 * certification route with those values, the current parasitic app id and type 5. The router's
 * reply string is parsed as JSON and handed unchanged to the page's callback. If a value is
 * missing from both sources, the call ends after a log line with no callback, and a reply that is
 * not valid JSON is logged and also yields no callback.
 */
package com.kwai.common.internal.web.bridge;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.opensdk.MultiGame;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationBridge extends BaseJSBridge {

  public final static String COMMAND = "certification";

  @Override
  public void executeIFrameJS(final BaseWebView baseWebView, String url) {
    Uri uri = Uri.parse(url);
    String gameId = uri.getQueryParameter("game_id");
    String gameToken = uri.getQueryParameter("game_token");

    if (TextUtils.isEmpty(gameId)) {
      Flog.e(COMMAND, "gameId from url is empty");
      gameId = MultiGame.getInstance().getCurrentParasiticGameId();
      if (TextUtils.isEmpty(gameId)) {
        Flog.e(COMMAND, "gameId in userDispatcher is empty");
        return;
      }
    }
    if (TextUtils.isEmpty(gameToken)) {
      Flog.e(COMMAND, "gameToken from url is empty");
      gameToken = MultiGame.getInstance().getCurrentParasiticGameToken();
      if (TextUtils.isEmpty(gameToken)) {
        Flog.e(COMMAND, "gameToken in userDispatcher is empty");
        return;
      }
    }
    // This is a second decode on top of the one getQueryParameter already did, so escapes such as
    // %2520 end up as a space and '+' becomes a space.
    gameId = URLDecoder.decode(gameId);
    gameToken = URLDecoder.decode(gameToken);
    KwaiRouter.getInstance()
        .get(KwaiRouterCatalog.getUserCertificationRouter())
        .with("extra_appid", MultiGame.getInstance().getCurrentParasiticAppId())
        .with("extra_game_token", gameToken)
        .with("extra_game_id", gameId)
        .with("type", 5)
        .request(new KwaiRouter.RouterResponse() {
          @Override
          public void handleResponse(String data) {
            try {
              BaseJSBridge.evaluateJavascript(
                  new WeakReference<>(baseWebView.getWebView()), uri.getQueryParameter("callback"), new JSONObject(data), null);
            } catch (JSONException e) {
              // A reply that is not JSON, including an empty string, lands here, and the page
              // never hears back.
              Flog.e(COMMAND, Log.getStackTraceString(e));
            }
          }
        });
  }


  @Override
  public String getBridgeCommand() {
    return COMMAND;
  }
}
