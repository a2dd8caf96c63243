/*
 * For every UserType.Login value, login(null, type, false) is expected to return the same boolean
 * as isSupportLoginWithoutUi(type). The type name labels any assertion that fails.
 */
package com.kwai.sdk;

import static org.junit.Assert.assertEquals;

import com.kwai.common.user.UserType;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;

@RunWith(FreshProcessRunner.class)
public class KwaiUserTest {

    @Test
    public void typedLoginStartsExactlyTheTypesItDeclaresLoginWithoutUiFor() {
        KwaiUser user = new KwaiUser();
        for (UserType.Login type : UserType.Login.values()) {
            assertEquals(type.name(), user.isSupportLoginWithoutUi(type), user.login(null, type, false));
        }
    }
}
