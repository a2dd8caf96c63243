/*
 * Checks the game activity's share, profile, save and friend-id calls by four kinds of evidence:
 * Intents started into the Kwai app's package, messages the game receives, the content resolver's
 * records and GameServer's requests. setUp starts GameServer and then the game for every test.
 * installKwaiApp registers a launcher activity for that package, and the tests that hand something
 * to the app call it first; the profile test leaves it out and gets the not-installed code. Share
 * answers begin with SHARE_ANSWER, which tests complete with the expected code.
 */
package com.dradeno.yhxzmnq.kuaishou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.kwai.opensdk.BuzConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(FreshProcessRunner.class)
public class ShareJobsTest {

    /** What the share listener registered at start tells the game, up to the code. */
    static final String SHARE_ANSWER = "AndroidSdkWrap.DebugStr(快手分享回调监听---errorCode";

    private GameServer server;
    private UnityActivity activity;

    @Before
    public void setUp() throws Exception {
        server = GameServer.ofThisTest();
        activity = GameHost.start();
    }

    /** Puts a Kwai app with a launcher activity on the device, as a user who has it installed. */
    public static void installKwaiApp(Activity activity) {
        // Registers both the activity and its MAIN/LAUNCHER filter, so a lookup of the package's
        // launcher activity finds it.
        ComponentName main = new ComponentName("com.smile.gifmaker", "com.smile.gifmaker.HomeActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** The last activity started in the Kwai app, or null. */
    static Intent startedInKwaiApp(UnityActivity activity) {
        Intent found = null;
        // Drains every started Intent from the shadow and keeps the last one into the package.
        // Each call therefore empties the queue for any later read.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (i.getComponent() != null && "com.smile.gifmaker".equals(i.getComponent().getPackageName())) {
                found = i;
            }
        }
        return found;
    }

    private File file(String name, byte[] data) throws Exception {
        // Written into the activity's cache directory under the given name, replacing any earlier
        // file of that name.
        File f = new File(activity.getCacheDir(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    private File png() throws Exception {
        File f = new File(activity.getCacheDir(), "thumb.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 4 by 3 ARGB bitmap compressed as PNG at quality 100 gives a real image file; the
            // round-trip test checks those dimensions.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void sendScopeAddsRelationAndFollowingToTheLoginScope() {
        activity.SendScope();
        // The scope reads user_info followed by the two added parts, in that order.
        assertEquals("user_info,relation,following", BuzConfig.getLoginScope());
    }

    @Test
    public void shareHandsTheVideoToTheKwaiAppAndTheGameHearsTheAnswer() throws Exception {
        installKwaiApp(activity);
        // A three-byte file serves as the video. The transaction extra names the single-clip kind,
        // and the listener answers with code 1.
        activity.Share(file("clip.mp4", new byte[]{1, 2, 3}).getPath(), "title", "desc");
        Intent sent = startedInKwaiApp(activity);
        assertEquals("SingleVideoClip", sent.getStringExtra("kwai_transaction"));
        assertNotNull(GameHost.await(SHARE_ANSWER + "1)", 1000));
    }

    @Test
    public void shareMessageSendsTheThumbnailMessageToTheFriend() throws Exception {
        installKwaiApp(activity);
        // The thumbnail is the PNG read back through getBitmap and BitmapToBytes, the pair the
        // round-trip test checks.
        byte[] thumb = UnityActivity.BitmapToBytes(UnityActivity.getBitmap(png().getPath()));
        activity.ShareMessage("me", "friend", "https://game.example/invite", "title", "desc", thumb);
        assertEquals("sharemessageToBuddy", startedInKwaiApp(activity).getStringExtra("kwai_transaction"));
        assertNotNull(GameHost.await(SHARE_ANSWER + "1)", 1000));
    }

    @Test
    public void getBitmapReadsAnImageFileAndBitmapToBytesGivesItBackAsPng() throws Exception {
        Bitmap bitmap = UnityActivity.getBitmap(png().getPath());
        // BitmapToBytes is called twice, once for the data and once for its length. Decoding back
        // to 4 by 3 shows the bytes hold an image of the same size.
        Bitmap back = BitmapFactory.decodeByteArray(UnityActivity.BitmapToBytes(bitmap), 0, UnityActivity.BitmapToBytes(bitmap).length);
        assertEquals(4, back.getWidth());
        assertEquals(3, back.getHeight());
        // A path with no file gives null rather than an exception.
        assertNull(UnityActivity.getBitmap(new File(activity.getCacheDir(), "missing.png").getPath()));
    }

    @Test
    public void showProfileWithoutTheKwaiAppTellsTheGameItIsNotInstalled() throws Exception {
        activity.ShowProfile("friend");
        // No Kwai app is installed in this test, and the answer carries -1005.
        assertNotNull(GameHost.await(SHARE_ANSWER + "-1005)", 1000));
    }

    @Test
    public void saveKsCopiesTheVideoIntoTheMovieAlbum() throws Exception {
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // The media store stand-in numbers this activity's inserts from 1.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), album);
        // The album stream receives what SaveKS writes to the first inserted video row.
        activity.SaveKS(file("clip.mp4", new byte[]{4, 5, 6}).getPath());
        // The display name is the file's name without its directory.
        assertEquals("clip.mp4", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Video.Media.DISPLAY_NAME));
        assertArrayEquals(new byte[]{4, 5, 6}, album.toByteArray());
    }

    @Test
    public void removeShareListenerStopsShareAnswersReachingTheGame() throws Exception {
        activity.RemoveShareListener();
        activity.ShowProfile("friend");
        // Awaiting a text that is never sent just waits 200 ms, giving any share answer time to
        // arrive before the loop checks that none starts with the prefix.
        GameHost.await("never", 200);
        for (String m : GameHost.messages()) {
            assertFalse(m, m.startsWith(SHARE_ANSWER));
        }
    }

    @Test
    public void formGameIdsSendsEachMappedIdToTheGame() throws Exception {
        // The server maps g1 to o1, and the game hears both joined with the last argument as
        // g1:o1:3.
        server.answer("/game/relation/openid", "{\"result\":1,\"id_map\":{\"g1\":\"o1\"}}");
        activity.FormGameIds("me", "g1", 3);
        assertNotNull(GameHost.await("AndroidSdkWrap.OnSdkFormGameIds(g1:o1:3)", 2000));
        RecordedRequest request = server.takeRequest("/game/relation/openid");
        // The request's query carries app_id and the game id passed, and nothing else.
        assertEquals("/game/relation/openid?app_id=YOUR_KS_APP_ID&game_ids=g1", request.getPath());
    }
}
