/*
 * Static helpers for the SDK. They read asset files, resolve the current process name and whether
 * it is the main process, and look up IP addresses locally or from a server. They also read
 * manifest metadata, derive file names and MIME types, detect tablets, and read a trailer appended
 * to the installed APK. No state is kept between calls. Most helpers catch failures, log them and
 * return null or an empty value instead of throwing.
 */
package com.kwai.common.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.permission.PermissionRemindManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AllInSdkUtil {

    /**
     * Byte size of the little-endian length field stored just before the magic string at the end
     * of the APK.
     */
    static final int LEN_BYTE_DATA = 2;

    /**
     * Keeps only lines that split on '=' into exactly two parts, and trims both parts. ' a = b '
     * gives a->b, while 'a=b=c', 'a=' and a line without '=' are dropped. A later duplicate key
     * overwrites an earlier one. Any failure gives an empty map, never null.
     */
    public static Map<String, String> getAssetConfigLines(Context mContext, String assetFile) {
        BufferedReader bf = null;
        InputStreamReader inputReader = null;
        try {
            inputReader = new InputStreamReader(
                    mContext.getAssets().open(assetFile));
            bf = new BufferedReader(inputReader);
            String str;
            Map<String, String> resut = new HashMap<String, String>();
            while ((str = bf.readLine()) != null) {

                String[] mps = str.trim().split("=");
                if (mps.length == 2) {
                    resut.put(mps[0].trim(), mps[1].trim());
                }
            }
            return resut;
        } catch (Throwable e) {
            Flog.logException(e);
            return new HashMap<String, String>();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    Flog.logException(e);
                }
            }
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    Flog.logException(e);
                }
            }
        }
    }

    /**
     * Joins all lines with their line breaks removed, so a multi-line file comes back as one line.
     * Returns null on any failure, not an empty string.
     */
    public static String getAssetConfigs(Context mContext, String assetFile) {
        BufferedReader bf = null;
        InputStreamReader inputReader = null;
        try {
            inputReader = new InputStreamReader(
                    mContext.getAssets().open(assetFile));
            bf = new BufferedReader(inputReader);
            String str;
            StringBuffer result = new StringBuffer();
            while ((str = bf.readLine()) != null) {
                result.append(str);
            }
            return result.toString();

        } catch (Throwable e) {
            Flog.logException(e);

        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    Flog.logException(e);

                }
            }
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    Flog.logException(e);

                }
            }
        }
        return null;

    }

    /**
     * Before the global config is loaded, or while the privacy dialog applies and has not been
     * agreed, only reflection is used. Otherwise it matches myPid against the running app
     * processes and returns null if the service, the list or a match is missing.
     */
    public static String getCurProcessName(Context context) {
        // 全局配置尚未加载时，通过反射获取进程名
        if (TextUtils.isEmpty(DataUtil.getGlobalConfig())) {
            return getCurrentProcessNameByActivityThread();
        }

        // 隐私政策未同意时，同样通过反射获取进程名
        if (ConfigTask.isShowPrivacyDialog() && !PermissionRemindManager.getInstance().getPrivacyAgreeState()) {
            return getCurrentProcessNameByActivityThread();
        }

        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null || mActivityManager.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 反射获取进程名
     */
    private static String getCurrentProcessNameByActivityThread() {
        // Calls the static method with no arguments. A non-String result or any reflection failure
        // leaves null, which is logged and returned.
        String processName = null;
        try {
            // 通过反射调用ActivityThread.currentProcessName()
            @SuppressLint("PrivateApi")
            Method m = Class.forName(
                    "android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            m.setAccessible(true);
            Object o = m.invoke(null, new Object[0]);
            if (o instanceof String) {
                processName = (String) o;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        Flog.d("AllinSdkUtil", "getCurrentProcessNameByActivityThread: " + processName);
        return processName;
    }

    /**
     * Does not check the mount state; isMounted is the separate check.
     */
    public static String getDirPath() {
        String dir = null;
        dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        return dir;
    }

    /**
     * 根据文件路径获取文件名(包括后缀)
     */
    public static String getFileNameWithSuffix(String filepath) {
        // Returns the text after the last '/': '/sdcard/a/b.png' gives 'b.png'. A path with no '/'
        // and a path ending in '/' both give an empty string.
        String result = "";
        if (TextUtils.isEmpty(filepath)) {
            return result;
        }
        int pos = filepath.lastIndexOf("/");
        if (pos != -1) {
            result = filepath.substring(pos + 1);
        }
        return result;
    }

    /**
     * Answers only while the active network is connected. On mobile data it returns the first
     * non-loopback IPv4 address from any interface, in enumeration order. On Wi-Fi it formats
     * WifiManager's int address. Other network types and failures give null.
     */
    public static String getIPAddress(Context context) {
        NetworkInfo info = null;
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return null;
        }
        info = conn.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                            .hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                                .hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    return null;
                }
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ip = wifiInfo.getIpAddress();
                return intIP2StringIP(ip);
            }
        }
        return null;
    }

    /**
     * Checks only against Object, so any loadable class with an accessible no-arg constructor is
     * returned; failures give null.
     */
    public static Object getImpl(String clazz) {
        return getImpl(clazz, Object.class);
    }

    /**
     * 获取服务端统计的网络请求IP
     */
    public static String getIpFromNet() {
        String result = "";
        Request.Builder requestBuild = OkHttpManager.getDefaultRequestBuild()
                .get().url("https://center-api.game.example/rest/w/game/center/pay/ip");

        try {
            Call call = OkHttpManager.getOkHttpClient(null).newCall(requestBuild.build());
            Response response = call.execute();
            if (response != null && response.isSuccessful()) {
                String jsonStr = response.body().string();
                if (!TextUtils.isEmpty(jsonStr)) {
                    result = jsonStr.replaceAll("\"", "").trim();
                }
            }
        } catch (Exception e) {
            Flog.e("AllinSdkUtil", e.getMessage());
            Flog.logException(e);
        }

        return result;
    }

    /**
     * String.valueOf turns a missing key into the text 'null', and a numeric value into its
     * digits. A real null comes only when the context, package manager, application info or
     * metadata bundle is missing, or the lookup fails.
     */
    public static String getMetaDataByKey(String key) {
        if (GlobalData.getContext() != null) {
            PackageManager packageManager = GlobalData.getContext().getPackageManager();
            if (packageManager != null) {
                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(GlobalData.getContext().getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        Bundle bundle = applicationInfo.metaData;
                        if (bundle != null) {
                            return String.valueOf(bundle.get(key));
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
        return null;
    }

    /**
     * 获取文件后缀名(文件类型)
     */
    public static String getMimeType(String filepath) {
        // Uses the text after the last '.' as the extension; with no '.', the whole path is used.
        // An unknown extension gives null from MimeTypeMap, while empty input gives an empty
        // string.
        String result = "";
        if (TextUtils.isEmpty(filepath)) {
            return result;
        }
        String subfix = filepath.substring(filepath.lastIndexOf('.') + 1);
        result = MimeTypeMap.getSingleton().getMimeTypeFromExtension(subfix);
        return result;
    }

    /**
     * Unlike getAssetConfigLines, Properties.load handles comments, escapes and ':' separators.
     * Returns null on failure, not an empty Properties.
     */
    public static Properties getProperties(Context mContext, String assetFile) {
        Properties pro = new Properties();

        InputStreamReader inputReader = null;
        try {
            inputReader = new InputStreamReader(
                    mContext.getAssets().open(assetFile));
            pro.load(inputReader);
            return pro;
        } catch (Throwable e) {
            Flog.logException(e);
        } finally {
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    Flog.logException(e);
                }
            }
        }
        return null;
    }

    /**
     * The lowest byte is the first octet: 0x0101A8C0 gives 192.168.1.1. Each byte is masked with
     * 0xFF, so sign extension from a negative int never shows.
     */
    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
                + (ip >> 24 & 0xFF);
    }

    /**
     * 判断是否主进程
     */
    public static boolean isMainProcess(Context context) {
        // The name must equal the package name, so 'pkg:remote' is false. A name that cannot be
        // resolved (null or empty) is treated as the main process.
        String packageName = context.getPackageName();
        String processName = getCurProcessName(context);
        Flog.d("AllInUtil", "processName:" + processName);
        if (!TextUtils.isEmpty(processName)) {
            if (!processName.equals(packageName)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());
    }

    /**
     * True only with no phone radio and a screen size class of large or larger, so a tablet with
     * telephony reports false.
     */
    public static boolean isPad(Context context) {
        return noPhoneFun(context)
                && (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * A missing TelephonyManager counts as having a phone, which makes isPad false.
     */
    private static boolean noPhoneFun(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) return false;
        return tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * 从Uri中解析出文件路径
     */
    public static String parseFilePath(Context context, Uri uri) {
        // Returns the DATA column of the first row. Null cursors, empty results and other
        // exceptions are logged and give null, and a returned cursor is closed in finally.
        String filePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
        } catch (Exception e) {
            Log.e("AllInSdkUtil", "error parse uri:" + (uri != null ? uri.toString() : ""));
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return filePath;
    }

    /**
     * Writes only when json and value are non-null and NoneUtil.isValidString accepts the key;
     * otherwise it does nothing. A JSONException, for example from a NaN number, is printed, not
     * thrown.
     */
    public static void putJson(JSONObject json, String key, Object value) {
        if (json != null && NoneUtil.isValidString(key) && value != null) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取Apk文件是否携带额外信息
     *
     * @param magic 文件末尾的标识串
     * @return 附加信息，没有时为空字符串
     */
    public static String readAppendInfoInAPKFile(String magic) {
        String apkInfo = "";

        // The expected tail of the APK is [data][2-byte little-endian length][magic]. For a
        // 1000-byte file and 8-char magic, the magic is read at 992, the length at 990, and a
        // length of 50 puts the data at 940.
        final String sourceDir = GlobalData.getContext().getApplicationContext().getPackageResourcePath();
        File apkfile = new File(sourceDir);
        if (apkfile.exists()) {
            try {
                RandomAccessFile randomFile = new RandomAccessFile(apkfile, "r");
                FileChannel fileChannel = randomFile.getChannel();

                long pos = randomFile.length() - magic.length();
                String magicStr = null;
                //check the signature
                fileChannel.position(pos);
                // magic must be single-byte characters, because its char count is used as its byte
                // length when positioning.
                ByteBuffer magicBuffer = ByteBuffer.allocate(magic.length());
                fileChannel.read(magicBuffer);

                magicBuffer.order(ByteOrder.LITTLE_ENDIAN);  //设置字节顺序，这个影响了Short和Int的结果
                magicStr = new String(magicBuffer.array(), Charset.forName("UTF-8"));

                // A mismatch means nothing was appended, so the empty string is returned.
                if(!magicStr.equals(magic)){
                    Flog.e("AllIn_", "\uff01\uff01magic sign in " + sourceDir + " is " + magicStr);
                    return apkInfo;
                }

                //获取附加信息的长度
                pos = pos - LEN_BYTE_DATA;
                fileChannel.position(pos);

                magicBuffer = ByteBuffer.allocate(LEN_BYTE_DATA);
                fileChannel.read(magicBuffer);

                magicBuffer.order(ByteOrder.LITTLE_ENDIAN);
                short dataLen = magicBuffer.getShort(0);

                //获取附加信息的内容
                pos = pos - dataLen;
                // The appended data must fit in 32767 bytes. Any exception from a larger length or
                // a short file is caught and yields the empty string.
                fileChannel.position(pos);

                magicBuffer = ByteBuffer.allocate(dataLen);
                fileChannel.read(magicBuffer);

                magicBuffer.order(ByteOrder.LITTLE_ENDIAN);
                magicStr = new String(magicBuffer.array(), Charset.forName("UTF-8"));

                if (!TextUtils.isEmpty(magicStr)) {
                    apkInfo = magicStr;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return apkInfo;
    }

    /**
     * Creates the class by name through its no-arg constructor and returns it only if it is an
     * instance of type. An empty name, a load or construction failure, or a type mismatch each
     * give null.
     */
    public static <T> T getImpl(String clazz, Class<T> type) {
        if (TextUtils.isEmpty(clazz)) {
            return null;
        }
        try {
            Class<?> ns = Class.forName(clazz);
            Object instance = ns.newInstance();
            if (type.isInstance(instance)) {
                return (T) instance;
            }
            Flog.d("getImpl", "class error " + type + " / " + instance.getClass().getName());
            return null;
        } catch (Throwable e) {
            Flog.d("getImpl", " instance class error,className: " + clazz);
            return null;
        }
    }

}
