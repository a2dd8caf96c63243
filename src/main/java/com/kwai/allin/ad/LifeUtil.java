/*
 * Tracks activity lifecycles for the whole app from one shared instance, which registers itself
 * once with the Application and passes each create, start, resume, pause, stop and destroy event
 * to every LifeListener registered under a key. It weakly remembers the activity given to init as
 * the main activity and the most recently resumed activity. init must see a context whose
 * application context is an Application before any events arrive; onAppCreate calls it first, then
 * starts the task manager and the SDK layer. Each LifeListener keeps its own per-activity status
 * map to decide when the app went to the background and when it came back.
 */
package com.kwai.allin.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;

import com.kwai.allin.ad.auto.task.TaskManager;
import com.kwai.allin.ad.base.AppUtil;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.base.ViewUtil;
import com.kwai.baseapi.AppManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LifeUtil implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "LifeUtil";
    /**
     * Set only after registration with the Application succeeds, so callbacks are never registered
     * twice and listeners never get duplicate events.
     */
    private boolean isRegister;
    private Context mAppContext;
    /**
     * Concurrent because a listener can call unRegister from inside a dispatch loop; the weakly
     * consistent key iterator tolerates removal without throwing ConcurrentModificationException.
     */
    private ConcurrentHashMap<String, LifeListener> lifeMap = new ConcurrentHashMap<>();
    private WeakReference<Activity> weakMainActivity;
    /**
     * Replaced on every resume and not cleared on pause, so it points at the last resumed activity
     * until that activity is collected.
     */
    private WeakReference<Activity> weakTempActivity;

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static LifeUtil util = new LifeUtil();

    public static LifeUtil getInstance(){
        return util;
    }

    public void onAppCreate(Context context) {
        // Runs before the task manager and SDK start so the app context is set and lifecycle
        // callbacks are live before either starts.
        init(context);
        //初始化任务管理器
        TaskManager.getInstance().init();
        //初始化三方SDK
        ADApi.getApi().onAppCreate(context);
    }

    /**
     * 用于管理流程类启动的页面 例如splash
     */
    public Activity getMainActivity() {
        // Returns null if init never got an Activity or that activity has been garbage collected.
        if(weakMainActivity != null && weakMainActivity.get() != null){
            return weakMainActivity.get();
        }
        return null;
    }

    public Context getAppContext() {
        // Falls back to AppManager's context when init has not run yet or did not set one.
        if(mAppContext == null){
            // 初始化上下文信息
            mAppContext = AppManager.getInstance().getContext();
        }
        return mAppContext;
    }

    /**
     * 获取当前正运行的Activity
     */
    public Activity getCurrentActivity(){
        if(weakTempActivity != null && weakTempActivity.get() != null){
            return weakTempActivity.get();
        }
        return null;
    }

    public void init(Context context) {
        // 如果context为Activity 则记录该Activity为流程相关Activity (主要用于保存流程信息)
        if (context instanceof Activity) {
            Activity mainAct = getMainActivity();
            // Only a different activity replaces the main one, so calling init again with the same
            // activity does not save the orientation again.
            if (mainAct == null || !context.equals(mainAct)) {
                weakMainActivity = new WeakReference<>((Activity) context);
                saveOrientation(context);
            }
        }
        //生命周期只注册一次
        if (isRegister) return;
        // A null context skips registration; if the resolved context is not an Application,
        // isRegister stays false and a later init call tries again.
        if (context != null) {//注册生命周期仅支持使用applicationContext
            if (context.getApplicationContext() != null){
                mAppContext = context.getApplicationContext();
            } else {
                mAppContext = context;
            }

            if (mAppContext instanceof Application) {
                isRegister = true;
                ((Application) mAppContext).registerActivityLifecycleCallbacks(this);
            }
        }
    }

    /**
     * Saves "orientation,width,height" under config_splash_orientation. Nothing is saved when the
     * orientation is unspecified and the screen is square. For example, unspecified on a 1080x2340
     * screen becomes portrait because 1080 < 2340, and the saved string starts with the portrait
     * constant.
     */
    private void saveOrientation(Context context){
        Point point = ViewUtil.getRealScreenSize(getInstance().getAppContext());
        int requestedOrientation = ((Activity) context).getRequestedOrientation();
        Log.d(TAG, String.format("%s,%s,%s",requestedOrientation,point.x,point.y));

        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED || point.x!=point.y){//竖屏/横屏，用requestedOrientation
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED){
                requestedOrientation = point.x < point.y ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            AppUtil.saveSP(context,"config_splash_orientation",
                    String.format("%s,%s,%s",requestedOrientation,point.x,point.y));
        }

    }

    public void register(String key, LifeListener listener) {
        // The listener learns its key so it can unregister itself later; a second register with
        // the same key replaces the earlier listener.
        listener.setPosId(key);
        lifeMap.put(key, listener);
    }

    public void unRegister(String key) {
        // Removing a key that is not present does nothing.
        lifeMap.remove(key);
        Log.i(TAG,"unRegister:" + lifeMap.size());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("life", activity+"");

        for (String key : lifeMap.keySet()) {
            // Null check covers a key removed between the keySet iteration and the get.
            LifeListener l = lifeMap.get(key);
            if (l != null) {
                l.onActivityCreate(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (String key : lifeMap.keySet()) {
            LifeListener l = lifeMap.get(key);
            if (l != null) {
                l.onActivityStart(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Stored before dispatch so listeners calling getCurrentActivity during their resume
        // handling see this activity.
        weakTempActivity = new WeakReference<>(activity);
        for (String key : lifeMap.keySet()) {
            LifeListener l = lifeMap.get(key);
            if (l != null) {
                l.onActivityResume(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (String key : lifeMap.keySet()) {
            LifeListener l = lifeMap.get(key);
            if (l != null) {
                l.onActivityPause(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (String key : lifeMap.keySet()) {
            LifeListener l = lifeMap.get(key);
            if (l != null) {
                l.onActivityStop(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (String key : lifeMap.keySet()) {
            LifeListener l = lifeMap.get(key);
            if (l != null) {
                l.onActivityDestroy(activity);
            }
        }
    }

    /**
     * Per-owner background/foreground detector fed by LifeUtil's dispatch; subclasses override the
     * empty hooks.
     */
    public static abstract class LifeListener {
        private boolean hasCallDestroy;
        private String mPosId;//唯一标识  用于生命周期解除绑定

        /**
         * Keyed by the activity's toString; entries are never removed, so destroyed activities
         * keep their last status.
         */
        Map<String,Integer> acts = new HashMap(); //act : status     ( 0 resume 4 stop)
        private boolean isBackground = false;
        WeakReference<Activity> rootAct;

        /**
         * The activity passed here becomes the root and is marked active from the start.
         */
        public LifeListener(Activity act){
            //创建 该act 生命周期
            rootAct = new WeakReference<>(act);
            acts.put(act.toString(),0);
        }

        void onActivityCreate(Activity act){
            acts.put(act.toString(),0);
        }
        void onActivityStart(Activity act){
            acts.put(act.toString(),0);
        }
        void onActivityPause(Activity act){
            // Pause already marks the activity inactive, before its stop arrives.
            acts.put(act.toString(),4);
        }
        void onActivityResume(Activity act){
            acts.put(act.toString(),0);
            // Coming back from the background: if a tracked activity was destroyed while in the
            // background, onBackFromDesktop fires and the listener removes itself; otherwise
            // onForeground fires.
            if (isBackground){
                isBackground = false;
                if (hasCallDestroy){
                    Log.d(TAG,"call from background and ad is destroy");
                    onBackFromDesktop();
                    LifeUtil.getInstance().unRegister(mPosId);
                }else {
                    onForeground();
                }
                Log.d(TAG,"foreground");
            }

            // Runs after the foreground hooks and compares activities by toString, not by
            // identity.
            if (rootAct.get() != null && act.toString().equals(rootAct.get().toString())){
                Log.d(TAG,"rootAct resume");
                onRootActivityResume();
            }
        }
        void onActivityStop(Activity act){
            acts.put(act.toString(),4);

            boolean rst = true;
            // Background only when every tracked activity is 4. For example, {A:4, B:0} stays
            // foreground; once B stops, {A:4, B:4} is background, and onBackground fires again on
            // each later stop while all stay 4.
            for (Map.Entry<String, Integer> entry : acts.entrySet()) {
                if (rst && entry.getValue() == 4) {
                    //全部变回 stop/destroy。算是切后台

                } else {
                    rst = false;
                    break;
                }
            }
            isBackground = rst;

            if (isBackground){
                Log.d(TAG,"background");
                onBackground();
            }
        }

        /**
         * @param act
         * 销毁，这个地方是activity  不是广告/福利
         */
        public void onActivityDestroy(Activity act){
            // Only destroys seen while in the background, and only of activities this listener
            // tracked, mark the owner for removal on the next resume.
            if (isBackground){
                if (acts.containsKey(act.toString())){
                    hasCallDestroy = true;
                }
            }
        }

        /** 切后台 */
        public void onBackground(){

        }

        /** 切前台 */
        public void onForeground(){

        }

        /** 切前台 且 回调广告/福利的onActivityDestroy,说明广告/福利 已显示完，或者手动销毁了
         * eg: 从桌面返回
         */
        public void onBackFromDesktop(){

        }

        /** 切前台 和 resume */
        public void onRootActivityResume(){

        }

        /**
         * Called by LifeUtil.register; without it the unRegister in onActivityResume would remove
         * a null key.
         */
        public void setPosId(String pos){
            mPosId = pos;
        }
    }
}
