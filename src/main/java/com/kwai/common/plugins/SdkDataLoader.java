/*
 * Boots the SDK's extension points from manifest meta-data and an XML asset. init runs once: it
 * creates application listeners from meta-data and lets them attach in the main process. It then
 * registers the plugin registry as handler for plugin elements and parses the asset. Last, it
 * instantiates a built-in list of plugin classes and any names queued through addDefaultPlugin.
 * Plugins are created by reflection, and a class is skipped when an instance of it is already
 * registered, so an XML-declared plugin takes precedence over the built-in one.
 */
package com.kwai.common.plugins;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;

import com.kwai.common.IApplicationListener;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.utils.AllInSdkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SdkDataLoader {
    private static final String TAG = "SdkDataLoader";
    private static final String APP_SDK = "Application_SDK";
    private static final String APP_GAME = "Application_GAME";

    /**
     * Set only after every step of init finishes; it also switches addDefaultPlugin from queueing
     * names to loading them at once.
     */
    private static boolean hasLoadPlugins = false;
    /**
     * Maps an XML element name to its handlers in registration order.
     */
    public static Map<String, ArrayList<IDataHandlerCallBack>> sDataHandlerMap = new HashMap<String, ArrayList<IDataHandlerCallBack>>(2);

    public static void addDefaultPlugin(List<String> pluginClazzList) {
        if (pluginClazzList == null || pluginClazzList.size()<=0) {
            return;
        }
        // Before init, names are only queued, without duplicates; for example, queuing "a.X" twice
        // stores it once.
        if (!hasLoadPlugins) {
            for (String name : pluginClazzList) {
                if (!sDefaultPlugins.contains(name)) {
                    sDefaultPlugins.add(name);
                }
            }
        }else {
            // After init, names not already queued are loaded at once. They are not added to the
            // queue, and loadPlugin skips any class that already has an instance.
            List<String> newPluginList = new ArrayList<String>();
            for (String name : pluginClazzList) {
                if (!sDefaultPlugins.contains(name)) {
                    newPluginList.add(name);
                }
            }
            loadPlugin(newPluginList);
        }
    }

    public static void init() {

        if (!hasLoadPlugins) {
            Flog.d(TAG, "load start");
            loadApplication(KwaiGameSDK.getApplicationContext());
            // Attach callbacks go only to listeners in the main process, although listeners are
            // created in every process.
            if (AllInSdkUtil.isMainProcess(KwaiGameSDK.getApplicationContext())) {
                for (IApplicationListener application : KwaiGameSDK.getApplications()) {
                    application.onProxyAttachBaseContext(KwaiGameSDK.getApplicationContext());
                }
            }

            // Must come before loadPluginInfo; otherwise plugin elements in the XML have no
            // handler and are ignored.
            SdkDataLoader.register(PluginsManager.getInstance());
            loadPluginInfo();
            // Runs after the XML pass so that a class already created from XML is not instantiated
            // again.
            loadPluginDefault();
            loadPlugin(sDefaultPlugins);
            hasLoadPlugins = true;
            Flog.d(TAG, "load finish");
        }
    }

    private static List<String> sDefaultPlugins = new ArrayList<String>();

    private static void loadPluginDefault() {
        List<String> pluginsList = new ArrayList<String>();

        // Plain class names resolved at run time, so any of these may be absent from the build.
        pluginsList.add("com.kwai.common.internal.upgrade.KwaiUpgrade");
        pluginsList.add("com.kwai.sdk.KwaiCash");
        pluginsList.add("com.kwai.allinsdk.baseactivemonitor.ActiveMonitorPluginImpl");
        pluginsList.add("com.kwai.opensdk.autorenewal.AutoRenewal");
        pluginsList.add("com.kwai.allin.box.KBox");
        pluginsList.add("com.kwai.allin.ad.AdImpl");
        pluginsList.add("com.kwai.opensdk.systemvideorecord.SystemVideoRecordPlugin");
        pluginsList.add("com.kwai.opensdk.videorecord.GameVideoRecordPlugin");
        pluginsList.add("com.kwai.common.push.PushImpl");
        pluginsList.add("com.kwai.sdk.liveroom.LiveRoomImpl");
        pluginsList.add("com.kwai.opensdk.live.GameLiveApi");
        pluginsList.add("com.kwai.sdk.security.SecurityAPI");
        pluginsList.add("com.kwai.sdk.share.ShareImpl");
        pluginsList.add("com.kwai.opensdk.voip.VoipClient");
        pluginsList.add("com.kuaishou.messagesdk.MessageSdkInitPlugin");
        pluginsList.add("com.kwai.opensdk.kwaigame.internal.sensitive.SensitiveImpl");
        pluginsList.add("com.kwai.opensdk.share.ShareManager");
        pluginsList.add("com.kwai.sdk.allin.weapon.KweaponImpl");
        pluginsList.add("com.kwai.allin.remoteconfig.RemoteConfigImpl");
        pluginsList.add("com.kwai.opensdk.allin.channelphonebind.ChannelPhoneBindImpl");

        for (String className : pluginsList) {
            // Any throwable, including a class absent from the build, skips the name silently;
            // only instantiation and access failures are logged.
            try {
                Class<?> clazz = Class.forName(className);
                Object obj = PluginsManager.getInstance().getPluginInstance(clazz);
                // getPluginInstance also matches subclasses and may return the default creator's
                // object; in either case nothing new is added.
                if (obj == null) {
                    Flog.d("plugin", "default plugin is null");
                    try {
                        PluginsManager.getInstance().addPlugin(className, clazz.newInstance());
                    }catch (InstantiationException e) {
                        Flog.d("plugin", "default plugin add error");
                    }catch (IllegalAccessException e) {
                        Flog.d("plugin", "default plugin add error");
                    }
                }
            }catch (Throwable ex) {
            }
        }
    }

    private static void loadPlugin(List<String> pluginClazzList) {
        if (pluginClazzList != null && pluginClazzList.size() > 0) {
            for (String className : pluginClazzList) {
                // Only ClassNotFoundException is swallowed; a constructor throwing an unchecked
                // exception, or a linkage error, propagates to the caller.
                try {
                    Class<?> clazz = Class.forName(className);
                    Object obj = PluginsManager.getInstance().getPluginInstance(clazz);
                    if (obj == null) {
                        try {
                            Flog.i(TAG, "plugin from default:" + className);
                            PluginsManager.getInstance().addPlugin(className, clazz.newInstance());
                        }catch (InstantiationException e) {
                            Flog.d("plugin", "default plugin add error");
                        }catch (IllegalAccessException e) {
                            Flog.d("plugin", "default plugin add error");
                        }
                    }
                } catch (ClassNotFoundException e) {

                }
            }
        }
    }

    private static void loadApplication(Application context){
        Bundle metaData = loadMetaData(context);
        Flog.d(TAG, "loadApplication");
        // APP_SDK holds comma-separated class names with empty pieces skipped: "a.B,,.C" gives a.B
        // and .C, added in that order and before the APP_GAME listener.
        if (metaData.containsKey(APP_SDK)) {
            String appName = metaData.getString(APP_SDK);
            String[] appNames = appName.split(",");
            if (appNames != null) {
                for (String name: appNames) {
                    if (!TextUtils.isEmpty(name)) {
                        Flog.d("loadApp", "Application:"+name);
                        IApplicationListener application = newApplicationInstance(context, name);
                        if (application != null) {
                            KwaiGameSDK.addApplication(application);
                        }else {
                            Flog.d("loadApp", "fail:"+name);
                        }
                    }
                }
            }
        }
        if (metaData.containsKey(APP_GAME)) {
            // APP_GAME names a single class and is not split on commas.
            String name = metaData.getString(APP_GAME);
            IApplicationListener application = newApplicationInstance(context, name);
            if (application != null) {
                KwaiGameSDK.addApplication(application);
            }
        }
    }

    private static IApplicationListener newApplicationInstance(Application app, String applicationName) {
        IApplicationListener application = null;
        if (applicationName != null && !TextUtils.isEmpty(applicationName)) {
            // A leading dot makes the name relative to the package: ".MyApp" in package p.q
            // becomes p.q.MyApp.
            if ( applicationName.startsWith(".")) {
                applicationName = app.getPackageName() + applicationName;
            }
            try {
                Class<?> applicationClazz = Class.forName(applicationName);
                application = (IApplicationListener)applicationClazz.newInstance();
            }catch (Throwable e) {
                Flog.logException(e);
            }
        }
        return application;
    }

    public static Bundle loadMetaData(Context context) {
        Flog.d(TAG,"loadMetaData");
        try {
            // GET_META_DATA is needed for metaData to be filled in.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null
                    && appInfo.metaData != null) {
                return appInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Flog.e(TAG, "" + e.getMessage());
        }
        // Never returns null, so callers can query the bundle without a check.
        return new Bundle();
    }

    private static void loadPluginInfo(){
        Flog.d(TAG,"loadPluginInfo");
        ContextWrapper context = KwaiGameSDK.getApplicationContext();
        if (context == null) {
            Flog.e(TAG, "context is null");
            return;
        }
        InputStream in = null;
        try {
            // The config is read from the asset allin_plugin_config.xml; without it no XML plugins
            // are registered, and init continues.
            AssetManager asset = context.getAssets();
            in = asset.open("allin_plugin_config.xml");
        }catch(Exception ex) {
            Flog.e(TAG, " open assets fail " + ex.getMessage());
            return;
        }
        if (in == null) {
            Flog.e(TAG, "fail to load config.xml");
            return;
        }
        XmlPullParser xmlParser = Xml.newPullParser();
        // A parse or read error stops the pass, but handlers already called keep what they
        // registered.
        try {
            xmlParser.setInput(in,"UTF-8");
            int evtType = xmlParser.getEventType();
            while (evtType != XmlPullParser.END_DOCUMENT) {
                // Each start tag, at any depth, is sent to every handler registered for its name,
                // with the parser on that tag so its attributes can be read.
                if (evtType == XmlPullParser.START_TAG) {
                    String tag = xmlParser.getName();
                    List<IDataHandlerCallBack> handlerList = sDataHandlerMap.get(tag);
                    if (handlerList != null) {
                        for (IDataHandlerCallBack handler : handlerList) {
                            handler.handler(xmlParser);
                        }
                    }
                }
                evtType = xmlParser.next();
            }
        }catch (XmlPullParserException e) {
            Flog.e(TAG, "" + e.getMessage());
        }catch (IOException e) {
            Flog.e(TAG, "" + e.getMessage());
        }
    }

    public static void register(IDataHandlerCallBack dataHandler) {
        if (dataHandler != null) {
            // Appends without a duplicate check, so a handler registered twice is called twice per
            // matching tag.
            ArrayList<IDataHandlerCallBack> list = sDataHandlerMap.get(dataHandler.handlerTag());
            if (list == null) {
                list = new ArrayList<IDataHandlerCallBack>();
                sDataHandlerMap.put(dataHandler.handlerTag(), list);
            }
            list.add(dataHandler);
        }
    }
}
