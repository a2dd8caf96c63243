/*
 * Checks two KwaiUserDispatcher cases: a user query with no login gives back a blank user without
 * success, and a login with a null listener is refused and clears the stored listener.
 */
package com.kwai.common.plugins.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.kwai.common.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;
import com.dradeno.yhxzmnq.kuaishou.GameHost;

import java.security.InvalidParameterException;

@RunWith(FreshProcessRunner.class)
public class KwaiUserDispatcherTest {

    @Test
    public void userInfoWithoutALoginIsABlankUserAndNoRequest() throws Exception {
        KwaiUserDispatcher dispatcher = KwaiUserDispatcher.getInstance();
        // Logging off clears the stored user, so the query has no login to answer from.
        dispatcher.cleanUserInfoWhenLogoff();
        User[] got = new User[1];
        dispatcher.queryUserInfo(user -> got[0] = user);
        // The answer comes through the callback, possibly after the call returns, so the test
        // polls for up to a second.
        GameHost.until(() -> got[0] != null, 1000);
        assertEquals("", got[0].gameId);
        assertFalse(got[0].isSuccess());
    }

    @Test
    public void loginWithoutAListenerIsRefusedAndDropsTheEarlierOne() {
        KwaiUserDispatcher dispatcher = KwaiUserDispatcher.getInstance();
        try {
            // A null listener throws InvalidParameterException and also clears the listener that
            // any earlier login stored.
            dispatcher.login(null, null, false);
            fail();
        } catch (InvalidParameterException expected) {
            assertNull(dispatcher.getListener());
        }
    }
}
