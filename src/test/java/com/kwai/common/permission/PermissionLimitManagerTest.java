/*
 * Checks how PermissionLimitManager holds back a permission after a denial. Only some permissions
 * are limited, the hold lasts for the set limit time in milliseconds, and a limit of 0 turns the
 * hold off.
 */
package com.kwai.common.permission;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;

@RunWith(FreshProcessRunner.class)
public class PermissionLimitManagerTest {

    @Test
    public void onlyADeniedLimitedPermissionWaitsOutTheLimit() throws Exception {
        PermissionLimitManager manager = PermissionLimitManager.getInstance();
        String[] asked = {READ_PHONE_STATE, CAMERA, WRITE_EXTERNAL_STORAGE};
        // With a 50 ms limit, the denied READ_PHONE_STATE is left out. CAMERA was denied too but
        // is still asked, so the hold applies only to some permissions.
        manager.setPermissionLimitTime(50);
        manager.savePermissionRequestTime(asked, new int[]{PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_GRANTED});
        assertArrayEquals(new String[]{CAMERA, WRITE_EXTERNAL_STORAGE}, manager.getRequestPermission(asked));
        // After 60 ms the 50 ms hold has passed, and the full list is asked again.
        Thread.sleep(60);
        assertArrayEquals(asked, manager.getRequestPermission(asked));

        manager.savePermissionRequestTime(asked, new int[]{PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED});
        // A limit of 0 lets every permission through right after a denial.
        manager.setPermissionLimitTime(0);
        assertArrayEquals(asked, manager.getRequestPermission(asked));
    }
}
