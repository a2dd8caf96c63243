/*
 * Exercises the ShareManager returned by getInstance with a Robolectric activity on which
 * ShareJobsTest installs the Kwai app. Each test checks the toast, the next started intent and the
 * codes a listener records. setUp adds that listener and tearDown removes it, so no listener is
 * left on the manager after a test.
 */
package com.kwai.opensdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dradeno.yhxzmnq.kuaishou.ShareJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(FreshProcessRunner.class)
public class ShareManagerTest {

    private final ShareManager manager = ShareManager.getInstance();
    private final List<Integer> answers = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareJobsTest.installKwaiApp(activity);
        manager.addKwaiShareListener((code, msg) -> answers.add(code));
    }

    @After
    public void tearDown() {
        manager.removeListener();
    }

    @Test
    public void shareMessageWithoutATargetSendsTheGeneralShareEvenWithPartsMissing() {
        manager.shareMessage(activity, "me", "", "https://game.example/invite", "title", "desc", null);
        // Both results are expected: the toast about missing parameters, and still an activity
        // started with the kwai_transaction extra set to sharemessage.
        assertEquals("参数不能为空，请先设置", ShadowToast.getTextOfLatestToast());
        assertEquals("sharemessage", shadowOf(activity).getNextStartedActivity().getStringExtra("kwai_transaction"));
    }

    @Test
    public void showProfileWithoutATargetOnlyAsksForOne() {
        manager.showProfile(activity, "");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("sTargetOpenId is null"));
        // An empty open id must stop the call before any intent is started and before any listener
        // is called.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void aListenerAddedAfterRemoveListenerHearsTheNextAnswer() {
        // Removes the listener setUp added, so the first showProfile has no one to answer. The
        // listener added afterwards is expected to get exactly one code, from the second call.
        manager.removeListener();
        manager.showProfile(activity, "friend");
        assertTrue(answers.isEmpty());
        manager.addKwaiShareListener((code, msg) -> answers.add(code));
        manager.showProfile(activity, "friend");
        assertEquals(1, answers.size());
    }
}
