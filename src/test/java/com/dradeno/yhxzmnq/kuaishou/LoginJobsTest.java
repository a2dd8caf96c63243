package com.dradeno.yhxzmnq.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.kwai.common.KwaiGameConstant;
import com.kwai.opensdk.allin.CommonConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The login jobs as Unity calls them. The user's part (permissions, the terms tick, guest login,
 * dialogs) is played here; the game's login server is {@link GameServer}.
 */
@RunWith(FreshProcessRunner.class)
public class LoginJobsTest {

    private GameServer server;
    private UnityActivity activity;

    @Before
    public void startGame() throws Exception {
        server = new GameServer()
                .answer("/game/anonymous", "{\"result\":1,\"game_id\":\"g100\",\"game_token\":\"t100\",\"refresh_token\":\"r100\"}")
                .answer("/game/user_info", "{\"result\":1,\"uid\":7,\"game_id\":\"g100\",\"certificated\":true,\"adult\":true}");
        KwaiGameConstant.HOST_ONLINE = server.url();
        CommonConstant.KWAI_LOGIN_API_HOST_ONLINE = server.url();
        // The device is on Wi-Fi.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf((ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        activity = GameHost.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void loginAsGuestSendsEventOneWithTheServersAccount() throws Exception {
        loginAsGuest();
        assertNotNull(await("AndroidSdkWrap.OnSdkCallBack({\"event\":1,\"userId\":\"g100\",\"token\":\"t100\",\"loginType\":\"VISITOR\""));
        assertTrue(request("/game/anonymous").getBody().readUtf8().contains("app_id=YOUR_KS_APP_ID"));
    }

    @Test
    public void closingTheLoginViewSendsEventTwo() throws Exception {
        activity.login();
        allowPermissions();
        click("close_btn");
        assertNotNull(await("AndroidSdkWrap.OnSdkCallBack({\"event\":2,\"message\":\"code:1002-msg:login cancel by user\",\"code\":2007}"));
    }

    @Test
    public void closingTheCertificationAfterLoginSendsEventSix() throws Exception {
        server.answer("/game/user-status", "{\"result\":1,\"actions\":{\"addiction\":{\"status\":2,\"canClose\":false,"
                + "\"remind_way\":{\"type\":3}}}}");
        loginAsGuest();
        assertNotNull(await("AndroidSdkWrap.CallSDKAPA(QueryResult_none)"));
        activity.closeAuthentication();
        assertNotNull(await("AndroidSdkWrap.OnSdkCallBack({\"event\":6,\"code\":-101"));
    }

    @Test
    public void getUserInfoSendsTheServersUserFields() throws Exception {
        loginAsGuest();
        await("AndroidSdkWrap.SDKCallUserInfo(");
        server.answer("/game/user_info", "{\"result\":1,\"uid\":8,\"game_id\":\"g100\",\"anonymous\":true}");
        int before = GameHost.messages().size();
        activity.GetUserInfo();
        assertNotNull(await("AndroidSdkWrap.SDKCallUserInfo({\"gameId\":\"g100\",\"uid\":8,\"anonymous\":true,"
                + "\"certificated\":false,\"adult\":false})", before));
        assertTrue(request("/game/user_info").getPath().contains("game_token=t100"));
    }

    @Test
    public void logoutSendsEventThreeAndEndsTheServerSession() throws Exception {
        loginAsGuest();
        await("AndroidSdkWrap.OnSdkCallBack({\"event\":1");
        UnityActivity.Logout();
        assertNotNull(await("AndroidSdkWrap.OnSdkCallBack({\"event\":3})"));
        assertTrue(request("/game/logout").getBody().readUtf8().contains("game_token=t100"));
    }

    @Test
    public void showAccountCenterOpensTheUserCenterPage() throws Exception {
        loginAsGuest();
        await("AndroidSdkWrap.OnSdkCallBack({\"event\":1");
        activity.showAccountCenter();
        idle(200);
        Intent page = nextStarted();
        assertEquals("com.kwai.common.internal.web.KwaiWebViewActivity", page.getComponent().getClassName());
        assertTrue(page.getStringExtra("extra_url").startsWith(server.url() + "/game/redirect?app_id=YOUR_KS_APP_ID&game_id=g100"));
        assertNotNull(await("AndroidSdkWrap.ReportIntText(个人中心)"));
    }

    @Test
    public void antiAddictionUpdateAfterLoginSendsEventFive() throws Exception {
        server.answer("/game/user-status", "{\"result\":1,\"actions\":{\"addiction\":{\"status\":2,\"message\":\"rest\","
                + "\"canClose\":true,\"remind_status\":1}}}");
        loginAsGuest();
        assertNotNull(await("AndroidSdkWrap.OnSdkCallBack({\"event\":5,\"status\":2,\"msg\":\"rest\",\"remindStatus\":1,\"canClose\":true})"));
    }

    @Test
    public void bannedAccountIsForcedOutWithEventSeven() throws Exception {
        loginAsGuest();
        await("AndroidSdkWrap.OnSdkCallBack({\"event\":1");
        server.answer("/game/refresh_token", "{\"result\":100201116,\"error_msg\":\"banned\"}");
        activity.login();
        until(() -> find("tv_dialog_ok") != null);
        click("tv_dialog_ok");
        assertNotNull(await("AndroidSdkWrap.OnSdkCallBack({\"event\":7})"));
    }

    /** Plays the user: allows what login asks for, ticks the terms and taps guest login. */
    private void loginAsGuest() throws Exception {
        activity.login();
        allowPermissions();
        click("iv_check");
        click("view_normal_login_tv");
        until(() -> peekStarted() != null);
        ActivityController<? extends Activity> result = open(nextStarted());
        assertTrue(result.get().isDestroyed());
    }

    /** The permission pages that start and login open; the user allows what each asks for. */
    private void allowPermissions() throws Exception {
        until(() -> find("close_btn") != null || peekStarted() != null);
        while (find("close_btn") == null) {
            ActivityController<? extends Activity> page = open(nextStarted());
            ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(page.get()).getLastRequestedPermission();
            Shadows.shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            page.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            idle(300);
            page.pause().stop().destroy();
            until(() -> find("close_btn") != null || peekStarted() != null);
        }
    }

    /** Opens a started activity as the system resolves it (aliases included); one that finishes at once is destroyed. */
    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        ActivityInfo info = activity.getPackageManager().resolveActivity(intent, 0).activityInfo;
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        ActivityController<? extends Activity> c =
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).create();
        return c.get().isFinishing() ? c.destroy() : c.start().resume().visible();
    }

    /** The next activity that the app started itself, skipping the system's permission prompts. */
    private Intent nextStarted() {
        Intent next = peekStarted();
        Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        return next;
    }

    private Intent peekStarted() {
        Intent next = Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
            next = Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity();
        }
        return next;
    }

    private View find(String id) {
        return activity.getWindow().getDecorView().findViewById(
                activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private void click(String id) throws Exception {
        find(id).performClick();
        idle(100);
    }

    /** The first request the server got for this path, waiting at most ten seconds for it. */
    private RecordedRequest request(String path) throws Exception {
        java.util.concurrent.FutureTask<RecordedRequest> take = new java.util.concurrent.FutureTask<>(() -> {
            RecordedRequest r = server.takeRequest();
            while (!r.getPath().startsWith(path)) {
                r = server.takeRequest();
            }
            return r;
        });
        new Thread(take).start();
        return take.get(10, TimeUnit.SECONDS);
    }

    private String await(String prefix) throws Exception {
        return await(prefix, 0);
    }

    /** Runs the app's clock and threads until a message after the first {@code from} starts with prefix. */
    private String await(String prefix, int from) throws Exception {
        String[] found = new String[1];
        until(() -> {
            java.util.List<String> all = GameHost.messages();
            for (String m : all.subList(Math.min(from, all.size()), all.size())) {
                if (m.startsWith(prefix)) {
                    found[0] = m;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(50);
        }
    }

    private static void idle(int ms) throws InterruptedException {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        Thread.sleep(10);
    }
}
