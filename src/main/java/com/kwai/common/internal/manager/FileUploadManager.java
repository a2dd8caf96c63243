/*
 * Uploads one file as a multipart form POST and reports outcomes through an optional listener and
 * an SDK analytics event. upload first rejects a missing file, a missing game id and the absence
 * of a network, each with its own code. It then builds the URL from the upload base, the app id
 * and the role parameters from getGameRoleParams. The request is sent asynchronously with game
 * token and game id headers. The response handler treats a JSON body whose result is 1 as success
 * and passes cdnDomain and uri to the listener, while addReport records the file size with each
 * reported case.
 */
package com.kwai.common.internal.manager;

import android.text.TextUtils;

import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.NetworkUtil;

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

public class FileUploadManager {

    private static final String TAG = "FileUploadManager";


    /**
     * Sends event allin_sdk_file_upload with result, error_msg (empty when null) and file_size,
     * which is 0 when the file is null or no longer exists.
     */
    private static void addReport(int errorCode, String errorMsg, File file) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("result", String.valueOf(errorCode));
        paramMap.put("error_msg", TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
        long size = 0;
        if (file != null && file.exists()) {
            size = file.length();
        }
        paramMap.put("file_size", String.valueOf(size));
        SDKReport.report("allin_sdk_file_upload", paramMap);
    }

    private static String getFileName(File file) {
        if (file == null) {
            return "";
        }
        // Keeps the leading slash: for /data/logs/a.zip the result is /a.zip, which becomes the
        // multipart filename.
        return file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/"), file.getAbsolutePath().length());
    }


    public static String getGameRoleParams() {
        CommonConfig.Agent agent = CommonConfig.getInstance().getKanasAgent();
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(LogReportManager.logFlagName)) {
            sb.append("&flag_name=" + LogReportManager.logFlagName);
        }
        // Returning here discards a flag_name already appended above, so without an agent the
        // result is empty.
        if (agent == null) {
            return "";
        }
        // Each value is trimmed and appended only when non-empty, so a userId of " 42 " adds
        // &game_user_id=42 and a blank zone id is left out.
        String userId = agent.userId().trim();
        if (!TextUtils.isEmpty(userId)) {
            sb.append("&game_user_id=" + userId);
        }
        String gameServerId = agent.gameServerId().trim();
        if (!TextUtils.isEmpty(gameServerId)) {
            sb.append("&server_id=" + gameServerId);
        }
        String gameZoneId = agent.gameZoneId().trim();
        if (!TextUtils.isEmpty(gameZoneId)) {
            sb.append("&zone_id=" + gameZoneId);
        }
        String gameScene = agent.getScenes().trim();
        if (!TextUtils.isEmpty(gameScene)) {
            sb.append("&game_scene=" + gameScene);
        }
        String level = agent.level().trim();
        if (!TextUtils.isEmpty(level)) {
            sb.append("&level=" + level);
        }
        // Every segment starts with &, so the string can be appended straight after the app_id
        // value.
        return sb.toString();
    }

    private static String getUploadUrl() {
        // The base URL is used as-is and app_id is appended directly, so the base must already end
        // where a query parameter can start.
        String url = KwaiGameConstant.getUploadUrl() + "app_id=" + GlobalData.getProperties().get("kwai_app_id");
        String gameParam = getGameRoleParams();
        if(!TextUtils.isEmpty(gameParam)){
            url = url + gameParam;
        }
        return url;
    }

    public static void upload(final File file, OkHttpManager.UploadListener listener) {
        // Checks run in the order file, login, network; the first failure ends the call after
        // notifying the listener and adding a report.
        if (file == null || !file.exists()) {
            if (listener != null) {
                listener.onError(9001, " file not exists");
            }
            addReport(9001, " file not exists", file);
            return;
        }
        if (TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameId())) {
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
            // The listener gets code 1000 while the report records 101 for the same no-network
            // case.
            addReport(101, "user has not network", file);
            return;
        }
        // The MIME type is derived from the file path and types the file part of the form.
        final MediaType mediaType = MediaType.parse(AllInSdkUtil.getMimeType(file.getAbsolutePath()));
        RequestBody fileBody = RequestBody.create(mediaType, file);

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", getFileName(file), fileBody)
                .build();

        final OkHttpManager.UploadListener uploadListener = listener;
        // getUploadUrl is evaluated again for the request, so the logged URL and the one used are
        // built separately from the current agent state.
        Flog.d(TAG, "uploadUrl:" + getUploadUrl());
        Request.Builder builder = OkHttpManager.getDefaultRequestBuild()
                .url(getUploadUrl())
                .post(new OkHttpManager.ProgressRequestBody(requestBody, uploadListener));
        // The token and game id are passed to getOkHttpClient as a two-entry header map.
        Map<String, String> header = new HashMap<String, String>(2);
        header.put("game_token", KwaiUserDispatcher.getInstance().getGameToken());
        header.put("game_id", KwaiUserDispatcher.getInstance().getGameId());
        OkHttpManager.getOkHttpClient(header).newCall(builder.build()).enqueue(new OkHttpManager.OkHttpCallBack(TAG, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (uploadListener != null) {
                    // Transport failures map to 9003 with the exception message and add no report.
                    uploadListener.onError(9003, e.getMessage());
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    Flog.d(TAG, "upload log onResponse:" + result);
                    try {
                        JSONObject resultObject = new JSONObject(result);
                        // optInt yields 0 for a missing result, which falls to the error branch
                        // with 0 as the code.
                        if (resultObject.optInt("result") == 1) {
                            if (uploadListener != null) {
                                uploadListener.onComplete(resultObject.optString("cdnDomain"), resultObject.optString("uri"));
                            }
                            addReport(1, null, file);
                        } else {
                            if (uploadListener != null) {
                                uploadListener.onError(resultObject.optInt("result"), resultObject.optString("error_msg"));
                            }
                            addReport(resultObject.optInt("result"), resultObject.optString("error_msg"), file);
                        }
                    } catch (Exception e) {
                        // A body that is not valid JSON is only logged; neither the listener nor
                        // the report is called.
                        Flog.e(TAG, e.getMessage());
                    }
                } else {
                    if (uploadListener != null) {
                        // Non-2xx replies pass the HTTP status code and message straight through,
                        // e.g. 500 with its reason phrase.
                        uploadListener.onError(response.code(), response.message());
                    }
                    addReport(response.code(), response.message(), file);
                }
            }
        }));
    }
}
