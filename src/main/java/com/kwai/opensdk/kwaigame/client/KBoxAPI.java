package com.kwai.opensdk.kwaigame.client;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 
 * <p>Description: 快宝盒API  </p>
 *
 */
public abstract class KBoxAPI {

    /**
     * This class never assigns it. getInstance returns whatever a subclass or same-package code
     * stored, or null before that, so callers must check.
     */
    protected static KBoxAPI api;

    /**
     * 获取单例
     * @return
     */
    public static KBoxAPI getInstance(){
        return api;
    }

    /**
     * 获取游戏id
     * @return
     */
    public abstract String getGameID();

    /**
     * 获取新的任务
     * @param taskId
     * @return
     */
    public abstract Object getNewTask(String taskId);

    /**
     * 广告上报曝光
     * @param taskId
     * @param task
     */
    public abstract void reportExposure(String taskId,Object task);

    /**
     * 广告上报点击
     * @param task
     * @param jumpAdIfNotInstallAPP
     */
    public abstract void doTask(final Object task, final boolean jumpAdIfNotInstallAPP);

    /**
     * 获取广告显示的view
     * @param task
     * @param adId
     * @param listener
     * @return
     */
    public abstract Object createUI(Object task,Map<String,String> adId, View.OnClickListener listener);

    /**
     * 初始化
     * @param activity
     * @param extra
     * @param gid
     */
    public abstract void startWithConfig(Context activity, final Map<String,String> extra, Object gid);

}
