/*
 * Loads ad SDK code at runtime from files bundled under the all_plugin asset path. load copies
 * either the single asset all_plugin or every entry of the all_plugin asset directory into the
 * app's private plugin directory. It then builds a DexClassLoader over the copies and swaps it
 * into the framework's loaded-package record by reflection before notifying a PluginListener. A
 * static state field allows loading only once per process, and loadAd wires this up for the ad API
 * by reloading ADApi once loading finishes.
 */
package com.kwai.allin.ad;

import android.content.Context;
import android.content.res.AssetManager;

import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.utils.AdPluginUtil;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Plugin Manager
 */
public class AdPm {
    private static final String TAG = AdPm.class.getSimpleName();
    private static final String AD_PLUGIN_PATH = "all_plugin";
    private static final String PLUGIN = "plugin";
    private static final int STATE_ERROR = -1;
    private static final int STATE_NONE = 0X0;
    private static final int STATE_LOADING = 0X1;
    private static final int STATE_FINISH = 0X2;
    /**
     * Static, and moves from NONE to LOADING to FINISH. It stays LOADING when load returns early
     * or throws. It ends at ERROR only if building the class loader throws after no file was
     * copied.
     */
    private static int mState = STATE_NONE;

    private AdPm() {

    }

    public static AdPm getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder delays creating the singleton until getInstance is first called, relying on the JVM's
     * one-time class initialisation.
     */
    private static final class Holder {
        private static final AdPm INSTANCE = new AdPm();
    }

    /**
     * Rejects a null context, then runs load with a listener that only logs. The exception is
     * onLoadFinish, which calls ADApi.reload with context.getClassLoader(), read after
     * setApkClassLoader has run.
     */
    public void loadAd(final Context context) {
        Log.d(TAG, "loadAd .....");
        if (context == null) {
            throw new NullPointerException("AdPm.loadAd(Context context) context cannot be null !!!");
        }
        load(context, new PluginListener() {
            @Override
            public void onLoadStart() {
                Log.d(TAG, "begin load ad plugin...");
            }

            @Override
            public void onLoadFinish(ClassLoader classLoader) {
                Log.d(TAG, "load ad plugin finish");
                ADApi.reload(context.getClassLoader());
                Log.d(TAG, "reload finish.....");
            }

            @Override
            public void onLoadError(String msg) {
                Log.e(TAG, "load ad plugin error: " + msg);
            }
        });
    }

    public void load(Context context, PluginListener listener) {
        // Only the first call proceeds. Once mState has left NONE, later calls get
        // onLoadError("call init repeat") and load nothing. ERROR (-1) is the one state that lets
        // a later call through.
        if (mState > STATE_NONE) {
            Log.e(PLUGIN, "call init repeat");
            if (listener != null) {
                listener.onLoadError("call init repeat");
            }
            return;
        }
        try {
            mState = STATE_LOADING;
            AssetManager assetsManager = context.getAssets();
            Log.d(PLUGIN, Arrays.deepToString(assetsManager.list("")));
            InputStream pluginApk = null;
            // Copies go to the app's private directory named plugin, which getDir creates if it is
            // missing. The same directory also receives the DexClassLoader's optimized output.
            File pluginDir = context.getDir(PLUGIN, Context.MODE_PRIVATE);
            StringBuilder pluginPaths = new StringBuilder();
            // Opening all_plugin as a single file is tried first. If that fails, pluginApk stays
            // null and the entries listed under all_plugin are used instead.
            try {
                pluginApk = assetsManager.open(AD_PLUGIN_PATH);
            } catch (Exception e) {
                Log.e(PLUGIN, "cannot open assets all_plugin file !!!");
            }
            String[] apks = assetsManager.list(AD_PLUGIN_PATH);
            // No plugin file and no plugin entries means return with no listener callback at all.
            if (pluginApk == null && (apks == null || apks.length <= 0)) {
                Log.d(TAG, "dex plugin is null ......");
                return;
            }
            // Directory layout: each entry is copied under its own name, and only entries whose
            // copy succeeds join the path list. A failure on one entry is swallowed and the rest
            // continue. onLoadStart fires only in this branch.
            if (pluginApk == null) {
                if (listener != null) {
                    listener.onLoadStart();
                }
                Log.e(PLUGIN, "find plugin file");
                for (String apk : apks) {
                    String assetPath = AD_PLUGIN_PATH + "/" + apk;
                    try {
                        InputStream is = assetsManager.open(assetPath);
                        File dest = new File(pluginDir, apk);
                        if (AdPluginUtil.copyTo(is, dest)) {
                            pluginPaths.append(new File(pluginDir, apk).getAbsolutePath()).append(File.pathSeparator);
                        }
                    } catch (Exception e) {

                    }
                }
            } else {
                // Single-file layout: the asset is copied as pluginDir/all_plugin and becomes the
                // one class path entry.
                File pluginFile = new File(pluginDir, AD_PLUGIN_PATH);
                if (AdPluginUtil.copyTo(pluginApk, pluginFile)) {
                    pluginPaths.append(pluginFile.getAbsolutePath()).append(File.pathSeparator);
                }
            }
            // Paths are joined with File.pathSeparator and the trailing separator is removed. For
            // example, copies a.apk and b.apk give "<dir>/a.apk:<dir>/b.apk" on Android, where the
            // separator is ':'. If no copy succeeded, mState becomes ERROR but the loader is still
            // built over an empty path.
            if (pluginPaths.length() > 0) {
                pluginPaths.deleteCharAt(pluginPaths.length() - 1);
                Log.d(PLUGIN, pluginPaths.toString());
            } else {
                mState = STATE_ERROR;
            }
            // Native libraries resolve from the app's own native library directory. The parent is
            // this class's loader, so parent delegation looks there before the plugin files.
            String libPath = context.getApplicationInfo().nativeLibraryDir;
            DexClassLoader classloader = new DexClassLoader(pluginPaths.toString(), pluginDir.getAbsolutePath(), libPath, getClass().getClassLoader());
            // FINISH is recorded before the loader swap and the callback. An exception thrown from
            // onLoadFinish therefore reaches onLoadError with the state still FINISH.
            mState = STATE_FINISH;
            // 插桩
            setApkClassLoader(context, classloader);
            if (listener != null) {
                listener.onLoadFinish(classloader);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onLoadError(e.getMessage());
            }
        }
    }

    /**
     * Gets ActivityThread.currentActivityThread() and reads its mPackages map. It then takes the
     * LoadedApk for this package out of its WeakReference and overwrites that LoadedApk's
     * mClassLoader with the plugin loader. Any failure, such as a cleared reference or a missing
     * field, is printed and ignored, and the existing loader stays in place.
     */
    private void setApkClassLoader(Context context, ClassLoader pluginClassLoader) {
        try {
            Class<?> activity_thread_clz = Class.forName("android.app.ActivityThread");
            Object currentActivityThread = activity_thread_clz.getMethod("currentActivityThread").invoke(null);
            Field mPackagesFiled = activity_thread_clz.getDeclaredField("mPackages");
            mPackagesFiled.setAccessible(true);
            Object mPackages = mPackagesFiled.get(currentActivityThread);
            mPackagesFiled.setAccessible(false);
            Method get = mPackages.getClass().getMethod("get", Object.class);
            WeakReference loadedApkWeakReference = (WeakReference) get.invoke(mPackages, context.getPackageName());
            Object mLoadedApkObj = loadedApkWeakReference.get();
            Field mClassLoaderField = mLoadedApkObj.getClass().getDeclaredField("mClassLoader");
            mClassLoaderField.setAccessible(true);
            mClassLoaderField.set(mLoadedApkObj, pluginClassLoader);
            mClassLoaderField.setAccessible(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for load: onLoadStart for the directory layout only, onLoadFinish with the new
     * loader after the swap, and onLoadError for a repeat call or any exception.
     */
    public interface PluginListener {
        void onLoadStart();

        void onLoadFinish(ClassLoader classLoader);

        void onLoadError(String msg);
    }

}
