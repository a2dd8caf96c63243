/*
 * The caller's listener goes into a static field before the activity starts; onCreate asks for the
 * permission, and both the permission result and the shortcut below API 23 end in notifyResult,
 * which reports once, clears the field and finishes.
 */
package com.kwai.opensdk.phonelogin.pwfree;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * Helper page that asks for READ_PHONE_STATE before a one-tap phone login, tells the waiting
 * listener whether it was granted, and closes itself.
 */
public class PhoneStateRequestActivity extends Activity {

    /**
     * Matched in onRequestPermissionsResult, so results for any other request code are ignored.
     */
    private static final int REQUEST_CODE = 1001;

    public interface PhoneStateRequestListener {
        void onGrant();

        void onReject();
    }

    /**
     * Only one request waits at a time; a new start replaces the listener of an earlier one.
     */
    private static PhoneStateRequestListener sListener;

    public static void startActivity(Activity activity, PhoneStateRequestListener listener) {
        // Set before the activity starts, because below API 23 onCreate reports at once.
        sListener = listener;
        activity.startActivity(new Intent(activity, PhoneStateRequestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23 the permission is granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE);
        } else {
            notifyResult(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // Only the first entry is read because exactly one permission was requested; an empty
            // result array, as Android gives when the request is interrupted, counts as a
            // rejection.
            notifyResult(grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * The listener is told once and dropped, then the page closes.
     */
    private void notifyResult(boolean granted) {
        PhoneStateRequestListener listener = sListener;
        // Cleared before the callback, so no static field holds the listener after the page closes
        // and a second result cannot report twice.
        sListener = null;
        if (listener != null) {
            if (granted) {
                listener.onGrant();
            } else {
                listener.onReject();
            }
        }
        finish();
    }
}
