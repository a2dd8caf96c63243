/*
 * Runs one image pick at a time for a web view file input. start() asks for storage permission
 * when needed and then launches a chooser. The host activity must forward
 * onRequestPermissionsResult and onActivityResult here, and finish() delivers the single answer
 * and clears all pending state.
 */
package com.kwai.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;

/**
 * Lets a web page's file input pick an image from the device. The result, or null when the user
 * cancels or refuses storage access, goes to the web view's callback.
 */
public class FilePicker {

    private static final int REQUEST_CODE_PICK_IMAGE = 0x6601;
    private static final int REQUEST_CODE_PERMISSION = 0x6602;

    /**
     * A single shared instance, so only one request can be pending across the whole app.
     */
    private static final FilePicker sInstance = new FilePicker();

    private ValueCallback<Uri> mCallback;
    private ValueCallback<Uri[]> mCallbackV5;
    private Activity mActivity;

    public static FilePicker ins() {
        return sInstance;
    }

    public void showImagePicker(Activity activity, ValueCallback<Uri> callback) {
        // Answers any earlier unanswered request with null before taking the new callback, so no
        // web view is left waiting.
        finish(null);
        mCallback = callback;
        start(activity);
    }

    public void showImagePickerV5(Activity activity, ValueCallback<Uri[]> callback) {
        finish(null);
        mCallbackV5 = callback;
        start(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes belong to the host activity and are ignored.
        if (requestCode != REQUEST_CODE_PICK_IMAGE) {
            return;
        }
        // A cancelled pick, or a result with no data, is answered with null.
        finish(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A null mActivity means no request is pending, for example after finish, so stray results
        // are dropped.
        if (requestCode != REQUEST_CODE_PERMISSION || mActivity == null) {
            return;
        }
        // An empty grantResults array, as happens when the request is interrupted, is treated as a
        // refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pick(mActivity);
        } else {
            finish(null);
        }
    }

    /**
     * Below Android 13 reading the picked file needs storage access, which is asked for first.
     */
    private void start(Activity activity) {
        mActivity = activity;
        // Below API 23 the permission is granted at install time, so no runtime request is made.
        // From API 33 on, this check is skipped entirely.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33
                && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CODE_PERMISSION);
        } else {
            pick(activity);
        }
    }

    private void pick(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        try {
            // A failure such as no app handling the intent still answers the callback, with null.
            activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_PICK_IMAGE);
        } catch (Exception e) {
            finish(null);
        }
    }

    /**
     * Answers the pending callback once, so the web view can open a chooser again.
     */
    private void finish(Uri uri) {
        if (mCallback != null) {
            mCallback.onReceiveValue(uri);
        }
        if (mCallbackV5 != null) {
            // The array-style callback receives a one-element array, or null when nothing was
            // picked.
            mCallbackV5.onReceiveValue(uri == null ? null : new Uri[]{uri});
        }
        // Clearing the fields makes a late duplicate result a no-op, because both callbacks are
        // null by then.
        mCallback = null;
        mCallbackV5 = null;
        mActivity = null;
    }
}
