/*
 * Holds the ad configuration fetched from the server and resolves slot ids per ad channel and ad
 * type. A registered ConfigChangeListener, or a DefaultConfig when none is registered, fetches the
 * ConfigChannel; updateConfigImpl stores it into this singleton and then checkSplash writes the
 * chosen splash channel, slot id and app id to shared preferences. getServerConfig refreshes on
 * every call, while getAdDriftSlotId refreshes only when no config has been loaded and returns
 * defId whenever no usable match exists.
 */
package com.kwai.allin.ad;

import android.text.TextUtils;
import android.util.Pair;

import com.kwai.allin.ad.base.AppUtil;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;

import java.util.List;

/**
 * Ad config manager
 */
public class AdConfigManager {

	private ConfigChangeListener listener;
	private ConfigChannel serverConfig;

	/**
	 * Used whenever no listener has been registered.
	 */
	private ConfigChangeListener def = new DefaultConfig();

    private static AdConfigManager manager = new AdConfigManager();
    public static AdConfigManager getInstance() {
		return manager;
	}

	public ConfigChannel getServerConfig() {
		// Triggers a non-sync fetch on every call; the field is returned even if that fetch
		// failed.
		updateConfig();
		return serverConfig;
	}

	public void registerListener(ConfigChangeListener listener){
		this.listener = listener;
	}


	void updateConfig(){
		if (listener != null){
			// false asks for a non-sync fetch; updateConfigSync passes true.
			listener.updateConfigImpl(false);
		}else{
			def.updateConfigImpl(false);
		}
	}

	public void updateConfigSync() {
		if (listener != null){
			listener.updateConfigImpl(true);
		} else {
			def.updateConfigImpl(true);
		}
	}

	/**
	 * Example: with a drift for this channel whose details are [(4,"s1"),(1,"")], adType 4 yields
	 * "s1", while adType 1 skips the empty id and yields defId.
	 */
	public String getAdDriftSlotId(String channel, int adType, String defId) {
		if (TextUtils.isEmpty(channel)){
			return defId;
		}
		if (serverConfig == null){
			updateConfig();
		}
		if (serverConfig == null || serverConfig.getAdDrifts() == null || serverConfig.getAdDrifts().isEmpty()){
			return defId;
		} else {
			ConfigADDrift drift = null;
			for (ConfigADDrift adDrift : serverConfig.getAdDrifts()) {
				// Only the first drift for this channel is used; later drifts with the same SDK
				// are ignored.
				if (adDrift.getAdSDK() == ADConstant.mapToChannelId(channel)){
					drift = adDrift;
					break;
				}
			}
			if (drift != null && drift.getAdDetails() != null){
				for (Pair<Integer, String> element : drift.getAdDetails()) {
					// The first pair with this type and a non-empty id wins.
					if (adType == element.first.intValue() && !TextUtils.isEmpty(element.second)){
						return element.second;
					}
				}
			}
			return defId;
		}
	}

	public abstract static class ConfigChangeListener {

		/**
		 * Cached per listener instance; used to skip rewriting preferences when the splash id is
		 * unchanged.
		 */
		private String lastSplashId;

		public abstract ConfigChannel updateConfig(boolean isSync);

		private void updateConfigImpl(boolean isSync){
			try {
				// If updateConfig throws, serverConfig keeps its old value; if checkSplash throws,
				// the new config is already stored.
				getInstance().serverConfig = updateConfig(isSync);
				checkSplash(getInstance().serverConfig);
			} catch (Exception e) {
				Log.d("ad", "updateConfig:" + e);
			}

		}

		private void checkSplash(ConfigChannel config){
			if (config == null){
				return;
			}
			List<ConfigADDrift> adDrifts = config.getAdDrifts();
			if (adDrifts != null){
				for (ConfigADDrift adDrift : adDrifts) {
					String channel = ADConstant.parseChannel(adDrift.getAdSDK());
					// Runtime params are preferred; local params are the fallback.
					Param param = ADApi.params.get(channel);
					if (param == null){
						param = ADApi.params_local.get(channel);
					}
					String id = "";
					String appId = "";
					// id starts as the channel's configured splash id and is overridden below by
					// the server's type-4 entry.
					if (param != null){
						id = param.getSplashId();
					}
					// Drifts for channels with no IAD are skipped.
					IAD iad = ADApi.CHANNEL.get(channel);
					if (iad != null){
						List<Pair<Integer, String>> details = adDrift.getAdDetails();
						if (details != null){
							// No break, so the last type-4 entry wins.
							for (Pair<Integer, String> detail : details) {
								// 4: splash slot type
								if (detail.first.intValue() == 4){
									id = detail.second;
								}
							}
						}
						if (TextUtils.isEmpty(lastSplashId)){
							lastSplashId = AppUtil.getSP(LifeUtil.getInstance().getAppContext(), "");
						}
						// The first drift whose id passes the slot check and differs from the last
						// saved id is written, and the return skips the default-channel step.
						if (!iad.checkSlotIdIllegal(id, 4) && !lastSplashId.equals(id)){
							AppUtil.saveSP(LifeUtil.getInstance().getAppContext(), "config_splash_channel", ADConstant.parseChannel(adDrift.getAdSDK()));
							AppUtil.saveSP(LifeUtil.getInstance().getAppContext(), "config_splash_params", id);
							// appId stays empty when the channel has no params.
							AppUtil.saveSPApply(LifeUtil.getInstance().getAppContext(), "config_splash_app_id", param != null ? param.appId : appId);
							lastSplashId = id;
							return;
						}
					}
				}
			}
			// Reached when no drift was written; only the channel is saved here, and only if
			// runtime params hold a non-empty splash id and an IAD exists for it.
			if (!TextUtils.isEmpty(config.defChannel)){
				Param param = ADApi.params.get(config.defChannel);
				if (param != null && !TextUtils.isEmpty(param.getSplashId()) && ADApi.CHANNEL.containsKey(config.defChannel)){
					AppUtil.saveSP(LifeUtil.getInstance().getAppContext(), "config_splash_channel", config.defChannel);
				}
			}
		}
	}

}
