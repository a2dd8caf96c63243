package com.dradeno.yhxzmnq.kuaishou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import com.kwai.kanas.Kanas;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Plays the game engine's part in the tests: starts UnityActivity as Unity's player would, reads
 * back the messages that the activity sends to the game through UnityPlayer.UnitySendMessage, and
 * plays the user and the device around it.
 */
public final class GameHost {

    /**
     * The application that services belongs to. A new application drops the services made for the
     * old one.
     */
    private static Application servicesOf;
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    private GameHost() {
    }

    /**
     * Points every host at the test's {@link GameServer}, starts the activity and answers the SDK's
     * privacy dialog with "agree". The SDK keeps the agreement for the rest of the process, so a later
     * start in the same process shows no dialog: then it returns once the game has its device data.
     */
    public static UnityActivity start() throws Exception {
        GameServer.ofThisTest();
        UnityActivity activity = Robolectric.buildActivity(UnityActivity.class).setup().get();
        // Waits for the dialog or for the device data message, since a later start in the process
        // shows no dialog.
        until(() -> ShadowDialog.getLatestDialog() != null || firstMessage("AndroidSdkWrap.GetDataUtik(") != null, 5000);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The latest dialog may be an earlier one already dismissed.
        if (privacy != null && privacy.isShowing()) {
            click(privacy.getWindow().getDecorView(), "tv_positive");
        }
        return activity;
    }

    /** Puts the device on a connected Wi-Fi network, as the login and certification requests need a network type. */
    public static void putDeviceOnWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Set by reflection because newInstance leaves the type name unset.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
    }

    /**
     * Opens an activity that the app started, as the system resolves it (aliases included); one that
     * finishes at once is destroyed. Null when nothing on the device opens the intent.
     */
    public static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (resolved == null) {
            return null;
        }
        ActivityInfo info = resolved.activityInfo;
        // An activity-alias names its real class in targetActivity.
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        ActivityController<? extends Activity> c =
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).create();
        // An activity that finishes in onCreate is destroyed instead of being started.
        return c.get().isFinishing() ? c.destroy() : c.start().resume().visible();
    }

    /**
     * Once the application has started, before each test (see FreshProcessRunner): Android's part gives the
     * data and external storage directories the free space of this machine's disk, and the event log's upload
     * hosts, which the SDK read as it started (kanas.properties, else its built-in ones), become the test's
     * GameServer before the event log's service is bound and uploads anything.
     */
    static void applicationStarted() throws IOException {
        giveFreeSpaceOf(RuntimeEnvironment.getApplication().getDataDir(), Environment.getDataDirectory());
        giveFreeSpaceOf(Environment.getExternalStorageDirectory(), Environment.getExternalStorageDirectory());
        // Writes into the list that hosts() returns, keeping its size. With hosts [a, b], both
        // become the server's URL.
        Collections.fill(Kanas.get().getConfig().hosts(), GameServer.ofThisTest().url());
    }

    /** Gives the directory, as StatFs reads it, the figures of the disk that holds the real directory. */
    private static void giveFreeSpaceOf(File real, File directory) {
        ShadowStatFs.registerStats(directory, blocks(real.getTotalSpace()), blocks(real.getFreeSpace()),
                blocks(real.getUsableSpace()));
    }

    private static int blocks(long bytes) {
        // Clamped because registerStats takes ints. A disk with more blocks than Integer.MAX_VALUE
        // reports Integer.MAX_VALUE.
        return (int) Math.min(bytes / ShadowStatFs.BLOCK_SIZE, Integer.MAX_VALUE);
    }

    /** Answers the activity's last permission prompt as the user does who allows all it asks for. */
    public static void allowPermissions(Activity page) {
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // Granted before the callback, so a permission check inside it already passes.
        shadowOf(page.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    /**
     * The view under root of this id name (a resource looked up by name, as the SDK does: the app's, else
     * Android's, as android.R.id.closeButton), else the first that shows this text (a button with no id,
     * as "Close" or "关闭"); null if none.
     */
    public static View find(View root, String idNameOrText) {
        // The app's package comes first, so an app id hides Android's id of the same name.
        for (String idPackage : new String[]{root.getContext().getPackageName(), "android"}) {
            int id = root.getResources().getIdentifier(idNameOrText, "id", idPackage);
            // getIdentifier gives 0 for an unknown name, and findViewById is skipped then.
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        ArrayList<View> showingText = new ArrayList<>();
        root.findViewsWithText(showingText, idNameOrText, View.FIND_VIEWS_WITH_TEXT);
        return showingText.isEmpty() ? null : showingText.get(0);
    }

    /** Taps the view of this id name (or text, see find) under root and lets the app run on for a moment. */
    public static void click(View root, String idNameOrText) throws InterruptedException {
        // A name that finds no view throws NullPointerException here.
        find(root, idNameOrText).performClick();
        idle(100);
    }

    /** Messages the game received, as "GameObject.Method(payload)", oldest first. */
    public static List<String> messages() {
        List<String> out = new ArrayList<>();
        // The log under this tag lasts the whole test, so earlier messages stay in the list.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            out.add(item.msg);
        }
        return out;
    }

    private static String firstMessage(String prefix) {
        for (String message : messages()) {
            if (message.startsWith(prefix)) {
                return message;
            }
        }
        return null;
    }

    /** The first message of the game that starts with prefix, running the app until it comes; null after timeoutMs. */
    public static String await(String prefix, long timeoutMs) throws InterruptedException {
        until(() -> firstMessage(prefix) != null, timeoutMs);
        // Read again after waiting, so a timeout returns null.
        return firstMessage(prefix);
    }

    /**
     * Runs the app, its main looper's clock keeping pace with real time, until done holds or
     * timeoutMs have passed. Returns whether done holds.
     */
    public static boolean until(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        // done is checked before any wait, so a condition that already holds returns at once. The
        // deadline can be overrun by one 20 ms step.
        for (long end = System.currentTimeMillis() + timeoutMs; !done.getAsBoolean(); idle(20)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
        }
        return true;
    }

    /** Lets ms pass on the main looper's clock, running what falls due, and in real time for the app's other threads. */
    public static void idle(long ms) throws InterruptedException {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        // Real sleep of the same length, so threads off the main looper keep pace with its clock.
        Thread.sleep(ms);
    }

    /**
     * Runs each service of the app's own that it has started, as the system does: made once for the
     * application, then each start handed to it (so the SDK's downloads run). A service that no app on
     * the device has is not run.
     */
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        if (servicesOf != app) {
            services.clear();
            servicesOf = app;
        }
        // Takes each started intent off the queue once, so no start is handed over twice.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            ResolveInfo resolved = app.getPackageManager().resolveService(started, 0);
            if (resolved != null) {
                String name = resolved.serviceInfo.name;
                if (!services.containsKey(name)) {
                    Class<?> service = ReflectionHelpers.loadClass(app.getClassLoader(), name);
                    // Created once per service class, as the system does. Later starts reuse it.
                    services.put(name, Robolectric.buildService(service.asSubclass(Service.class), started).create());
                }
                // Every start is handed over with flags 0 and startId 1.
                services.get(name).withIntent(started).startCommand(0, 1);
            }
        }
    }

    /** The next activity of this class that the app starts, once the app has run to it. */
    public static Intent awaitStartedActivity(Class<? extends Activity> activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A started activity of another class is taken off the queue and dropped.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        }, 5000);
        // until only reports the timeout; this turns it into a test failure.
        if (started[0] == null) {
            throw new AssertionError(activity.getName() + " not started");
        }
        return started[0];
    }
}
