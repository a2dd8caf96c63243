/*
 * Uploads a single file as a multipart form to the SDK upload endpoint and reports each outcome to
 * the caller's listener and, except for transport failures, to SDKReport. upload first checks the
 * file, then the login state, then the network, and fails fast with a fixed code for each.
 * Otherwise it posts the file through OkHttpManager with the game_token and game_id headers. The
 * server's JSON reply decides the result: result 1 yields the CDN domain and URI, and any other
 * value is passed on as the error code.
 */
package com.kwai.opensdk.kwaigame.internal.manager;

import android.text.TextUtils;

import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class LogFileUploadManager {
    private static final String TAG = "FileUploadManager";

    private static void addReport(int result, String msg, File file) {
        Map<String, String> map = new HashMap<>();
        map.put("result", String.valueOf(result));
        map.put("error_msg", TextUtils.isEmpty(msg) ? "" : msg);
        // file_size is 0 when the file is null or missing, as it is for the 9001 failure.
        map.put("file_size", String.valueOf(file != null && file.exists() ? file.length() : 0));
        SDKReport.report("allin_sdk_file_upload", map);
    }

    private static String getFileName(File file) {
        if (file == null) {
            return "";
        }
        // Keeps everything from the last '/' onward, slash included: /sdcard/logs/a.zip gives
        // /a.zip, which becomes the multipart part's filename.
        return file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/"), file.getAbsolutePath().length());
    }

    private static String getUploadUrl() {
        // The app id comes from the kwai_app_id entry of the SDK properties and is appended
        // directly after the base URL; no separator is added here.
        return KwaiGameConstant.getUploadUrl() + "app_id=" + GlobalData.getProperties().get("kwai_app_id");
    }

    public static void upload(final File file, final OkHttpManager.UploadListener listener) {
        // The checks run in this order and the first failure returns; each one notifies the
        // listener if there is one, and is reported even when there is none.
        if (file == null || !file.exists()) {
            if (listener != null) {
                listener.onError(9001, " file not exists");
            }
            addReport(9001, " file not exists", file);
            return;
        }
        if (TextUtils.isEmpty(AllInSDKClient.getGameId())) {
            if (listener != null) {
                listener.onError(9002, "user not login");
            }
            addReport(9002, "user not login", file);
            return;
        }
        if (!NetworkUtil.hasNetwork(GlobalData.getContext())) {
            if (listener != null) {
                listener.onError(1000, "user has not network");
            }
            addReport(101, "user has not network", file);
            return;
        }
        // The part's media type follows the MIME type resolved from the file's path.
        String fileMimeType = AllInSdkUtil.getMimeType(file.getAbsolutePath());
        RequestBody fileBody = RequestBody.create(MediaType.parse(fileMimeType), file);

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", getFileName(file),
                        fileBody)
                .build();
        Request.Builder builder = OkHttpManager.getDefaultRequestBuild()
                .url(getUploadUrl())
                .post(new OkHttpManager.ProgressRequestBody(requestBody, listener));
        Map<String, String> headers = new HashMap<>(2);
        headers.put("game_token", AllInSDKClient.getGameToken());
        headers.put("game_id", AllInSDKClient.getGameId());
        // The auth values are handed to OkHttpManager as a header map, not set on the request
        // builder.
        Call call = OkHttpManager.getOkHttpClient(headers).newCall(builder.build());
        call.enqueue(new OkHttpManager.OkHttpCallBack(TAG, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure reaches the listener as 9003 and, unlike every other
                // outcome, is not reported.
                if (listener != null) {
                    listener.onError(9003, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read as a string only for an HTTP success; other statuses pass
                    // on the status code and message instead.
                    String data = response.body().string();
                    try {
                        JSONObject object = new JSONObject(data);
                        // optInt returns 0 when result is missing, so such a reply takes the error
                        // path with code 0.
                        int result = object.optInt("result");
                        if (result == 1) {
                            if (listener != null) {
                                String cdnDomain = object.optString("cdnDomain");
                                String uri = object.optString("uri");
                                listener.onComplete(cdnDomain, uri);
                            }
                            addReport(1, null, file);
                        } else {
                            if (listener != null) {
                                listener.onError(object.optInt("result"), object.optString("error_msg"));
                            }
                            addReport(object.optInt("result"), object.optString("error_msg"), file);
                        }
                    } catch (Exception e) {
                        // Unparseable JSON, or an exception thrown by the listener inside the try,
                        // lands here and is passed on with the HTTP status code, such as 200, as
                        // the error code.
                        Flog.e(TAG, e.getMessage());
                        if (listener != null) {
                            listener.onError(response.code(), e.getMessage());
                        }
                        addReport(response.code(), e.getMessage(), file);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.code(), response.message());
                    }
                    addReport(response.code(), response.message(), file);
                }
            }
        }));
    }
}
