/*
 * Loads A/B experiment configuration and routes each entry to the policy that claims it. Config
 * JSON comes from the server, from a global cache read at app start, or from a per-game-id cache
 * read after login. Every source passes through onLoadConfigSuccess, which hands each key and
 * value to the first policy that accepts its policy number, through the callback for that source.
 * getConfig asks the policies in the same order. The Task hooks drive loading: cache at app start,
 * server on onForegroundDelay20SecondMainProcess and login, and network-connect retries until a
 * fetch has succeeded.
 */
package com.kwai.common.ab;

import android.text.TextUtils;

import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.ab.policy.ColdStartPolicy;
import com.kwai.common.ab.policy.EffectiveImmediatelyPolicy;
import com.kwai.common.ab.policy.IPolicy;
import com.kwai.common.ab.policy.LazyLoadPolicy;
import com.kwai.common.ab.policy.LoginStatusChangePolicy;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ABConfigTask extends TaskDespatchManager.Task {


    /**
     * Select the IPolicy callback onLoadConfigSuccess invokes: server uses onLoadConfigFromServer,
     * app start uses onLoadConfigFromFile, login uses onLogin.
     */
    private static final int LOAD_CONFIG_FROM_SERVER = 0;
    private static final int LOAD_CONFIG_FROM_APP_START = 1;
    private static final int LOAD_CONFIG_FROM_LOGIN = 2;

    /**
     * Order matters twice: onLoadConfigSuccess gives each key only to the first policy that
     * accepts it, and getConfig returns the first non-null value, so earlier policies shadow later
     * ones.
     */
    List<IPolicy> mPolicy = new ArrayList<>();
    /**
     * Set by the last server response: true on HTTP success even if the body's result is not 1,
     * false on HTTP failure, unchanged when the call throws. It starts false, so the first
     * network-connect event triggers a fetch.
     */
    private boolean loadConfigSuccess = false;

    private static ABConfigTask sInstance = new ABConfigTask();

    public static ABConfigTask getInstance() {
        return sInstance;
    }

    private ABConfigTask() {
        mPolicy.add(new EffectiveImmediatelyPolicy());
        mPolicy.add(new LazyLoadPolicy());
        mPolicy.add(new LoginStatusChangePolicy());
        mPolicy.add(new ColdStartPolicy());
    }

    /**
     * The game id is substituted, so a null id gives the key AB_null.
     */
    private static final String PF_KEY_AB_TEST_USER_CONFIG = "AB_%s";
    private static final String PF_KET_AB_TEST_GLOABL_CONFIG = "PF_KET_AB_TEST_GLOABL_CONFIG";
    private static final String TAG = "ABConfigManager";

    /**
     * Returns the value under key only when result is 1 and that entry's policy equals the
     * requested one; e.g. an entry with value 5 and policy 2, asked for with policy 3, gives null.
     * A missing policy field reads as 0; a missing config object throws, is logged and gives null.
     */
    private Object getValue(String key, int policy, JSONObject jsonObject) {

        if (jsonObject == null || jsonObject.optInt("result") != 1 || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            JSONObject configJSONObject = jsonObject.getJSONObject("config");
            if (configJSONObject == null) {
                return null;
            }
            Iterator<String> iterator = configJSONObject.keys();
            while (iterator.hasNext()) {
                String itemKey = iterator.next();
                if (key.equals(itemKey)) {
                    JSONObject item = configJSONObject.getJSONObject(itemKey);
                    Object value = item.opt("value");
                    if (item.optInt("policy") == policy) {
                        return value;
                    } else {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 启动的时候读取文件缓存
     */
    private void loadConfigFromLocalWhenAppStart() {

        // Reads the global cache, the last accepted server response, whichever game id saved it.
        String configStr = DataUtil.getSPValue(PF_KET_AB_TEST_GLOABL_CONFIG);
        if (TextUtils.isEmpty(configStr)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(configStr);
            onLoadConfigSuccess(jsonObject, LOAD_CONFIG_FROM_APP_START);
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
    }

    /**
     * Replays the response cached under the current game id through the onLogin callbacks; nothing
     * happens when that id has no cache.
     */
    private void loadConfigFromLocalWhenLogin() {
        String configStr = DataUtil.getSPValue(String.format(PF_KEY_AB_TEST_USER_CONFIG, KwaiUserDispatcher.getInstance().getGameId()));
        if (TextUtils.isEmpty(configStr)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(configStr);
            onLoadConfigSuccess(jsonObject, LOAD_CONFIG_FROM_LOGIN);
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
    }

    private void loadConfigFromServer(boolean needShowLog) {

        // Nothing is requested while A/B testing is off, and loadConfigSuccess keeps its old
        // value.
        if (!ConfigTask.isABTestEnable()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        Object kwaiAppId = GlobalData.getProperties().get("kwai_app_id");
        // app_id is always sent, as an empty string when the property is missing; game_id and
        // game_token are sent only when non-empty.
        params.put("app_id", kwaiAppId == null ? "" : kwaiAppId.toString());
        if (!TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameId())) {
            params.put("game_id", KwaiUserDispatcher.getInstance().getGameId());
        }
        if (!TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameToken())) {
            params.put("game_token", KwaiUserDispatcher.getInstance().getGameToken());
        }

        Request.Builder builder = OkHttpManager.getDefaultRequestBuild().get().url(OkHttpManager.buildUrl(KwaiGameConstant.getABUrl(), params));
        try {
            // Blocking call on the caller's thread; the hooks reaching it are run by
            // TaskDespatchManager dispatches.
            Response response = OkHttpManager.getOkHttpClient(null).newCall(builder.build()).execute();
            String str = null;
            if (response != null && response.isSuccessful()) {
                str = response.body().string();
                loadConfigSuccess = true;
            } else {
                if (response != null) {
                    loadConfigSuccess = false;
                    Flog.e(TAG, "拉取配置失败:" + response.code() + "  " + response.message());
                }
            }
            // A body without result 1 is neither cached nor applied, though loadConfigSuccess is
            // already true.
            if (!TextUtils.isEmpty(str)) {

                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject.optInt("result") == 1) {
                    // Saved under both keys before applying, so the per-game read in
                    // onLoginSuccess and the global read at the next start both see this response.
                    DataUtil.saveSPValue(String.format(PF_KEY_AB_TEST_USER_CONFIG, KwaiUserDispatcher.getInstance().getGameId()), str);
                    DataUtil.saveSPValue(PF_KET_AB_TEST_GLOABL_CONFIG, str);
                    onLoadConfigSuccess(jsonObject, LOAD_CONFIG_FROM_SERVER);
                }
            }
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
            // Only the foreground and login paths pass true; the network retry logs just the
            // message.
            if (needShowLog) {
                Flog.logException(e);
            }
        }
    }

    private void logoff() {
        // Runs each policy's onLogout in turn; exceptions are swallowed so one policy cannot stop
        // the rest.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (IPolicy item : mPolicy) {
                    try {
                        item.onLogout();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }


    /**
     * Requires result 1. Each key goes to at most one policy, the first in mPolicy whose process
     * accepts it; a key no policy accepts is dropped. An entry that is not a JSON object throws
     * and ends the loop, so later keys are skipped.
     */
    private void onLoadConfigSuccess(JSONObject jsonObject, int type) {

        if (jsonObject == null || jsonObject.optInt("result") != 1) {
            return;
        }
        try {
            JSONObject configJSONObject = jsonObject.getJSONObject("config");
            if (configJSONObject == null) {
                return;
            }

            Iterator<String> iterator = configJSONObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject item = configJSONObject.getJSONObject(key);
                Object value = item.opt("value");
                int policy = item.optInt("policy");
                for (IPolicy data : mPolicy) {
                    if (data.process(policy)) {
                        switch (type) {
                            case LOAD_CONFIG_FROM_APP_START:
                                data.onLoadConfigFromFile(key, value);
                                break;
                            case LOAD_CONFIG_FROM_LOGIN:
                                data.onLogin(key, value);
                                break;
                            case LOAD_CONFIG_FROM_SERVER:
                                data.onLoadConfigFromServer(key, value);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns the first non-null value in mPolicy order; getData is called twice on that policy.
     */
    public Object getConfig(String key) {
        if (!ABConfigClient.getInstance().isEnable()) {
            return null;
        }
        for (IPolicy i : mPolicy) {
            if (i.getData(key) != null) {
                return i.getData(key);
            }
        }
        return null;
    }


    /**
     * Reads only the global cache, never the per-game one, and matches the policy exactly as
     * getValue does.
     */
    public Object getValueFromFile(String key, int policy) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String configStr = DataUtil.getSPValue(PF_KET_AB_TEST_GLOABL_CONFIG);
        if (TextUtils.isEmpty(configStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(configStr);
            return getValue(key, policy, jsonObject);
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
        return null;
    }

    @Override
    public void onAppStartMainProcess() {
        Flog.v(TAG, " onAppStartMainProcess ,so loadConfig from local");
        loadConfigFromLocalWhenAppStart();
    }

    @Override
    public void onForegroundDelay20SecondMainProcess() {
        Flog.v(TAG, " onForegroundDelay20SecondMainProcess ,so loadConfig from server");
        loadConfigFromServer(true);
    }

    @Override
    public void onLoginSuccess() {
        Flog.v(TAG, " onLoginSuccess ,so loadConfig from server then load server local");
        // Server first: on success it rewrites the per-game cache, so the following local read
        // replays the fresh response through onLogin; if the fetch fails, the older cached copy is
        // replayed instead.
        loadConfigFromServer(true);
        loadConfigFromLocalWhenLogin();
    }

    @Override
    public void onLogout() {
        Flog.v(TAG, " onLogout ,so logoff");
        logoff();
    }

    @Override
    public void onNetworkConnectMaiProcess() {
        Flog.v(TAG, " onNetworkConnectMaiProcess ,so loadConfig from server");
        // Retries only while no fetch has succeeded; false keeps retry failures to a message-only
        // log.
        if (!loadConfigSuccess) {
            loadConfigFromServer(false);
        }
    }
}
