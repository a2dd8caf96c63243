/*
 * AsyncTask that turns the first HttpRequest into JSON through RequestJsonBuilder and posts it
 * with HttpClient.doPost on a worker thread. It then hands the outcome to a LicenseCallback in
 * onPostExecute, on the main thread.
 */
package com.kuaishou.android.security.features.license.network;

import android.os.AsyncTask;
import android.util.Log;

import com.kuaishou.android.security.base.log.Logger;
import com.kuaishou.android.security.features.license.util.RequestJsonBuilder;

import org.json.JSONObject;

public class LicenseRequestTask extends AsyncTask<HttpRequest, Void, HttpResponse> {

    private static String TAG = "";
    private LicenseCallback callback;

    public LicenseRequestTask(LicenseCallback callback) {
        this.callback = callback;
    }

    @Override
    public HttpResponse doInBackground(HttpRequest... httpRequests) {
        try {
            // Returning null here reaches the callback as onFailed(-1, "response is null").
            if (httpRequests == null || httpRequests.length <= 0) {
                Log.e(TAG, "params is empty");
                return null;
            }

            HttpRequest request = httpRequests[0];
            HttpResponse response;
            JSONObject jsonParams = RequestJsonBuilder.build(request);
            // A null JSON result yields code -1, so the callback gets onFailed(-1, "params is
            // invalid") without any network call.
            if (jsonParams == null) {
                response = new HttpResponse(-1, "params is invalid");
                return response;
            }
            response = HttpClient.doPost(request.getUrl(), jsonParams);
            return response;
        } catch (Exception e) {
            // Any exception, including a network failure, is logged and turned into a null result,
            // which the callback sees as "response is null".
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    @Override
    public void onPostExecute(HttpResponse response) {
        if (callback == null) {
            return;
        }
        // Only status 200 counts as success, and the body is logged before the callback receives
        // it.
        if (response != null && response.getCode() == 200) {
            Logger.log(response.getBody());
            callback.onSuccess(response.getBody());
        } else if(response == null) {
            callback.onFailed(-1, "response is null");
        } else {
            callback.onFailed(response.getCode(), response.getBody());
        }
    }
}
