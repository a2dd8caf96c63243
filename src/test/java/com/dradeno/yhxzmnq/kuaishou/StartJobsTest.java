/*
 * Starts the game activity in a fresh process with GameHost.start() and checks what the start and
 * the activity's game-facing methods produce. The results it checks are messages sent to the game,
 * requests reaching GameServer, stored SDK values, permission requests, and dialogs or activities
 * that get opened. GameHost.await returns the first game message that begins with the given text,
 * or the whole message when the full text is given, and it waits up to the stated number of
 * milliseconds. Every test calls GameHost.start() first because the SDK state the later calls read
 * is set up by that start. gameLog reads the written log files back for the log-level test.
 */
package com.dradeno.yhxzmnq.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;

import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.common.ActivityLifeCycleListenerImpl;
import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.GlobalData;
import com.kwai.common.cloudgame.CloudRunMode;
import com.kwai.common.internal.web.bridge.CertificationBridge;
import com.kwai.common.internal.log.LogImpl;
import com.kwai.common.permission.PermissionLimitManager;
import com.kwai.common.utils.DataUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

@RunWith(FreshProcessRunner.class)
public class StartJobsTest {

    @Test
    public void startReportsLaunchAsksPermissionsAndSendsDeviceData() throws Exception {
        UnityActivity activity = GameHost.start();
        // The first ReportInt after start is the launch event with an empty param map, and it
        // comes before any report the test makes.
        assertEquals("AndroidSdkWrap.ReportInt(game_sdk_launch:{})", GameHost.await("AndroidSdkWrap.ReportInt(", 2000));
        // 100 is the request code of the start's own permission request; the denial test hands the
        // same code back to the activity.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The device string is ANDROID_ followed by word characters, then /ks/ks/ and the version
        // 1.0.
        assertTrue(GameHost.await("AndroidSdkWrap.GetDataUtik(", 2000).matches("AndroidSdkWrap.GetDataUtik\\(ANDROID_\\w+/ks/ks/1.0\\)"));
        assertNotNull(GameHost.await("GameManager.UpdataVersions()", 2000));
    }

    @Test
    public void startPassesCrashParamsToBuglyAndTheGame() throws Exception {
        UnityActivity activity = GameHost.start();
        // Adding a crash param does two things: it echoes a debug line naming the key to the game,
        // and it hands the value to the crash reporter, where getUserData reads it back under the
        // same key.
        LogImpl.getInstance().addCrashReportParam(LogImpl.KEY_USERID, "42");
        assertNotNull(GameHost.await("AndroidSdkWrap.DebugStr(测试bugly---keyuserId)", 1000));
        assertEquals("42", CrashReport.getUserData(activity, LogImpl.KEY_USERID));
    }

    @Test
    public void startRegistersTheShareListener() throws Exception {
        UnityActivity activity = GameHost.start();
        // With this id, the share listener registered at start answers error code -1005 to the
        // game as a debug line.
        activity.ShowProfile("open1");
        assertNotNull(GameHost.await("AndroidSdkWrap.DebugStr(快手分享回调监听---errorCode-1005)", 1000));
    }

    @Test
    public void reportIntSendsCollectedParamsUntilCleared() throws Exception {
        UnityActivity activity = GameHost.start();
        // Params added with AddReportInt go with every later reportInt until ClearParams empties
        // them, so enter carries {role=r1} and leave carries {}.
        activity.AddReportInt("role", "r1");
        activity.reportInt("enter");
        activity.ClearParams();
        activity.reportInt("leave");
        assertNotNull(GameHost.await("AndroidSdkWrap.ReportInt(enter:{role=r1})", 1000));
        assertNotNull(GameHost.await("AndroidSdkWrap.ReportInt(leave:{})", 1000));
    }

    @Test
    public void reportIntReachesTheEventLogWithItsParams() throws Exception {
        UnityActivity activity = GameHost.start();
        activity.AddReportInt("role", "r1");
        activity.reportInt("enter");
        // Takes each upload to /log/collect in turn until takeRequest gives null and decodes it as
        // a batch of protobuf report events. The test passes on the first task event whose action
        // is enter, and fails only after every upload has been read without one.
        for (RecordedRequest upload; (upload = GameServer.ofThisTest().takeRequest("/log/collect")) != null; ) {
            for (ClientLog.ReportEvent event : ClientLog.BatchReportEvent.parseFrom(upload.getBody().readByteArray()).event) {
                // Events that are not task events have no task package, so both null checks are
                // needed before the action is read.
                if (event.eventPackage != null && event.eventPackage.taskEvent != null
                        && event.eventPackage.taskEvent.elementPackage.action.equals("enter")) {
                    // The event's params are JSON, so the added pair appears as "role":"r1".
                    assertTrue(event.eventPackage.taskEvent.elementPackage.params.contains("\"role\":\"r1\""));
                    return;
                }
            }
        }
        fail("no upload holds the event");
    }

    @Test
    public void crashLogReportStoresTheCrashForTheNextLaunch() throws Exception {
        UnityActivity activity = GameHost.start();
        // CrashLogReport stores a JSON record under the preference key BUGLY_CRASH_CALLBACK. The
        // first argument becomes crash_type and the fourth becomes error_stack.
        activity.CrashLogReport("unity", "main", "NullReferenceException", "1700000000");
        JSONObject crash = new JSONObject(DataUtil.getSPValue("BUGLY_CRASH_CALLBACK"));
        assertEquals("unity", crash.getString("crash_type"));
        assertEquals("1700000000", crash.getString("error_stack"));
    }

    @Test
    public void getDataUtikAndGetVersionAnswerTheGame() throws Exception {
        UnityActivity activity = GameHost.start();
        // The start already sent a GetDataUtik message, and clearing the log keeps that one from
        // answering the await below.
        ShadowLog.clear();
        activity.GetDataUtik();
        activity.GetVersion();
        assertTrue(GameHost.await("AndroidSdkWrap.GetDataUtik(", 1000).matches("AndroidSdkWrap.GetDataUtik\\(ANDROID_\\w+/ks/ks/1.0\\)"));
        assertNotNull(GameHost.await("AndroidSdkWrap.GetVersion(1.0)", 1000));
    }

    @Test
    public void freeSpaceIsAvailableBlocksTimesBlockSize() throws Exception {
        UnityActivity activity = GameHost.start();
        // registerStats takes total, free and available blocks in that order. Free space is the
        // available count times the 4096-byte block size: 1,000,000 × 4096 for the data directory
        // and 3 × 4096 for external storage.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2_000_000, 1_500_000, 1_000_000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10, 5, 3);
        assertEquals(4096L * 1_000_000, activity.GetFreeRomSpace());
        assertEquals(4096L * 3, activity.GetFreeSdSpace());
    }

    @Test
    public void openGalleryPicksAnImageAndSendsItsPath() throws Exception {
        UnityActivity activity = GameHost.start();
        activity.OpenGallery();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/DCIM/a.png")));
        assertNotNull(GameHost.await("AndroidSdkWrap.OnPhoto(/sdcard/DCIM/a.png)", 1000));
    }

    @Test
    public void deniedStartPermissionIsNotAskedAgainWithinTwoDays() throws Exception {
        UnityActivity activity = GameHost.start();
        // Answers the start's own request by denying only READ_PHONE_STATE and granting the rest.
        // The limit manager then leaves that permission out of a new request, so the array it
        // returns is empty.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            results[i] = Manifest.permission.READ_PHONE_STATE.equals(asked[i])
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        activity.onRequestPermissionsResult(100, asked, results);
        assertEquals(0, PermissionLimitManager.getInstance()
                .getRequestPermission(new String[]{Manifest.permission.READ_PHONE_STATE}).length);
    }

    @Test
    public void buglyTestRunsBuglysAnrTestOnTheCallingThread() throws Exception {
        final UnityActivity activity = GameHost.start();
        // The ANR test runs on whatever thread calls BuglyTest, so a daemon thread makes the call.
        // The loop interrupts that thread every millisecond for at most five seconds, and the
        // thread must have ended by then.
        Thread caller = new Thread(new Runnable() {
            @Override
            public void run() {
                activity.BuglyTest();
            }
        });
        caller.setDaemon(true);
        caller.start();
        long end = System.currentTimeMillis() + 5000;
        while (caller.isAlive() && System.currentTimeMillis() < end) {
            caller.interrupt();
            Thread.sleep(1);
        }
        assertFalse(caller.isAlive());
        boolean ranThirtyTries = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A log line with try:30/30 shows that the last of the thirty tries ran.
            ranThirtyTries |= item.msg.contains("make a test anr! try:30/30");
        }
        assertTrue(ranThirtyTries);
    }

    @Test
    public void eixtAppShowsTheExitDialogAndConfirmReachesTheGame() throws Exception {
        UnityActivity activity = GameHost.start();
        activity.EixtApp();
        // The exit dialog is shown through the main looper, so the looper is idled before the
        // latest dialog is read. Tapping tv_dialog_ok then sends exitImpl to the game.
        ShadowLooper.idleMainLooper();
        GameHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_dialog_ok");
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(exitImpl)", 1000));
    }

    @Test
    public void showCustomServicePageOpensTheServicePageOfTheSettings() throws Exception {
        UnityActivity activity = GameHost.start();
        // The customer_service_url in the global config is the page that the service call opens.
        DataUtil.setGloablConfig("{\"customer_service_url\":\"http://localhost/service\"}");
        activity.showCustomServicePage();
        assertNotNull(GameHost.await("AndroidSdkWrap.ReportIntText(客服功能开启)", 1000));
        String[] url = new String[1];
        // The page is started later than the call, so this polls for up to two seconds. Each poll
        // takes the next activity started through the instrumentation of the SDK's current
        // activity and reads its extra_url.
        GameHost.until(() -> {
            // the SDK opens pages from the activity it saw last, which may belong to an earlier start
            Activity top = ActivityLifeCycleManager.getInstance().getCurrentShowActivity();
            Instrumentation instrumentation = ReflectionHelpers.getField(top, "mInstrumentation");
            Intent started = ReflectionHelpers.callInstanceMethod(shadowOf(instrumentation), "getNextStartedActivity");
            url[0] = started != null ? started.getStringExtra("extra_url") : null;
            return url[0] != null;
        }, 2000);
        assertEquals("http://localhost/service", url[0]);
    }

    @Test
    public void onCertOfTheCustomCertViewTellsTheGameNoneIsCertified() throws Exception {
        GameHost.start();
        // A certification URL run through the bridge without a web view makes the custom cert view
        // post its query result on the main looper. Idling the looper lets QueryResult_none reach
        // the game.
        new CertificationBridge().executeIFrameJS(null, "allin://certification?game_id=g1&game_token=t1");
        ShadowLooper.idleMainLooper();
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(QueryResult_none)", 1000));
    }

    @Test
    public void closeAuthenticationOfARequiredCertLogsTheUserOut() throws Exception {
        UnityActivity activity = GameHost.start();
        // With cert_required set, closing the authentication logs the user out, and the game hears
        // this as SDK callback event 7.
        DataUtil.setGloablConfig("{\"cert_required\":true}");
        activity.closeAuthentication();
        assertNotNull(GameHost.await("AndroidSdkWrap.OnSdkCallBack({\"event\":7})", 1000));
    }

    @Test
    public void hideSplashDelegateOnlyTellsTheGameOfAForcedLogout() throws Exception {
        UnityActivity activity = GameHost.start();
        DataUtil.setGloablConfig("{\"cert_required\":true}");
        // After hideSplash, the same close reaches the game as OnforceLogout instead of the
        // callback event.
        UnityActivity.hideSplash();
        activity.closeAuthentication();
        assertNotNull(GameHost.await("AndroidSdkWrap.OnforceLogout()", 1000));
    }

    @Test
    public void lifecycleCallsReachTheSdk() throws Exception {
        UnityActivity activity = GameHost.start();
        final List<String> seen = new ArrayList<>();
        GlobalData.addActivityLifeCycleListener(new ActivityLifeCycleListenerImpl() {
            @Override
            public void onRestart(Activity a) {
                seen.add("restart");
            }

            @Override
            public void onConfigurationChanged(Activity a, Configuration c) {
                seen.add("configuration");
            }

            @Override
            public void onNewIntent(Activity a, Intent intent) {
                seen.add("intent");
            }
        });
        // The listener must see restart, configuration and intent in the order the activity
        // received them, which shows that the activity forwards each call to the SDK's lifecycle
        // listeners.
        activity.onRestart();
        activity.onConfigurationChanged(new Configuration());
        // launchData is a JSON string, and its localDeviceId becomes the cloud-run device id.
        activity.onNewIntent(new Intent().putExtra("launchData", "{\"runMode\":0,\"localDeviceId\":\"d7\"}"));
        assertEquals(Arrays.asList("restart", "configuration", "intent"), seen);
        assertEquals("d7", CloudRunMode.getDeviceId());
    }

    @Test
    public void printlnLogWritesLevelsOneToSixToTheGameLog() throws Exception {
        UnityActivity activity = GameHost.start();
        // 5000 x characters, so only a line written by printlnLog can end with content; each
        // message starts with its level digit.
        String content = new String(new char[5000]).replace('\0', 'x');
        // Levels run to 7 so the test also covers a level that is not written; the expected string
        // holds only six pairs.
        for (int level = 1; level <= 7; level++) {
            activity.printlnLog(level, level + content);
        }
        File dir = DataUtil.getGameAppLogDir(GlobalData.getContext());
        // The writes land on disk after the calls return, so the test waits until the level-6
        // message is in a file.
        GameHost.until(() -> gameLog(dir).contains("6" + content), 2000);
        String text = gameLog(dir);
        String levels = "";
        // For each message line, keeps the first character, which is the level letter, and the
        // digit just before content, which is the level passed in. A line "V…1xxx…" adds "V1"; the
        // expected result maps 1–5 to V, D, I, W, E and 6 to I.
        for (String line : text.split("\n")) {
            if (line.endsWith(content)) {
                levels += line.charAt(0) + line.substring(line.length() - content.length() - 1, line.length() - content.length());
            }
        }
        assertEquals("V1D2I3W4E5I6", levels);
    }

    /** All that the game's log files under dir hold. */
    private static String gameLog(File dir) {
        String text = "";
        // Reads every file in each subfolder of dir as UTF-8 and joins them in listing order.
        for (File day : dir.listFiles()) {
            for (File block : day.listFiles()) {
                try {
                    text += new String(Files.readAllBytes(block.toPath()), "UTF-8");
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return text;
    }
}
