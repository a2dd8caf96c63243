/*
 * Answers a game's questions about the bind-phone gift activity: whether it is on for the current
 * game, and whether the current user has already received its reward, requesting the reward when
 * the user has a bound phone. Both public entry points first pick the game id, token and gift app
 * id, taking the parasitic game's values from MultiGame when one is active, and stop when id or
 * token is empty. Results reach callers only through listeners, either at once or from KwaiHttp
 * subscriber callbacks. A received reward is remembered in shared preferences under the activity
 * type name plus game id, so later status checks skip the network.
 */
package com.kwai.common.user.gift;

import android.text.TextUtils;

import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.interfaces.ICustomUI;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.User;
import com.kwai.common.user.baan.UserGiftConfigBean;
import com.kwai.common.user.baan.UserGiftReceiveBean;
import com.kwai.common.user.baan.UserGiftStatusBean;
import com.kwai.common.user.request.UserBindPhoneReceiveRequest;
import com.kwai.common.user.request.UserGiftConfigRequest;
import com.kwai.common.user.request.UserGiftStatusRequest;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.MultiGame;

public class KwaiGiftManager
{

    public static String TAG = "KwaiGiftManager";


    /**
     * Shared with KwaiGameBindInfoImpl through getCustomUIPlugin; stays null, and is looked up
     * again, while no plugin is found.
     */
    private static ICustomUI customUIPlugin;


    /**
     * Requests the bind-phone reward for the current parasitic app id and reports through the
     * listener. spKey is the status cache key built in checkGiftActivityStatus.
     */
    private static void bindReward(final String spKey, final KwaiGameGiftActivityTypeListener listener)
    {
        final String giftAppId = MultiGame.getInstance().getCurrentParasiticAppId();

        KwaiHttp.ins().create(UserBindPhoneReceiveRequest.class).requestUserGiftStatus(giftAppId).subscribe(new KwaiHttp.KwaiHttpSubscriber<UserGiftReceiveBean>()
        {

            @Override
            public void onFailure(Exception e)
            {
                if (listener != null)
                {
                    // A network failure reports -1 with the exception's message and not received.
                    listener.onResult(-1, e.getMessage(), false);
                }
            }

            @Override
            public void onResponse(UserGiftReceiveBean data)
            {
                Flog.d(TAG, "checkBindReward: " + data.toString());
                // Result 1 means the reward was granted. The cache key is set to "true", so
                // checkGiftActivityStatus answers from preferences next time, and the caller gets
                // 0 and received.
                if (1 == data.getResult())
                {
                    if (listener != null)
                    {
                        DataUtil.saveSPValue(spKey, Boolean.toString(true));
                        listener.onResult(0, data.getError_msg(), true);
                    }
                } else
                {
                    // Any other result is passed on as the code, except 0, which becomes -1 so it
                    // cannot be read as the 0 success code. For example, result 0 reports -1 and
                    // result 5 reports 5.
                    int res = data.getResult();
                    if (res == 0)
                    {
                        res = -1;
                    }
                    listener.onResult(res, data.getError_msg(), false);
                }
            }
        });

    }

    /**
     * 活动状态
     */
    public static void checkGiftActivityStatus(final KwaiGameGiftActivityType type, final KwaiGameGiftActivityTypeListener listener)
    {

        // type must be non-null: its name is logged here and forms the cache key below.
        Flog.d(TAG, "checkGiftActivityStatus: " + type.toString());
        // When the bind-phone switch in ConfigTask is off, the answer is -1 and not received for
        // any type, with no network call.
        if (!ConfigTask.isBindPhoneActivityEnable())
        {
            if (listener != null)
            {
                listener.onResult(-1, "bind phone activity is not enable", false);
            }
            return;
        }

        // The defaults come from the logged-in main game; the gift app id comes from local app
        // data.
        String appId = KwaiUserDispatcher.getInstance().getGameId();
        String token = KwaiUserDispatcher.getInstance().getGameToken();
        String giftAppId = DataUtil.getAppId();


        // Inside a parasitic game all three values are replaced, so the status query, the cache
        // key and the reward request all refer to that game.
        if (MultiGame.getInstance().isInParasiticGame())
        {
            appId = MultiGame.getInstance().getCurrentParasiticGameId();
            token = MultiGame.getInstance().getCurrentParasiticGameToken();
            giftAppId = MultiGame.getInstance().getCurrentParasiticAppId();
        }

        // Without both a game id and a token, the user counts as not logged in and the caller gets
        // 2004.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(token))
        {

            //先查询是否有sp缓存
            final String key = type.toString() + appId;
            // The key is the type name followed by the game id; for example, BIND_PHONE with id
            // 123 gives BIND_PHONE123, so each game keeps its own received flag.
            String status = DataUtil.getSPValue(key);
            Flog.d(TAG, "checkGiftActivityStatus: sp get status: " + status);

            // A cached "true" answers 0 and received at once. Any other value, including a missing
            // one, falls through to the server query.
            if ("true".equalsIgnoreCase(status))
            {
                if (listener != null)
                {
                    listener.onResult(0, "", true);
                }
            } else
            {

                KwaiHttp.ins().create(UserGiftStatusRequest.class).requestUserGiftStatus(giftAppId)
                    .subscribe(new KwaiHttp.KwaiHttpSubscriber<UserGiftStatusBean>()
                    {
                        @Override
                        public void onFailure(Exception e)
                        {
                            // A failed query reports -1 with the exception's message and not
                            // received.
                            Flog.d(TAG, "checkGiftActivityStatus: onFailure: " + e.getMessage());
                            if (listener != null)
                            {
                                listener.onResult(-1, e.getMessage(), false);
                            }
                        }

                        @Override
                        public void onResponse(UserGiftStatusBean resultDO)
                        {
                            Flog.d(TAG, "checkGiftActivityStatus: response: " + resultDO.toString());
                            // With no listener, the response is only logged: nothing is cached and
                            // no reward is requested.
                            if (listener != null)
                            {
                                int res = resultDO.getResult();
                                boolean status = resultDO.isStatus();
                                boolean isSuccess = resultDO.isSuccess();
                                // Success (result 1) with status true means already received, so
                                // the flag is cached and reported as 0 and received.
                                if (isSuccess)
                                {
                                    if (status)
                                    {
                                        Flog.d(TAG, "checkGiftActivityStatus: sp save status: " + status);
                                        //已经领取，保存SP
                                        DataUtil.saveSPValue(key, Boolean.toString(status));
                                        listener.onResult(0, resultDO.getError_msg(), true);
                                    } else
                                    {
                                        // Not yet received: for a user whose bind channels include
                                        // "passport", the reward is requested and bindReward
                                        // reports the outcome; any other user gets 0 and not
                                        // received.
                                        if (isBindPhone())
                                        {
                                            bindReward(key, listener);
                                        } else
                                        {
                                            listener.onResult(0, resultDO.getError_msg(), status);
                                        }
                                    }

                                } else
                                {
                                    // On failure, a result of 0 becomes -100 so it cannot be read
                                    // as success; other codes pass through, for example result 3
                                    // reports 3.
                                    if (res == 0)
                                    {
                                        res = -100;
                                    }
                                    listener.onResult(res, resultDO.getError_msg(), status);

                                }
                            }
                        }
                    });
            }

        } else
        {
            Flog.d(TAG, "checkGiftActivityStatus: user info is null");
            if (listener != null)
            {
                listener.onResult(2004, "not login", false);
            }
        }
    }

    /**
     * 获取游戏礼品活动开关
     */
    public static void getActivitySwitch(KwaiGameGiftActivityType type, final KwaiGameActivitySwitchListener listener)
    {

        // Reports through the listener whether the gift activity of the given type is available;
        // type must be non-null.
        Flog.d(TAG, "getActivitySwitch: " + type.toString());

        String appId = KwaiUserDispatcher.getInstance().getGameId();
        String token = KwaiUserDispatcher.getInstance().getGameToken();
        String giftAppId = DataUtil.getAppId();


        if (MultiGame.getInstance().isInParasiticGame())
        {
            appId = MultiGame.getInstance().getCurrentParasiticGameId();
            token = MultiGame.getInstance().getCurrentParasiticGameToken();
            giftAppId = MultiGame.getInstance().getCurrentParasiticAppId();
        }

        // The id and token are only checked for presence here; they are not sent with the config
        // request.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(token))
        {

            if (KwaiGameGiftActivityType.BIND_PHONE == type)
            {
                //快手渠道直接使用配置开关
                if("ks".equalsIgnoreCase(DataUtil.getChannel())){
                    if(listener!=null){
                        listener.onResult(ConfigTask.isBindPhoneActivityEnable());
                    }
                    return;
                }

                //非快手渠道，还需请求礼包配置判断是否有礼包

                if (!ConfigTask.isBindPhoneActivityEnable())
                {
                    // A disabled switch answers false at once, before any request is made.
                    if (listener != null)
                    {
                        listener.onResult(false);
                    }
                    return;
                }

                // Requests the gift config with type code "2", the same code KwaiGameBindInfoImpl
                // uses when fetching bind-phone gifts.
                KwaiHttp.ins().create(UserGiftConfigRequest.class).requestUserGiftConfig(giftAppId, "2")
                    .subscribe(new KwaiHttp.KwaiHttpSubscriber<UserGiftConfigBean>()
                    {
                        @Override
                        public void onFailure(Exception e)
                        {
                            if (listener != null)
                            {
                                // A failed request counts as no activity.
                                listener.onResult(false);
                            }
                        }

                        @Override
                        public void onResponse(UserGiftConfigBean data)
                        {
                            if (listener != null)
                            {
                                // The activity counts as present exactly when the returned
                                // cert_activity_config is not empty.
                                listener.onResult(!data.getCert_activity_config().isEmpty());
                            }
                        }
                    });
            }
        } else
        {
            // Without an id and a token, the answer is false rather than an error code.
            Flog.d(TAG, "getActivitySwitch: user info is null");
            if (listener != null)
            {
                listener.onResult(false);
            }
        }

    }


    /**
     * Looks up the custom UI plugin from PluginsManager on first call and caches it. It may return
     * null, in which case the next call looks it up again, so callers such as KwaiGameBindInfoImpl
     * check for null.
     */
    public static ICustomUI getCustomUIPlugin()
    {

        if (customUIPlugin == null)
        {
            customUIPlugin = PluginsManager.getInstance().getPluginInstance(ICustomUI.class);
        }

        return customUIPlugin;
    }


    /**
     * True only when the logged-in user's bind channels contain exactly "passport"
     * (case-sensitive); no logged-in user gives false.
     */
    private static boolean isBindPhone()
    {
        User user = KwaiUserDispatcher.getInstance().getUserInfo();
        if (user != null)
        {
            for (String bind : user.getBind_channel())
            {
                if ("passport".equals(bind))
                {
                    return true;
                }
            }
        }
        return false;
    }

}
