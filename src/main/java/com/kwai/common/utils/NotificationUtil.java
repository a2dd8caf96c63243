/*
 * Posts push messages as system notifications, checks and opens the app's notification permission,
 * and handles taps on those notifications. showNotify(PushMessageData, String) packs the payload,
 * channel and a target uri into an intent. showNotify(String, String, Intent) then wraps that
 * intent in a broadcast to PushClickReceive, or opens the launcher activity directly when no
 * intent is given. On a tap, PushClickReceive reports the click, brings the launch activity to the
 * front and passes the channel and payload to the push callback. The static counter
 * PUSH_NOTIFICATION_ID is shared by all calls and gives each notification its own id and request
 * code.
 */
package com.kwai.common.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.KwaiSDKlog;
import com.kwai.common.push.MyPushManager;
import com.kwai.common.push.PushImpl;
import com.kwai.common.push.PushMessageData;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class NotificationUtil {

    /**
     * Extras key for the push payload string; the same key is read from the inner intent and
     * written onto the broadcast intent.
     */
    private static final String KEY_PUSH = "data";

    private static final String KEY_ACTION = "com.kwai.push.click";

    /**
     * Extras key for the original content intent nested in the broadcast; PushClickReceive reports
     * a click only when this extra is an Intent.
     */
    private static final String KEY_INTENT = "uriIntent";

    /**
     * Extras key for the push channel name, copied up to the broadcast intent so the receiver can
     * hand it to the click callback.
     */
    private static final String KEY_CHANNEL = "channel";

    private static NotificationUtil util = new NotificationUtil();

    /**
     * On Android O and above every notification posted here goes to this one channel, created with
     * high importance.
     */
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";

    /**
     * Read as the PendingIntent request code, then incremented and used as the notification id;
     * the first call uses request code 1 and id 2, the next 2 and 3, so successive notifications
     * do not replace one another.
     */
    private static int PUSH_NOTIFICATION_ID = 1;




    /**
     * 判断通知是否可行
     */
    public static boolean isNotificationEnable(Context mContext) {
        // Defaults to true, so when the system cannot be asked, notifications count as enabled.
        boolean close = true;
        // From N on, NotificationManager answers directly; if the service is missing, the default
        // true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager notification = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if(notification!=null){
                close = notification.areNotificationsEnabled();
            }
            return close;
        }

        // Between KitKat and N, the app-op for posting notifications is queried by looking up the
        // method and op constant by name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) mContext
                    .getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = mContext.getApplicationInfo();
            String pkg = mContext.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE,
                        Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass
                        .getDeclaredField(OP_POST_NOTIFICATION);
                // The field is static, so the object passed to get is ignored and the op code
                // comes back.
                int value = (int) opPostNotificationValue.get(Integer.class);
                int result = (int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg);
                // A result of 0 is AppOpsManager.MODE_ALLOWED; any other mode counts as disabled.
                close = (result == 0);
                return close;
            } catch (ClassNotFoundException e) {

            } catch (NoSuchMethodException e) {

            } catch (NoSuchFieldException e) {

            } catch (InvocationTargetException e) {

            } catch (IllegalAccessException e) {

            } catch (RuntimeException e) {

            }
        }

        // Reached below KitKat or when any reflective step throws; both cases report enabled.
        return true;
    }

    /**
     * Method and field names that isNotificationEnable looks up on AppOpsManager.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";


    /**
     * 打开通知权限
     */
    public static void openNotification(Context context) {
        // Tries the per-app notification settings screen first, passing the package and uid under
        // several extra keys.
        try {
            Intent intent = new Intent();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            }
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);

            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            // NEW_TASK lets the activity start from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Runs when the first start throws, for instance when no activity handles it because
            // no action is set below O; it opens the app's details page in system settings
            // instead.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    private static BroadcastReceiver receiver = new PushClickReceive() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Parcelable parcelableExtra = intent.getParcelableExtra(KEY_INTENT);
            if(parcelableExtra instanceof Intent){
                Intent intent1 = (Intent) parcelableExtra;
                //当上报到达，其中ack_click代表单击通知
                PushImpl.reportArrive("ack_click", intent1.getStringExtra(KEY_PUSH));
                context.startActivity((Intent) parcelableExtra);
            } else{
                Intent mIntent = new Intent();
                mIntent.setData(Uri.fromParts("package", GlobalData.getContext().getPackageName(), null));
                context.startActivity(mIntent);
            }

            KwaiSDKlog.d("push", "点击监听");
            GlobalData.getContext().unregisterReceiver(receiver);
        }
    };

    /**
     * Prefers the package manager's launch intent and otherwise builds a MAIN/LAUNCHER intent for
     * this package, so the result is never null.
     */
    public static Intent getLaunchIntent(Context context) {
        String pkgName = context.getPackageName();
        Intent intent = GlobalData.getContext().getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent != null)
            return intent;

        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(pkgName);

        // Only the first matching launcher activity is used; if none match, the intent keeps just
        // its package and the system resolves it at start time.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        if (list != null && list.size() > 0) {
            ResolveInfo info = list.iterator().next();
            if (info != null) {
                String className = info.activityInfo.name;
                intent.setComponent(new ComponentName(pkgName, className));
            }
        }
        return intent;
    }

    /**
     * Receives the broadcast that a notification's PendingIntent sends when tapped, expecting the
     * extras set by showNotify: the nested intent under KEY_INTENT plus the payload and channel
     * strings.
     */
    public static class PushClickReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Parcelable parcelableExtra = intent.getParcelableExtra(KEY_INTENT);
                String data = intent.getStringExtra(KEY_PUSH);

                String channel = intent.getStringExtra(KEY_CHANNEL);
                // The click is reported only for notifications built with a content intent and
                // carrying a payload; the steps below run either way.
                if(parcelableExtra instanceof Intent && data != null){
                    //当上报到达，其中ack_click代表单击通知
                    PushImpl.reportArrive("ack_click", data);
                }

                // The app's launch activity is opened, not the nested intent; CLEAR_TOP with
                // SINGLE_TOP brings an existing instance to the front instead of stacking a new
                // one.
                Intent mIntent = getLaunchIntent(GlobalData.getContext());
                if(mIntent == null){
                    mIntent = new Intent();
                    mIntent.setData(Uri.fromParts("package", GlobalData.getContext().getPackageName(), null));
                }else{
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                // A receiver's context is not an Activity, so NEW_TASK is needed for startActivity
                // to succeed.
                if (!(context instanceof Activity)) {
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(mIntent);

                KwaiSDKlog.d("push", "点击监听:" + mIntent);

                // Channel may be null, and a missing payload is passed as an empty string; any
                // exception thrown above skips the remaining steps and is discarded by the catch.
                MyPushManager.getInstance().getPushMessageCallback()
                        .onNotificationMessageClicked(channel, data != null ? data : "");
            } catch (Exception e) {
            }


        }
    }



    /**
     * 显示通知栏消息
     */
    public static void showNotify(PushMessageData pushMessageData, String channel) {
        // Builds the content intent that the other showNotify nests in the broadcast; the payload
        // and channel extras set here are copied from it there.
        Intent mIntent = new Intent();
        mIntent.putExtra(KEY_PUSH, pushMessageData.mPushInfo);
        mIntent.putExtra(KEY_CHANNEL, channel);
        Uri uri = null;
        // Uses the message's own uri when valid, otherwise a package: uri for this app; the uri is
        // set both as data and as the "uri" string extra.
        if (NoneUtil.isValidString(pushMessageData.mUri)) {
            uri = Uri.parse(pushMessageData.mUri);
        } else {
            uri = Uri.fromParts("package", GlobalData.getContext().getPackageName(), null);
        }
        mIntent.setData(uri);
        mIntent.putExtra("uri", uri.toString());
        showNotify(pushMessageData.getTitle(), pushMessageData.getBody(), mIntent);
    }


    /**
     * 显示通知栏消息
     */
    public static void showNotify(String title, String content, Intent intent) {
        // Stays null below API 16, so on those versions nothing is posted and only the log line
        // runs.
        Notification notification = null;
        NotificationManager notificationManager = (NotificationManager) GlobalData.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 16) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = null;
                // Creating a channel whose id already exists keeps the user's settings for it, so
                // repeating this for every notification is allowed.
                mChannel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(mChannel);
                }
            }

            Intent mIntent = null;
            if (intent != null) {
                // With a content intent, a tap goes to PushClickReceive as a broadcast; the
                // original intent is nested, and its channel and payload are copied to the top
                // level where the receiver reads them.
                mIntent = new Intent(GlobalData.getContext(), PushClickReceive.class);
                mIntent.putExtra(KEY_INTENT, intent);
                mIntent.putExtra(KEY_CHANNEL, intent.getStringExtra(KEY_CHANNEL));
                mIntent.putExtra(KEY_PUSH, intent.getStringExtra(KEY_PUSH));
            }else{
                // Without a content intent, a tap opens the launcher activity directly.
                mIntent = getLaunchIntent(GlobalData.getContext());
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            Notification.Builder builder = new Notification.Builder(GlobalData.getContext());
            PendingIntent pendingIntent = null;
            if(intent != null) {
                // The request code differs on every call, so FLAG_UPDATE_CURRENT refreshes only
                // this notification's PendingIntent and leaves the extras of earlier notifications
                // still on screen untouched.
                pendingIntent = PendingIntent.getBroadcast(GlobalData.getContext(), PUSH_NOTIFICATION_ID, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }else {
                pendingIntent = PendingIntent.getActivity(GlobalData.getContext(), PUSH_NOTIFICATION_ID, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Auto-cancel removes the notification once tapped, and the small icon is the app icon
            // from ApplicationInfo.
            builder.setContentTitle(title)
                    .setContentIntent(pendingIntent)
                    .setContentText(content)
                    .setNumber(1).setAutoCancel(true)
                    .setTicker(content)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(GlobalData.getContext().getApplicationInfo().icon)
                    .setDefaults(Notification.DEFAULT_ALL);
                    // On O and above a notification without a valid channel id is not shown, so it
                    // is bound to the channel created above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        builder.setChannelId(PUSH_CHANNEL_ID);
                    }
            notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }

        KwaiSDKlog.d("Push", "show msg:");
        if (notificationManager != null && notification != null) {
            // Incremented before notify, so the notification id is one higher than the request
            // code used for its PendingIntent.
            PUSH_NOTIFICATION_ID++;
            notificationManager.notify(PUSH_NOTIFICATION_ID, notification);
        }
    }
}
