/*
 * Keeps the process-wide registry of plugin instances and finds them by type. Instances come
 * either from addPlugin or from the "plugin" elements of the XML config, which this class parses
 * as a registered data handler. Only the XML-created instances also go into the list that
 * getPluginList() returns. Lookups by type scan every registered plugin and ask the optional
 * default creator only when none matches.
 */
package com.kwai.common.plugins;

import android.text.TextUtils;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.plugins.interfaces.IPlugin;
import com.kwai.common.plugins.interfaces.ISdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PluginsManager implements IDataHandlerCallBack {

	private static final String TAG = "PluginsManager";
	/**
	 * Every registered plugin in insertion order, including those added through addPlugin.
	 */
	private List<Plugin> pluginImpls;
	/**
	 * Only plugins created from XML elements.
	 */
	private List<Plugin> checkPluginImpls;
    private DefaultPluginCreator mDefaultPluginCreator;
	private PluginsManager() {
		pluginImpls = new ArrayList<Plugin>(15);
		checkPluginImpls = new ArrayList<Plugin>(15);
	}

	private <T> T findInstanceFromList(Class<T> clazz) {
		Object instance = null;
		if (pluginImpls != null && pluginImpls.size() > 0) {
			Iterator<Plugin> iter = pluginImpls.iterator();
			while (iter.hasNext()){

				Plugin plugin = iter.next();
				// The loop never stops early, so when several plugins match, the last one
				// registered is returned.
				if (clazz.isInstance(plugin.plugin)) {
					instance = plugin.plugin;
				}
			}
		}
		// The default creator is asked only when nothing in the list matches; its result is not
		// added to the list.
		if (instance == null && mDefaultPluginCreator != null){
            Object obj = mDefaultPluginCreator.getPlugin(clazz);
            if (obj != null){
                return (T)obj;
            }
        }
		return (T)instance;
	}
	
	//单例模式
	private static PluginsManager sInstance = new PluginsManager();
	public static PluginsManager getInstance() {
		return sInstance;
	}

	public void addPlugin(String key, Object obj) {
		Plugin plugin = new Plugin();
		plugin.clazz = key;
		plugin.plugin = obj;
		// There is no duplicate check: adding the same key twice keeps both entries.
		pluginImpls.add(plugin);
	}

	public IPlugin getPlugin(int pluginFlag) {
		IPlugin plugin = null;
		if (pluginImpls != null && pluginImpls.size() > 0) {
			Iterator<Plugin> iter = pluginImpls.iterator();
			while (iter.hasNext()){

				Plugin pluginImpl = iter.next();
				// Compares against the Plugin wrapper's hashCode, which Plugin does not override,
				// so the flag must come from that same wrapper object's hashCode.
				if (pluginImpl.hashCode() == pluginFlag && pluginImpl.plugin instanceof IPlugin) {
					return (IPlugin) pluginImpl.plugin;
				}
			}
		}
		return plugin;
	}
	
	public <T> T getPluginInstance(Class<T> clazz) {
		return findInstanceFromList(clazz);
	}
	
	public List<Plugin> getPluginList() {
		return checkPluginImpls;
	}
	
	public ISdk getSdkImpl() {
		ISdk sdk = null;
		if (pluginImpls != null && pluginImpls.size() > 0) {
			Iterator<Plugin> iter = pluginImpls.iterator();
			while (iter.hasNext()){
				Plugin plugin = iter.next();
				if (ISdk.class.isInstance(plugin.plugin)) {
					sdk = (ISdk)plugin.plugin;
				}
			}
		}
        if (sdk == null && mDefaultPluginCreator != null){
            Object obj = mDefaultPluginCreator.getPlugin(ISdk.class);
            if (obj != null){
                sdk = (ISdk)obj;
            }
        }
        return sdk;
	}

	@Override
	public String handlerTag() {
		return "plugin";
	}

	@Override
	public void handler(XmlPullParser xmlParser) {
		String name = xmlParser.getAttributeValue("", "name");
		if (!TextUtils.isEmpty(name)) {
			try {
				Object obj;
				try {
					Class<?> clazz = Class.forName(name);
					// Needs a public no-argument constructor; any exception here is logged and the
					// element is skipped.
					obj = clazz.newInstance();
				} catch (Exception e) {
					Flog.e("reflect", "" + e.getMessage());
					return;
				}
				Plugin plugin = new Plugin();
				plugin.clazz = name;
				// desc is read only when the element has more than two attributes, so an element
				// carrying just name and desc keeps desc null.
				if (xmlParser.getAttributeCount() > 2) {
					plugin.desc = xmlParser.getAttributeValue("", "desc");
				}
				plugin.plugin = obj;
				pluginImpls.add(plugin);
				checkPluginImpls.add(plugin);
			}catch (Exception e) {
				Flog.e(TAG, " instance plugins error,className: " + name + " " + e.getMessage());
				return;
			}catch (Error e) {
				Flog.e(TAG, " instance plugins error,className: " + name + " " + e.getMessage());
			}
		}
		Flog.d(TAG, "plugin from xml:" + name);
	}

    /**
     * 获取所有实现
     */
    public <T> List<T> getPluginList(Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (pluginImpls != null && pluginImpls.size() > 0) {
            Iterator<Plugin> iter = pluginImpls.iterator();
            while (iter.hasNext()){
                Plugin plugin = iter.next();
                if (clazz.isInstance(plugin.plugin)) {
                    list.add((T)plugin.plugin);
                }
            }
        }
        // The creator serves only the empty case and adds at most one element.
        if (list.isEmpty() && mDefaultPluginCreator != null){
            Object obj = mDefaultPluginCreator.getPlugin(clazz);
            if (obj != null){
                list.add((T)obj);
            }
        }
        return list;
    }

    public void setDefaultPluginCreator(DefaultPluginCreator mDefaultPluginCreator) {
        this.mDefaultPluginCreator = mDefaultPluginCreator;
    }

    public interface DefaultPluginCreator<T>{
        public T getPlugin(Class<T> clazz);
    }

    public static final int PLUGIN_TYPE_LIVEROOM = 11;
    public static final int PLUGIN_TYPE_SYS_VIDEO_RECORD = 12;
    public static final int PLUGIN_TYPE_GAME_VIDEP_RECORD = 13;
    public static final int PLUGIN_TYPE_GAMELIVE = 4;
    public static final int PLUGIN_TYPE_VOIP = 5;
    public static final int PLUGIN_TYPE_MESSAGE_SDK = 6;
}
