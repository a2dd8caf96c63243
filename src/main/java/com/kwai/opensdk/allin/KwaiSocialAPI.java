/*
 * Maps a list of game ids to the server's ids without blocking the caller. transformGameIds queues
 * a task on ThreadUtil, which sends a synchronous GET carrying the app id and the given ids in the
 * query string, and the game token and game id as a header map. When MultiGame reports a parasitic
 * game, that game's id, token and app id replace the host game's values. The reply's id_map object
 * is copied key by key into a map, and the map goes to CallBack.onResult on the task's thread. It
 * is empty whenever the request or parsing fails.
 */
package com.kwai.opensdk.allin;

import android.text.TextUtils;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class KwaiSocialAPI {
    /**
     * Receives the id map built by transformGameIds. The map is never null, but it is empty when
     * nothing could be read.
     */
    public interface CallBack {
        void onResult(Map<String, String> res);
    }

    /**
     * 转换 gameId
     *
     * @param gameIds  游戏 gameId
     * @param callBack 返回服务端 id_map 中的映射结果
     */
    public static void transformGameIds(final String gameIds, final CallBack callBack) {
        // execute() below blocks until the server answers, so the whole request runs inside this
        // queued task rather than on the caller's thread.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Created before the try, so the callback still gets a map, left empty, after an
                // exception.
                Map<String, String> result = new HashMap<>();
                try {
                    String gameId = AllInSDKClient.getGameId();
                    String gameToken = AllInSDKClient.getGameToken();
                    String appId = DataUtil.getAppId();

                    // All three values are swapped together, so the token always belongs to the
                    // game id and app id it is sent with.
                    if (MultiGame.getInstance().isInParasiticGame()) {
                        gameId = MultiGame.getInstance().getCurrentParasiticGameId();
                        gameToken = MultiGame.getInstance().getCurrentParasiticGameToken();
                        appId = MultiGame.getInstance().getCurrentParasiticAppId();
                    }
                    // gameIds is appended as given, with no encoding, so the caller must pass text
                    // that is already valid in a query string.
                    Request.Builder reqBuilder = OkHttpManager.getDefaultRequestBuild().get().url(KwaiGameConstant.getOpenUrl() + "?app_id=" + appId + "&game_ids=" + gameIds);

                    // The token and game id reach the server through the header map passed to
                    // OkHttpManager.getOkHttpClient, not through the URL.
                    Map<String, String> tokenHeader = new HashMap();
                    tokenHeader.put("game_token", gameToken);
                    tokenHeader.put("game_id", gameId);
                    OkHttpClient okHttpClient = OkHttpManager.getOkHttpClient(tokenHeader);
                    Response response = okHttpClient.newCall(reqBuilder.build()).execute();
                    // A null or non-2xx response skips parsing and logs nothing; the callback then
                    // gets an empty map.
                    if (response != null && response.isSuccessful()) {
                        String respStr = response.body().string();
                        if (!TextUtils.isEmpty(respStr)) {
                            JSONObject root = new JSONObject(respStr);
                            // Only a reply whose result is 1 is read. For example,
                            // {"result":1,"id_map":{"a":"b"}} yields {a=b}, while result 0 yields
                            // an empty map.
                            if (1 == root.optInt("result")) {
                                JSONObject idMap = root.optJSONObject("id_map");
                                if (idMap != null) {
                                    Iterator ks = idMap.keys();
                                    while (ks.hasNext()) {
                                        String key = (String) ks.next();
                                        // optString turns non-string values into text, so a
                                        // numeric id 42 in id_map arrives as "42".
                                        result.put(key, idMap.optString(key));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Network and JSON exceptions end here and fall through to the callback, so a
                    // failure looks the same to the caller as an empty id_map.
                    Flog.d("KwaiSocialAPI", "请求异常:\n" + e);
                    e.printStackTrace();
                }
                // A null callback is allowed; the request still runs and its result is dropped.
                if (callBack != null) {
                    callBack.onResult(result);
                }
            }
        });
    }


}
