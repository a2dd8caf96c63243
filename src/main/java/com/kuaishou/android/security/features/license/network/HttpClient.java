/*
 * HttpURLConnection helpers that return an HttpResponse holding a status code and body text. doGet
 * reads the whole body on a 200 response. doPost sends a JSONObject as URL-encoded form data and
 * reads only the first line of a 200 body. For any other status, the body is the server's reason
 * phrase. ALLOW_ALL_HOSTNAMES is a ready-made verifier that neither method installs.
 */
package com.kuaishou.android.security.features.license.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

public class HttpClient {

    /**
     * Both timeouts are 20 * 1000 = 20,000 ms and are applied only in doPost. doGet keeps the
     * connection's defaults.
     */
    private static int readTimeout = 20*1000; //读取网络输入流超时时间,单位ms
    private static int connectTimeout = 20*1000; //连接超时时间,单位ms
    private static String charset = "UTF-8";

    /**
     * HTTPS hostname 验证接口的实现，简单实现，认为所有都是通过验证
     */
    public static final HostnameVerifier ALLOW_ALL_HOSTNAMES = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    public static HttpResponse doGet(String url) throws IOException {
        // The only 200 responses that produce a body are the ones read here; any other status,
        // including other 2xx codes such as 204, yields getResponseMessage, which may be null.
        String result = "";
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        URL httpUrl = new URL(url);
        urlConnection = (HttpURLConnection) httpUrl.openConnection();
        urlConnection.setRequestMethod(HttpMethod.GET.getValue());
        int responseCode = urlConnection.getResponseCode();
        if (responseCode == 200){
            reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuffer buffer = new StringBuffer();
            String line;
            // readLine drops line terminators, so lines are joined with no separator. For example,
            // "a\nb" becomes "ab".
            while ((line = reader.readLine())!=null){
                buffer.append(line);
            }
            reader.close();
            result = buffer.toString();
        } else {
            result = urlConnection.getResponseMessage();

        }
        return new HttpResponse(responseCode, result);
    }

    public static HttpResponse doPost(String url, JSONObject jsonParams) throws Exception {
        URL httpUrl = new URL(url);
        // The cast requires an https URL; a plain http URL makes openConnection return a type that
        // fails this cast with ClassCastException.
        HttpsURLConnection urlConnection = (HttpsURLConnection) httpUrl.openConnection();
        urlConnection.setReadTimeout(readTimeout);
        urlConnection.setConnectTimeout(connectTimeout);
        urlConnection.setRequestMethod(HttpMethod.POST.getValue());
        urlConnection.setDoInput(true);

        OutputStream os2 = urlConnection.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os2, charset));
        // The form body is written and the stream closed before getResponseCode, which is the call
        // that completes the request and reads the status.
        writer.write(encodeForm(jsonParams));
        writer.flush();
        writer.close();
        os2.close();

        int responseCode = urlConnection.getResponseCode();
        String result;
        // Every status code is logged at error level under the tag "response".
        Log.e("response", responseCode+"");
        if (responseCode == 200){
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuffer buffer = new StringBuffer("");
            // Only the first line of the body is kept. For example, "a\nb" yields "a", and an
            // empty body yields "".
            String line = bufferedReader.readLine();
            if (line != null){
                buffer.append(line);
            }
            bufferedReader.close();
            result = buffer.toString();
        } else {
            result = urlConnection.getResponseMessage();
        }
        return new HttpResponse(responseCode, result);
    }


    /**
     * Builds name=value pairs in the JSONObject's key order, joined by "&". Both parts are
     * URL-encoded as UTF-8 and values go through toString. For example, {"appName":"a b"} becomes
     * "appName=a+b", and an empty object gives "".
     */
    private static String encodeForm(JSONObject params) throws Exception {
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = params.keys();
        boolean first = true;
        while (iterator.hasNext()) {
            String name = iterator.next();
            Object data = params.get(name);
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            sb.append(URLEncoder.encode(name, charset));
            sb.append("=");
            sb.append(URLEncoder.encode(data.toString(), charset));
        }
        return sb.toString();
    }
}
