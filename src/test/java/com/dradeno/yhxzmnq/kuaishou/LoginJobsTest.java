/*
 * Runs each login job the game calls on UnityActivity, each test in a process of its own, so one
 * test's agreement, login or token is not seen by the next. startGame gives the server the guest
 * login and user info answers, puts the device on Wi-Fi and starts the game. Each test then plays
 * the user through the helpers (loginAsGuest, then allowPermissions, then
 * tickTermsAndTapGuestLogin, then openTheLoginResult) and checks the game's messages and the
 * requests the server recorded. peekStarted and nextStarted read the app's queue of started
 * activities and drop the intents that have no component.
 */
package com.dradeno.yhxzmnq.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The login jobs as Unity calls them. The user's part (permissions, the terms tick, guest login,
 * dialogs) is played here; the game's login server is {@link GameServer}.
 */
@RunWith(FreshProcessRunner.class)
@FreshProcessRunner.EachTestInANewProcess
public class LoginJobsTest {

    private GameServer server;
    private UnityActivity activity;

    @Before
    public void startGame() throws Exception {
        // A later answer for the same path replaces this one: getUserInfo answers uid 8 and
        // expects 8 back.
        server = GameServer.ofThisTest()
                .answer("/game/anonymous", "{\"result\":1,\"game_id\":\"g100\",\"game_token\":\"t100\",\"refresh_token\":\"r100\"}")
                .answer("/game/user_info", "{\"result\":1,\"uid\":7,\"game_id\":\"g100\",\"certificated\":true,\"adult\":true}");
        GameHost.putDeviceOnWifi();
        activity = GameHost.start();
    }

    @Test
    public void loginAsGuestSendsEventOneWithTheServersAccount() throws Exception {
        loginAsGuest();
        // The ids come from the /game/anonymous answer above: game_id g100 becomes userId and
        // game_token t100 becomes token.
        assertNotNull(await("AndroidSdkWrap.OnSdkCallBack({\"event\":1,\"userId\":\"g100\",\"token\":\"t100\",\"loginType\":\"VISITOR\""));
        assertTrue(server.takeRequest("/game/anonymous").getBody().readUtf8().contains("app_id=YOUR_KS_APP_ID"));
    }

    @Test
    public void closingTheLoginViewSendsEventTwo() throws Exception {
        activity.login();
        // The permission pages must be answered first, as the login view's close_btn only shows
        // after them.
        allowPermissions();
        click("close_btn");
        assertNotNull(await("AndroidSdkWrap.OnSdkCallBack({\"event\":2,\"message\":\"code:1002-msg:login cancel by user\",\"code\":2007}"));
    }

    @Test
    public void closingTheCertificationAfterLoginSendsEventSix() throws Exception {
        // The addiction action here has canClose false. The test waits for the query result, then
        // closes the certification from the game's side and expects event 6 with code -101.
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
        // Waits for the login's own user info message, so the new answer below only serves the
        // GetUserInfo call. Clearing the log stops the await from matching that earlier message.
        await("AndroidSdkWrap.SDKCallUserInfo(");
        server.answer("/game/user_info", "{\"result\":1,\"uid\":8,\"game_id\":\"g100\",\"anonymous\":true}");
        ShadowLog.clear();
        activity.GetUserInfo();
        // The answer has no certificated or adult field, and both come out false.
        assertNotNull(await("AndroidSdkWrap.SDKCallUserInfo({\"gameId\":\"g100\",\"uid\":8,\"anonymous\":true,"
                + "\"certificated\":false,\"adult\":false})"));
        assertTrue(server.takeRequest("/game/user_info").getPath().contains("game_token=t100"));
    }

    @Test
    public void logoutSendsEventThreeAndEndsTheServerSession() throws Exception {
        loginAsGuest();
        // Waiting for event 1 makes sure login has finished before Logout, which is static, ends
        // the session.
        await("AndroidSdkWrap.OnSdkCallBack({\"event\":1");
        UnityActivity.Logout();
        assertNotNull(await("AndroidSdkWrap.OnSdkCallBack({\"event\":3})"));
        assertTrue(server.takeRequest("/game/logout").getBody().readUtf8().contains("game_token=t100"));
    }

    @Test
    public void showAccountCenterOpensTheUserCenterPage() throws Exception {
        loginAsGuest();
        await("AndroidSdkWrap.OnSdkCallBack({\"event\":1");
        activity.showAccountCenter();
        // nextStarted does not wait, so the app gets 200 ms to queue the page it starts.
        GameHost.idle(200);
        Intent page = nextStarted();
        assertEquals("com.kwai.common.internal.web.KwaiWebViewActivity", page.getComponent().getClassName());
        // The URL is built from the server's URL, the app id and the game id g100 from the guest
        // login.
        assertTrue(page.getStringExtra("extra_url").startsWith(server.url() + "/game/redirect?app_id=YOUR_KS_APP_ID&game_id=g100"));
        assertNotNull(await("AndroidSdkWrap.ReportIntText(个人中心)"));
    }

    @Test
    public void switchAccountOpensTheLoginViewAndTellsTheGameOfTheSwitchAndLaterLoginsAsBefore() throws Exception {
        loginAsGuest();
        await("AndroidSdkWrap.OnSdkCallBack({\"event\":1");
        UnityActivity.SwitchAccount();
        GameHost.until(() -> find("view_normal_login_tv") != null, 10_000);
        tickTermsAndTapGuestLogin();
        assertNotNull(await("AndroidSdkWrap.ReportIntText(切换账号回调)"));
        // The log is cleared so that the await below can only match the second login's event 1. No
        // permissions or terms are played: that login is expected to go straight to the result
        // page.
        ShadowLog.clear();
        activity.login();
        openTheLoginResult();
        assertNotNull(await("AndroidSdkWrap.OnSdkCallBack({\"event\":1,\"userId\":\"g100\""));
    }

    @Test
    public void antiAddictionUpdateAfterLoginSendsEventFive() throws Exception {
        // Event 5 carries the addiction fields as given here: status 2, message as msg,
        // remind_status 1 as remindStatus, and canClose true.
        server.answer("/game/user-status", "{\"result\":1,\"actions\":{\"addiction\":{\"status\":2,\"message\":\"rest\","
                + "\"canClose\":true,\"remind_status\":1}}}");
        loginAsGuest();
        assertNotNull(await("AndroidSdkWrap.OnSdkCallBack({\"event\":5,\"status\":2,\"msg\":\"rest\",\"remindStatus\":1,\"canClose\":true})"));
    }

    @Test
    public void bannedAccountIsForcedOutWithEventSeven() throws Exception {
        loginAsGuest();
        await("AndroidSdkWrap.OnSdkCallBack({\"event\":1");
        // Set after the first login, so only the second login's token refresh gets this error. The
        // SDK then shows a dialog whose ok button leads to event 7.
        server.answer("/game/refresh_token", "{\"result\":100201116,\"error_msg\":\"banned\"}");
        activity.login();
        GameHost.until(() -> find("tv_dialog_ok") != null, 10_000);
        click("tv_dialog_ok");
        assertNotNull(await("AndroidSdkWrap.OnSdkCallBack({\"event\":7})"));
    }

    @Test
    public void authenticationSendsTheNameAndIdOfTheLoggedInUserAndTheCertifiedUserGetsEventSix() throws Exception {
        server.answer("/game/certificate/verify", "{\"result\":1}");
        loginAsGuest();
        await("AndroidSdkWrap.OnSdkCallBack({\"event\":1");
        activity.authentication("张三", "110101199003074514");
        assertNotNull(await("AndroidSdkWrap.OnSdkCallBack({\"event\":6,\"code\":1,"));
        RecordedRequest verify = server.takeRequest("/game/certificate/verify");
        // The form body has the id number first and the name percent-encoded as UTF-8 bytes.
        assertEquals("id_number=110101199003074514&real_name=%E5%BC%A0%E4%B8%89", verify.getBody().readUtf8());
        // The game token goes in the Cookie header, not in the body.
        assertTrue(verify.getHeader("Cookie").contains("game_token=t100"));
    }

    @Test
    public void afterCertificationTheGameIsSentTheUsersNewFlags() throws Exception {
        server.answer("/game/certificate/verify", "{\"result\":1}");
        loginAsGuest();
        await("AndroidSdkWrap.SDKCallUserInfo(");
        server.answer("/game/user_info",
                "{\"result\":1,\"uid\":7,\"game_id\":\"g100\",\"certificated\":true,\"adult\":false}");
        ShadowLog.clear();
        activity.authentication("李四", "110101201001010012");
        assertNotNull(await("AndroidSdkWrap.SDKCallUserInfo({\"gameId\":\"g100\",\"uid\":7,\"anonymous\":false,"
                + "\"certificated\":true,\"adult\":false})"));
    }

    @Test
    public void realNameRegisterByItselfAfterLoginTellsTheGameTheUserIsCertified() throws Exception {
        loginAsGuest();
        // The first user info says certificated true; clearing the log makes QueryResult_done come
        // from RealNameRegister alone.
        await("AndroidSdkWrap.CallSDKAPA(QueryResult_");
        ShadowLog.clear();
        activity.RealNameRegister();
        assertNotNull(await("AndroidSdkWrap.CallSDKAPA(QueryResult_done)"));
    }

    /** Plays the user: allows what login asks for, ticks the terms and taps guest login. */
    private void loginAsGuest() throws Exception {
        activity.login();
        allowPermissions();
        tickTermsAndTapGuestLogin();
    }

    /** Plays the user on the login view: ticks the terms and taps guest login. */
    private void tickTermsAndTapGuestLogin() throws Exception {
        click("iv_check");
        click("view_normal_login_tv");
        openTheLoginResult();
    }

    /** Opens the page that brings the login's result to the game; it closes at once. */
    private void openTheLoginResult() throws Exception {
        // Waits for an activity that the app starts itself. GameHost.open destroys one that
        // finishes at once, so isDestroyed shows that the page handed on the result and closed.
        GameHost.until(() -> peekStarted() != null, 10_000);
        ActivityController<? extends Activity> result = GameHost.open(nextStarted());
        assertTrue(result.get().isDestroyed());
    }

    /** The permission pages that start and login open; the user allows what each asks for. */
    private void allowPermissions() throws Exception {
        // Each turn opens the next permission page, grants what it asked for, gives it 300 ms to
        // act on the grant and destroys it. The loop ends once the login view's close_btn shows.
        GameHost.until(() -> find("close_btn") != null || peekStarted() != null, 10_000);
        while (find("close_btn") == null) {
            ActivityController<? extends Activity> page = GameHost.open(nextStarted());
            GameHost.allowPermissions(page.get());
            GameHost.idle(300);
            page.pause().stop().destroy();
            GameHost.until(() -> find("close_btn") != null || peekStarted() != null, 10_000);
        }
    }

    /** The next activity that the app started itself, skipping the system's permission prompts. */
    private Intent nextStarted() {
        // The returned intent is the head that peekStarted found, and it is then removed from the
        // queue, so each started page is handled once.
        Intent next = peekStarted();
        Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        return next;
    }

    private Intent peekStarted() {
        Intent next = Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity();
        // Intents with no component are the system's permission prompts; they are dropped so that
        // only the app's own activities are returned.
        while (next != null && next.getComponent() == null) {
            Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
            next = Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity();
        }
        return next;
    }

    private View find(String id) {
        return GameHost.find(activity.getWindow().getDecorView(), id);
    }

    private void click(String id) throws Exception {
        GameHost.click(activity.getWindow().getDecorView(), id);
    }

    /**
     * Returns null after 10 s, so assertNotNull fails; calls that ignore the result use it only to
     * wait.
     */
    private static String await(String prefix) throws Exception {
        return GameHost.await(prefix, 10_000);
    }
}
