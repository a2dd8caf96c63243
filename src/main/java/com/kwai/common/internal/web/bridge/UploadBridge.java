/*
 * Lets page JavaScript pick a gallery image and upload it. executeIFrameJS stores the bridge URL
 * in mUri, checks storage permission and launches the picker. onActivityResult then resolves the
 * picked file, tells the page with result 2 that the upload has started, and compresses and
 * uploads the file on a worker thread. It reports result 1 with the file URL, or the uploader's
 * error code, through the callback named in mUri. Because mUri is shared, a new request made
 * before an earlier one finishes replaces the callback and scale for both.
 */
package com.kwai.common.internal.web.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.FileUploadManager;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.ImageUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.ResUtil;
import com.kwai.common.utils.ThreadUtil;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class UploadBridge extends BaseJSBridge {
    private static final String TAG = "UploadBridge";
    /**
     * Identifies the picker's result when it comes back through onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_PHOTO = KwaiGameConstant.getUniqueRequestCodeId();

    /**
     * Bridge URL of the latest upload request. Its callback and scale parameters are read again
     * when the picker returns and when the upload ends; it is null until the first request.
     */
    private Uri mUri;

    /**
     * Runs compression and upload off the caller's thread and relays every upload event to
     * listener when one is given. After completion or error, the compressed copy is deleted only
     * when its path differs from the source, so the user's own image is never removed.
     */
    private void uploadFile(final File file, final int compressSample, final OkHttpManager.UploadListener listener) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final File tempFile = ImageUtil.compressBitmap(file, compressSample);
                FileUploadManager.upload(tempFile, new OkHttpManager.UploadListener() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                        if (listener != null) {
                            listener.onResponseProgress(bytesWritten, contentLength, done);
                        }
                    }

                    @Override
                    public void onComplete(String serverSavePath, String fileName) {
                        if (listener != null) {
                            listener.onComplete(serverSavePath, fileName);
                        }

                        if (!tempFile.getAbsolutePath().equals(file.getAbsolutePath())) {
                            tempFile.delete();
                        }
                    }

                    @Override
                    public void onError(int result, String error_msg) {
                        if (listener != null) {
                            listener.onError(result, error_msg);
                        }

                        if (!tempFile.getAbsolutePath().equals(file.getAbsolutePath())) {
                            tempFile.delete();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void executeIFrameJS(BaseWebView webView, String urlString) {
        mUri = Uri.parse(urlString);

        if (webView.getContext() instanceof Activity) {
            Activity activity = (Activity) webView.getContext();
            // Without storage permission the picker is not opened. On API 23 and above a runtime
            // request is made first; below that the method simply returns.
            if (!PermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtil.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE);
                }
                return;
            }

            // Picks from the external images collection, limited to image types; the result is
            // matched in onActivityResult by REQUEST_CODE_SELECT_PHOTO.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");//相片类型
            activity.startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTO);
        }
    }

    @Override
    public void onActivityResult(WebView webView, Context context, int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick returns here without any callback to the page.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // A null mUri means this bridge never received an upload request, so there is no callback
        // to answer.
        if (requestCode == REQUEST_CODE_SELECT_PHOTO && data.getData() != null && mUri != null) {
            // The upload callbacks can arrive long after the pick; holding the web view weakly
            // keeps the upload from keeping it alive.
            final WeakReference<WebView> webViewWeakReference = new WeakReference<WebView>(webView);
            Uri uri = data.getData();
            try {
                // A path that cannot be resolved ends in the outer catch, which only logs, so the
                // page gets no callback at all.
                File srcFile = new File(AllInSdkUtil.parseFilePath(context, uri));
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Result 2 tells the page the file was picked and the upload is starting.
                    // Later, 1 means success, and any other value is the error code passed on from
                    // the uploader.
                    jsonObject.put("result", 2);

                    String callback = mUri.getQueryParameter("callback");
                    evaluateJavascript(webViewWeakReference, callback, jsonObject, null);
                } catch (Exception e) {
                    Flog.e(TAG, e.getMessage());
                }

                // 压缩
                String scaleStr = mUri.getQueryParameter("scale");
                // An absent scale gives 80; "0.5" gives 50 and "0.25" gives 25, with the fraction
                // truncated by the cast. A non-numeric value throws into the outer catch, so after
                // the result 2 callback nothing is uploaded and no further callback follows.
                int scale = TextUtils.isEmpty(scaleStr) ? 80 : (int) (Float.valueOf(scaleStr) * 100);
                uploadFile(srcFile, scale, new OkHttpManager.UploadListener() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {

                    }

                    @Override
                    public void onComplete(String serverSavePath, String fileName) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("result", 1);
                            // The server path and file name are joined with no separator added
                            // between them.
                            jsonObject.put("fileUrl", serverSavePath + fileName);
                            String callback = mUri.getQueryParameter("callback");
                            evaluateJavascript(webViewWeakReference, callback, jsonObject, null);
                        } catch (Exception e) {
                            Flog.e(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onError(int result, String error_msg) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("result", result);
                            jsonObject.put("error_msg", error_msg);
                            String callback = mUri.getQueryParameter("callback");
                            evaluateJavascript(webViewWeakReference, callback, jsonObject, null);
                        } catch (Exception e) {
                            Flog.e(TAG, e.getMessage());
                        }
                    }
                });
            } catch (Exception e) {
                Flog.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(WebView webView, Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(webView, activity, requestCode, permissions, grantResults);
        // A denied request, or one with empty grantResults, only shows a toast. Nothing in this
        // method opens the picker after a grant, so the page has to ask again.
        if (requestCode == PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE.getRequestCode() && (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(activity, activity.getResources().getString(ResUtil.getString(activity, "allin_no_storage_permission")), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getBridgeCommand() {
        return "upload";
    }
}
