/*
 * Holds process-wide static state for real-name certification: the context, channel name and SDK
 * version set by init, the last certification response per game id, and the list of registered
 * certification callbacks. Most other methods forward login, logout, listener and custom-UI
 * settings to the AntiAddictionSystem singleton. init should run before other code reads
 * sChannelName, sChannelSdkVersion or getContext, because until then they are empty strings and
 * null.
 */
package com.kwai.opensdk.kwaigame.client.certification;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.login.GameToken;
import com.kwai.opensdk.allin.client.certificaiton.CertificationCallback;
import com.kwai.opensdk.allin.client.certificaiton.GameAntiAddictListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CertificationGlobalData {

    /**
     * Last certification response per game id. putUserCertificationResponse fills it, and onLogOut
     * clears one key. Access to it is not synchronized.
     */
    private static Map<String, CertificationResponse> sUserCetificationMap = new HashMap<>();
    private static Context sContext;
    /**
     * A CopyOnWriteArrayList lets code iterate the list from getCertificationCallbackList while a
     * callback unregisters itself during dispatch, as the wrapper in
     * CertificationManager.checkUserCertification does, without a ConcurrentModificationException.
     */
    private static CopyOnWriteArrayList<CertificationCallback> certificationCallbackList = new CopyOnWriteArrayList<>();
    public static String sChannelName = "";
    public static String sChannelSdkVersion = "";


    public static void init(final Context context, final String channelName, final String channelSdkVersion) {
        sContext = context;
        sChannelName = channelName;
        sChannelSdkVersion = channelSdkVersion;
    }

    /**
     * Null and already-registered callbacks (compared with equals) are ignored, so each one
     * appears at most once. synchronized makes the contains-then-add check atomic against other
     * register and unregister calls.
     */
    public static synchronized void registerCertificationCallback(CertificationCallback certificationCallback) {
        if (certificationCallback == null) {
            return;
        }
        if (certificationCallbackList.contains(certificationCallback)) {
            return;
        }
        certificationCallbackList.add(certificationCallback);
    }

    public static synchronized void unRegisterCertificationCallback(CertificationCallback certificationCallback) {
        if (certificationCallback == null) {
            return;
        }
        certificationCallbackList.remove(certificationCallback);
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter the registrations
     * directly.
     */
    public static List<CertificationCallback> getCertificationCallbackList() {
        return certificationCallbackList;
    }

    /**
     * An empty gameId or a null response is dropped silently. A later put for the same id replaces
     * the earlier response.
     */
    public static void putUserCertificationResponse(String gameId, CertificationResponse certificationResponse) {
        if (!TextUtils.isEmpty(gameId) && certificationResponse != null) {
            sUserCetificationMap.put(gameId, certificationResponse);
        }
    }

    /**
     * The cached response is removed only when the key is non-empty, but the anti-addiction system
     * is told of the logout in every case.
     */
    public static void onLogOut(String uniqueGamePrefKey) {
        if (!TextUtils.isEmpty(uniqueGamePrefKey)) {
            sUserCetificationMap.remove(uniqueGamePrefKey);
        }
        AntiAddictionSystem.getInstance().onLogout();
    }

    public static void onLogin(String uniqueGamePrefKey, GameToken gameToken) {
        AntiAddictionSystem.getInstance().onLogin(uniqueGamePrefKey, gameToken);
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setGamingStatusCallBack(GameAntiAddictListener listener) {

        AntiAddictionSystem.getInstance().setGamingStatusCallBack(listener);
    }

    public static GameAntiAddictListener getGamingStatusCallBack() {

        return AntiAddictionSystem.getInstance().getGamingStatusCallBack();
    }

    public static void setAnonymousBindAccountListener(AnonymousBindAccountListener listener) {
        AntiAddictionSystem.getInstance().setBindAccountListener(listener);
    }
    /**
     * @param enable false 使用sdk默认ui；true 使用自定义ui
     */
    public static void enableCustomUI(boolean enable) {
        AntiAddictionSystem.getInstance().enableCustomUI(enable);
    }

    /**
     * 接入方需要主动读取注册状态与防沉迷状态时调用
     */
    public static void syncAntiAddictStatus() {
        AntiAddictionSystem.getInstance().syncAntiAddictStatus();
    }

    /**
     * 接入方需要将防沉迷相关请求接管时调用
     *
     * @param enable true 接管防沉迷相关请求；false 不接管防沉迷相关请求
     */
    public static void takeOverAntiAddictRequest(boolean enable) {
        AntiAddictionSystem.getInstance().takeOverAntiAddictRequest(enable);
    }

    public static void setAntiAddictResponse(AddictionInfo addictionInfo) {
        AntiAddictionSystem.getInstance().setAddictionInfoResponse(addictionInfo);
    }

}
