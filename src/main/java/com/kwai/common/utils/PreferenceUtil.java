/*
 * Reads and writes SDK data in several Android SharedPreferences files, each picked by name. The
 * files are "<channel>_open_sdk" for user, login, token, version and platform data,
 * "<channel>_open_sdk_store" for per-game real-name, age, play-time and tip state, and fixed,
 * channel-independent files for device ids, the black-tag token and server time. Objects are
 * stored as strings: User, GameLoginBean and BlackTagLoginToken as Gson JSON, GameToken through
 * its own toJSON and string constructor, and VersionInfo as Base64 of Java serialization. Most
 * writes use commit, which blocks and reports success; saveBlackTagToken and saveLastInputPhoneNum
 * use apply, which writes in the background.
 */
package com.kwai.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.config.CommonConfig;
import com.google.gson.Gson;
import com.kwai.common.internal.upgrade.model.VersionInfo;
import com.kwai.common.login.GameToken;
import com.kwai.common.mock.login.bean.GameLoginBean;
import com.kwai.common.user.User;
import com.kwai.common.user.login.model.BlackTagLoginToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 偏好设置
 */
public final class PreferenceUtil {

    /**
     * Key in the file returned by getSharedPreferences(), whose channel comes from CommonConfig
     * rather than a parameter.
     */
    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_GAME_LOGIN = "gameLogin";
    /**
     * Format pattern for the channel file name. With channel "abc" it yields "abc_open_sdk", the
     * same file the methods taking a channel open with channel + "_open_sdk".
     */
    private static final String SP_NAME = "%1$s_open_sdk";

    private static SharedPreferences getSharedPreferences() {
        // The channel is read on every call, so a changed CommonConfig channel switches which file
        // later calls use.
        String spName = String.format(SP_NAME, CommonConfig.getInstance().getChannel());
        return KwaiGameSDK.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static boolean save(String key, String value) {
        // Returns false without writing when there is no application context; otherwise returns
        // commit's result.
        if (KwaiGameSDK.getApplicationContext() == null) {
            return false;
        }
        SharedPreferences sp = getSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static String get(String key) {
        // With no context this gives "", the same as a missing key, so callers cannot tell the two
        // apart.
        if (KwaiGameSDK.getApplicationContext() == null) {
            return "";
        }
        SharedPreferences sp = getSharedPreferences();
        return sp.getString(key, "");
    }

    public static String get(String key, String def) {
        if (KwaiGameSDK.getApplicationContext() == null) {
            // With no context this returns "" rather than def.
            return "";
        }
        SharedPreferences sp = getSharedPreferences();
        return sp.getString(key, def);
    }

    public static void clear(Context context, String channel) {
        // Removes every key in that channel's "_open_sdk" file, including user info, game login,
        // tokens and version info. The "_open_sdk_store" and fixed-name files are left untouched.
        SharedPreferences sp = context.getSharedPreferences(channel + "_open_sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 保存用户信息
     */
    public static boolean saveUserInfo(User user) {
        return save(KEY_USER_INFO, new Gson().toJson(user));
    }

    /**
     * 获取用户信息
     */
    public static User getUserInfo() {
        String userInfo = get(KEY_USER_INFO);
        // A missing key, an empty stored value and a missing context all give null.
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        return new Gson().fromJson(userInfo, User.class);
    }

    public static boolean saveGameLogin(GameLoginBean gameLoginBean) {
        return save(KEY_GAME_LOGIN, new Gson().toJson(gameLoginBean));
    }

    public static GameLoginBean getGameLogin() {
        String gameLogin = get(KEY_GAME_LOGIN);
        if (TextUtils.isEmpty(gameLogin)) {
            return null;
        }
        return new Gson().fromJson(gameLogin, GameLoginBean.class);
    }

    public static boolean clearGameLogin() {
        // Stores an empty string instead of removing the key; getGameLogin reads that as no login.
        return save(KEY_GAME_LOGIN, "");
    }

    public static void saveDeviceId(Context context, String deviceId) {
        // Kept in "all_in_sdk", which has no channel in its name, so the value is shared across
        // channels.
        SharedPreferences share = context.getSharedPreferences("all_in_sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("DeviceId", deviceId);
        editor.commit();
    }

    public static String getDeviceId(Context context) {
        SharedPreferences share = context
            .getSharedPreferences("all_in_sdk", Context.MODE_PRIVATE);
        // Null when never saved, unlike get(), which returns "".
        String information = share.getString("DeviceId", null);
        return information;
    }

    /**
     * Both values go into the channel file in one commit, so they are written together.
     */
    public static void save(Context context, String channel, String otherToken, String otherS) {
        SharedPreferences share = context
            .getSharedPreferences(channel + "_open_sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("other_token", otherToken);
        editor.putString("other_s", otherS);
        editor.commit();
    }

    public static void saveGaId(Context context, String gaid) {
        SharedPreferences share = context
            .getSharedPreferences("all_in_sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("gaid", gaid);
        editor.commit();
    }

    public static String getGaId(Context context) {
        SharedPreferences share = context
            .getSharedPreferences("all_in_sdk", Context.MODE_PRIVATE);
        String information = share.getString("gaid", null);
        return information;
    }

    public static String getOpenSToken(Context context, String channel) {
        SharedPreferences share = context
            .getSharedPreferences(channel + "_open_sdk", Context.MODE_PRIVATE);
        // Returns only the token half of the pair written by save(context, channel, otherToken,
        // otherS), or null if unsaved.
        String information = share.getString("other_token", null);
        return information;
    }

    public static void saveGameToken(Context context, GameToken result, String channel) {
        if (context == null || result == null) {
            return;
        }
        SharedPreferences share = context
            .getSharedPreferences(channel + "_open_sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        // Stored as GameToken's own JSON text; getGameToken rebuilds the object by passing that
        // text to the constructor.
        editor.putString("gameToken", result.toJSON());
        editor.commit();
    }

    public static void saveVersion(Context context, VersionInfo versionInfo, String channel) {
        try {
            // Java serialization turns the object into bytes, and Base64 makes them storable as a
            // string. Base64.DEFAULT inserts line breaks, which decode with the same flag accepts.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(versionInfo);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            bytes = Base64.encode(bytes, Base64.DEFAULT);
            String versionBase64Result = new String(bytes);
            SharedPreferences share = context
                .getSharedPreferences(channel + "_open_sdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = share.edit();
            editor.putString("version_info", versionBase64Result);
            editor.commit();
        } catch (IOException e) {
        }

    }

    public static VersionInfo getVersion(Context context, String channel) {
        try {
            SharedPreferences share = context
                .getSharedPreferences(channel + "_open_sdk", Context.MODE_PRIVATE);
            String information = share.getString("version_info", null);
            // Reverses saveVersion: Base64 decode, then deserialize. An unsaved value gives null.
            if (TextUtils.isEmpty(information)) {
                return null;
            }
            byte[] versionBase64Result = information.getBytes();
            versionBase64Result = Base64.decode(versionBase64Result, Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                versionBase64Result);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            VersionInfo versionInfo = (VersionInfo) objectInputStream.readObject();
            return versionInfo;
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static GameToken getGameToken(Context context, String channel) {
        if (context == null) {
            return null;
        }
        SharedPreferences share = context
            .getSharedPreferences(channel + "_open_sdk", Context.MODE_PRIVATE);
        String information = share.getString("gameToken", null);
        // Null or empty stored text gives null.
        if (!TextUtils.isEmpty(information)) {
            GameToken result = new GameToken(information);
            return result;
        }
        return null;
    }

    /**
     * Moves a single legacy "refreshToken" value to the per-game key. Example: legacy value "r1"
     * and a saved GameToken with game id "g7" give "refreshToken_g7" = "r1", after which the
     * legacy key is set to "".
     */
    public static void hotfixOldVersionRefreshToken(Context context, String channel) {
        if (context == null) {
            return;
        }
        SharedPreferences share = context
            .getSharedPreferences(channel + "_open_sdk", Context.MODE_PRIVATE);
        String oldVersionRefreshToken = share.getString("refreshToken", null);
        if (TextUtils.isEmpty(oldVersionRefreshToken)) {
            return;
        }
        GameToken gameToken = getGameToken(context, channel);
        // Without a saved GameToken there is no game id, so the legacy value is left in place and
        // a later call can still migrate it.
        if (gameToken == null) {
            return;
        }
        String gameId = gameToken.getGameId();
        // The per-game copy is committed before the legacy key is blanked, so the value is never
        // held by neither key.
        saveRefreshToken(context, gameId, oldVersionRefreshToken, channel);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("refreshToken", "");
        editor.commit();
    }

    public static void saveRefreshToken(Context context, String gameId, String refreshToken, String channel) {
        if (context == null) {
            return;
        }
        // An empty token is ignored, so this method cannot clear an existing per-game refresh
        // token.
        if (TextUtils.isEmpty(refreshToken)) {
            return;
        }
        SharedPreferences share = context
            .getSharedPreferences(channel + "_open_sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        // One key per game, with no separator: game id "g7" gives "refreshToken_g7".
        editor.putString("refreshToken_" + gameId, refreshToken);
        editor.commit();
    }

    public static String getRefreshToken(Context context, String opposingGameId, String channel) {
        if (context == null) {
            return null;
        }
        SharedPreferences share = context
            .getSharedPreferences(channel + "_open_sdk", Context.MODE_PRIVATE);
        String information = share.getString("refreshToken_" + opposingGameId, null);
        // An empty stored value is reported as null, the same as a missing one.
        if (!TextUtils.isEmpty(information)) {
            return information;
        }
        return null;
    }

    public static void saveBlackTagToken(Context context, BlackTagLoginToken blackTagLoginToken) {
        if (context == null || blackTagLoginToken == null) {
            return;
        }

        // Fixed file name with no channel, and apply writes it asynchronously, so a read right
        // after this call reads the pending in-memory value.
        SharedPreferences sp = context.getSharedPreferences("ks_open_sdk_store",
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("blackTagToken", new Gson().toJson(blackTagLoginToken));
        editor.apply();
    }

    public static BlackTagLoginToken getBlackTagToken(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("ks_open_sdk_store",
                Context.MODE_PRIVATE);
            String json = sp.getString("blackTagToken", "");
            // The "" default makes a missing token give null rather than a Gson parse of empty
            // text.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return new Gson().fromJson(json, BlackTagLoginToken.class);
        }
        return null;
    }

    public static void saveLoginPlatform(Context context, String tag, String channel) {
        if (context != null) {
            SharedPreferences share = context
                .getSharedPreferences(channel + "_open_sdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = share.edit();
            editor.putString("login_platform", tag);
            editor.commit();
        }
    }

    /**
     * 读取登录平台
     */
    public static String getLoginPlatform(Context context, String channel) {
        String tag = "";
        if (context != null) {
            SharedPreferences share = context
                .getSharedPreferences(channel + "_open_sdk", Context.MODE_PRIVATE);
            // Both an unsaved value and a null context give "".
            tag = share.getString("login_platform", "");
        }
        return tag;
    }

    public static void saveLastInputPhoneNum(Context context, String channel, String phoneNum) {
        // No null check on context here, and apply makes the write asynchronous.
        SharedPreferences share = context
            .getSharedPreferences(channel + "_open_sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("phone", phoneNum).apply();
    }

    public static String getLastInputPhoneNum(Context context, String channel) {
        SharedPreferences share = context
            .getSharedPreferences(channel + "_open_sdk", Context.MODE_PRIVATE);
        String phone = share.getString("phone", "");
        return phone;
    }

    public static boolean isRealNameRegister(Context context, String gameId, String channel) {
        boolean isRealNameRegister = false;
        if (context != null) {
            SharedPreferences share = context
                .getSharedPreferences(channel + "_open_sdk_store", Context.MODE_PRIVATE);
            return share.getBoolean("realNameRegister" + gameId, false);
        }
        return isRealNameRegister;
    }

    public static void saveRealNameRegisterAsTrue(Context context, String gameId, String channel) {
        if (context == null) {
            return;
        }
        SharedPreferences share = context
            .getSharedPreferences(channel + "_open_sdk_store", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        // Only ever writes true; nothing in this class resets the flag.
        editor.putBoolean("realNameRegister" + gameId, true);
        editor.commit();
    }

    public static boolean isAdults(Context context, String gameId, String channel) {
        if (context != null) {
            SharedPreferences shared = context
                .getSharedPreferences(channel + "_open_sdk_store", Context.MODE_PRIVATE);
            // A missing key reads as false, the same as a stored false; hasAdultKey tells the two
            // apart.
            boolean isAdults = shared.getBoolean("isAdults" + gameId, false);
            return isAdults;
        }
        return false;
    }

    public static void saveIsAdults(Context context, String gameId, boolean isAdultsCopy, String channel) {
        if (context != null) {
            SharedPreferences shared = context
                .getSharedPreferences(channel + "_open_sdk_store", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putBoolean("isAdults" + gameId, isAdultsCopy);
            editor.commit();
        }
    }

    public static boolean hasAdultKey(Context context, String gameId, String channel) {
        if (context != null) {
            SharedPreferences shared = context
                .getSharedPreferences(channel + "_open_sdk_store", Context.MODE_PRIVATE);
            // True once saveIsAdults has run for this game and channel, whatever value it stored.
            return shared.contains("isAdults" + gameId);
        }
        return false;
    }

    public static void saveLastSaveTime(Context context, String channel, String nowTime) {
        if (context != null) {
            SharedPreferences shared = context
                .getSharedPreferences(channel + "_open_sdk_store", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            // One key per channel, not per game.
            editor.putString("gameShowLastTime", nowTime);
            editor.commit();
        }
    }

    public static String getLastSaveTime(Context context, String channel) {
        if (context != null) {
            SharedPreferences shared = context
                .getSharedPreferences(channel + "_open_sdk_store", Context.MODE_PRIVATE);
            return shared.getString("gameShowLastTime", null);
        }
        return null;
    }

    public static void saveShowTip(Context context, String gameId, boolean show, String channel) {
        if (context != null) {
            SharedPreferences shared = context
                .getSharedPreferences(channel + "_open_sdk_store", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putBoolean("gameShow" + gameId, show);
            editor.commit();
        }
    }

    public static boolean hasShowTip(Context context, String gameId, String channel) {
        if (context != null) {
            SharedPreferences shared = context
                .getSharedPreferences(channel + "_open_sdk_store", Context.MODE_PRIVATE);
            // Defaults to true both when nothing is saved and when context is null, so only an
            // explicit false hides the tip.
            return shared.getBoolean("gameShow" + gameId, true);
        }
        return true;
    }

    public static void saveLastStatus(Context context, String gameId, String lastStatus, String channel) {
        if (context != null) {
            SharedPreferences shared = context
                .getSharedPreferences(channel + "_open_sdk_store", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("lastStatus" + gameId, lastStatus);
            editor.commit();
        }
    }

    public static String getLastStatus(Context context, String gameId, String channel) {
        if (context != null) {
            SharedPreferences shared = context
                .getSharedPreferences(channel + "_open_sdk_store", Context.MODE_PRIVATE);
            // Unsaved gives "", but a null context gives null, so callers see two different empty
            // results.
            return shared.getString("lastStatus" + gameId, "");
        }
        return null;
    }

    public static void saveUserPlayGameTime(Context context, String gameId, String playTime, String channel) {
        if (context != null) {
            SharedPreferences shared = context
                .getSharedPreferences(channel + "_open_sdk_store", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("userGameTime" + gameId, playTime);
            editor.commit();
        }
    }

    public static String getUserPlayGameTime(Context context, String gameId, String channel) {
        if (context != null) {
            SharedPreferences shared = context
                .getSharedPreferences(channel + "_open_sdk_store", Context.MODE_PRIVATE);
            String playTime = shared.getString("userGameTime" + gameId, null);
            // Null or empty stored text is normalised to "", as is a null context.
            if (!TextUtils.isEmpty(playTime)) {
                return playTime;
            }
        }
        return "";
    }

    public static void saveRestTimeWithoutUI(Context context, String gameId, long exceptTime, String channel) {
        if (context != null) {
            SharedPreferences shared = context
                .getSharedPreferences(channel + "_open_sdk_store", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            // Stored as a long; the getter returns 0 when unsaved or when context is null.
            editor.putLong("restTime" + gameId, exceptTime);
            editor.commit();
        }
    }

    public static long getRestTimeWithoutUI(Context context, String gameId, String channel) {
        if (context != null) {
            SharedPreferences shared = context
                .getSharedPreferences(channel + "_open_sdk_store", Context.MODE_PRIVATE);
            long endtime = shared.getLong("restTime" + gameId, 0);
            return endtime;
        }
        return 0;
    }

    public static void saveServerTime(Context context, String dataTime) {
        if (context != null) {
            SharedPreferences shared = context
                .getSharedPreferences("open_sdk_store_common", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("servert_time", dataTime);
            editor.commit();
        }
    }

    public static String getServerTime(Context context) {
        if (context != null) {
            SharedPreferences shared = context
                .getSharedPreferences("open_sdk_store_common", Context.MODE_PRIVATE);
            String exceptServerTime = shared.getString("servert_time", "");
            return exceptServerTime;
        }
        return "";
    }

    public static void saveUserDissmissRexlaxDialogTime(Context context, String gameId, long timeStamp, String channel) {
        if (context != null) {
            SharedPreferences shared = context
                .getSharedPreferences(channel + "_open_sdk_store", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            // Stored as a long under "relaxTime" + gameId in the channel's store file, for example
            // "relaxTime123".
            editor.putLong("relaxTime" + gameId, timeStamp);
            editor.commit();
        }
    }
}
