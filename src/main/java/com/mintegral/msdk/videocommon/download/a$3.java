/*
 * Performs one download attempt for the owning task `a` on whatever thread runs it, using the
 * owner's fields as shared state: `c_2` holds a numeric state, `A` a percentage threshold and `o`
 * the content length. The run checks the state and URL, and in state 6 may reroute the URL through
 * a cache proxy. It then sends an HTTP GET, checks the response code and a value from `i.b()`
 * against the length, picks a target file and streams the body in 4096-byte chunks while reporting
 * progress to the owner. Reading ends at end of stream, at the threshold (state 6), or when the
 * state turns to 2 or 4; a full download from the original URL is then checked against the
 * campaign's MD5. On the exit paths after the first state check, a state left at 1 becomes 2 and
 * the connection and any opened streams are closed.
 */
package com.mintegral.msdk.videocommon.download;

import android.os.Message;
import android.text.TextUtils;

import com.mintegral.msdk.base.b.v;
import com.mintegral.msdk.base.controller.b;
import com.mintegral.msdk.base.utils.d;
import com.mintegral.msdk.base.utils.g;
import com.mintegral.msdk.f.f;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class a$3 implements Runnable {

    /**
     * The task whose fields this runnable reads and updates directly; `c_2` acts as the download
     * state and `A` as a percentage threshold compared against bytes read.
     */
    final a owner;
    /**
     * The URL as given. Later comparisons with `downloadUrl` tell whether the request was rerouted
     * through the cache proxy, which decides the file name, whether a file is written at all, and
     * how completion is reported.
     */
    final String originalUrl;

    a$3(a owner, String originalUrl) {
        this.owner = owner;
        this.originalUrl = originalUrl;
    }

    @Override
    public final void run() {
        // Working copy that the state-6 branch may replace with the proxy's URL, while
        // `originalUrl` keeps the value for comparisons.
        String downloadUrl = this.originalUrl;
        g.a("CampaignDownLoadTask", "=======开始下载-->" + this.owner.c_2);
        a.access$800(this.owner);
        g.a("CampaignDownLoadTask", "=======开始下载2222-->" + this.owner.c_2);
        // A state of 1 means an earlier attempt is still downloading, so this attempt returns
        // before anything else and leaves that download and its resources untouched.
        if (this.owner.c_2 == 1) {
            g.a("CampaignDownLoadTask", "=======正在下载中或下载完成");
            return;
        }
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            try {
                // Any state other than 0, 5 or 6 leads to `owner.p()` before the checks below.
                // State 6 is kept so that a download stopped at the threshold can continue in the
                // branch further down.
                if (!(this.owner.c_2 == 0 || this.owner.c_2 == 5 || this.owner.c_2 == 6)) {
                    this.owner.p();
                    g.a("CampaignDownLoadTask", "=======删除资源");
                }
                // State 5 ends the attempt without a request. Each early exit here and below turns
                // a remaining state 1 into 2 and leaves other states as they are.
                if (this.owner.c_2 == 1 || this.owner.c_2 == 5) {
                    g.a("CampaignDownLoadTask", "=======正在下载中或下载完成");
                    if (this.owner.c_2 == 1) {
                        this.owner.c_2 = 2;
                    }
                    return;
                } else if (TextUtils.isEmpty(downloadUrl)) {
                    if (this.owner.c_2 == 1) {
                        this.owner.c_2 = 2;
                    }
                    return;
                }
                // Continue a download that stopped at the ready rate
                if (this.owner.c_2 == 6) {
                    g.d("CampaignDownLoadTask", "VideoCacheDowning0" + downloadUrl);
                    // When `k.a` returns true for the owner and its threshold `A`, nothing is
                    // fetched.
                    if (k.a(this.owner, this.owner.A)) {
                        g.d("CampaignDownLoadTask", "VideoCacheDowning1" + downloadUrl);
                        if (this.owner.c_2 == 1) {
                            this.owner.c_2 = 2;
                        }
                        return;
                    }
                    // The proxy comes from `b.a()` for owner fields `n` and `u` and receives the
                    // owner and URL; its `c()` result replaces `downloadUrl`. If that result
                    // differs from `originalUrl`, the code below writes no file itself and only
                    // reads the stream.
                    f cacheProxy = b.a().a(this.owner.n, this.owner.u);
                    g.d("CampaignDownLoadTask", "VideoCacheDowning55555" + this.owner.u);
                    cacheProxy.a(this.owner, downloadUrl);
                    downloadUrl = cacheProxy.c(downloadUrl);
                    if (!(cacheProxy.d(this.originalUrl) == null || cacheProxy.d(this.originalUrl).a() == null)) {
                        cacheProxy.d(this.originalUrl).a().b();
                    }
                    g.d("CampaignDownLoadTask", "VideoCacheDowning2" + downloadUrl);
                }
                URL url = new URL(downloadUrl);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                // The connection gives up after 15 seconds, and each read may block for up to 600
                // seconds (10 minutes) before timing out.
                httpURLConnection.setConnectTimeout(15000);
                httpURLConnection.setReadTimeout(600000);
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setInstanceFollowRedirects(true);
                g.d("CampaignDownLoadTask", "=========CampaignDownLoadTask,run url:" + url);
                // Counts only the bytes written in this attempt and starts at 0 even when
                // resuming, so progress and the threshold check ignore any earlier data.
                int porgresSize = 0;
                long availableSpace = com.mintegral.msdk.base.utils.i.b();
                int responseCode = httpURLConnection.getResponseCode();
                // Only 200 and 206 count as success. Any other code is reported through
                // `access$2000`, and the connection is closed before returning; both streams are
                // still null here.
                if (responseCode != 200 && responseCode != 206) {
                    a.access$2000(this.owner, "http response failed");
                    if (this.owner.c_2 == 1) {
                        this.owner.c_2 = 2;
                    }
                    if (httpURLConnection != null) {
                        try {
                            httpURLConnection.disconnect();
                        } catch (Throwable e) {
                            g.c("CampaignDownLoadTask", e.getMessage(), e);
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable e) {
                            g.c("CampaignDownLoadTask", e.getMessage(), e);
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.flush();
                        } catch (Throwable e) {
                            g.c("CampaignDownLoadTask", e.getMessage(), e);
                        }
                        try {
                            outputStream.close();
                            return;
                        } catch (Throwable e) {
                            g.c("CampaignDownLoadTask", e.getMessage(), e);
                            return;
                        }
                    }
                    return;
                }
                inputStream = httpURLConnection.getInputStream();
                // `getContentLength` returns -1 when the server sends no length. The value is kept
                // in `o` for the space check, the threshold ratio and `C.a`.
                this.owner.o = httpURLConnection.getContentLength();
                g.d("CampaignDownLoadTask", "=========正在下载中,空间:" + availableSpace + ",contentLength:" + this.owner.o);
                // A value of 0 from `i.b()` skips this check. Example: 5,000,000 from `i.b()`
                // against a content length of 8,000,000 ends the attempt, while a length of -1
                // never triggers it.
                if (availableSpace != 0 && availableSpace <= this.owner.o) {
                    if (this.owner.c_2 == 1) {
                        this.owner.c_2 = 2;
                    }
                    if (httpURLConnection != null) {
                        try {
                            httpURLConnection.disconnect();
                        } catch (Throwable e) {
                            g.c("CampaignDownLoadTask", e.getMessage(), e);
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                            return;
                        } catch (Throwable e) {
                            g.c("CampaignDownLoadTask", e.getMessage(), e);
                            return;
                        }
                    }
                    return;
                }
                File file;
                a.access$1400(this.owner);
                // File choice: a threshold other than 0 or 100, or a rerouted URL, uses `E` plus
                // `.dltmp` under `q`. Only a full download from the original URL writes straight
                // to `E`.
                if (this.owner.A != 100 && this.owner.A != 0) {
                    // Repeats the `k.a` check from the state-6 branch now that the connection is
                    // open. A true result ends the attempt and closes the connection and the input
                    // stream.
                    if (k.a(this.owner, this.owner.A)) {
                        g.d("CampaignDownLoadTask", "VideoCacheDowning6666" + downloadUrl);
                        if (this.owner.c_2 == 1) {
                            this.owner.c_2 = 2;
                        }
                        if (httpURLConnection != null) {
                            try {
                                httpURLConnection.disconnect();
                            } catch (Throwable e) {
                                g.c("CampaignDownLoadTask", e.getMessage(), e);
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                                return;
                            } catch (Throwable e) {
                                g.c("CampaignDownLoadTask", e.getMessage(), e);
                                return;
                            }
                        }
                        return;
                    }
                    g.a("CampaignDownLoadTask", "=======开始下载---------111111111-->" + this.owner.c_2);
                    file = new File(this.owner.q, this.owner.E + ".dltmp");
                } else if (!downloadUrl.equals(this.originalUrl)) {
                    g.a("CampaignDownLoadTask", "=======开始下载---------22222222-->" + this.owner.c_2);
                    file = new File(this.owner.q, this.owner.E + ".dltmp");
                } else {
                    g.a("CampaignDownLoadTask", "=======开始下载---------333333-->" + this.owner.c_2);
                    file = new File(this.owner.q, this.owner.E);
                }
                // State 1 is set only after every early check has passed, so an attempt started
                // while this one is reading returns at the first state check.
                this.owner.c_2 = 1;
                // `FileOutputStream` without append truncates any existing file, so each full
                // download rewrites the file from byte 0. A rerouted URL opens no output stream.
                if (downloadUrl.equals(this.originalUrl)) {
                    g.a("CampaignDownLoadTask", "=======开始下载---------4444444-->" + this.owner.c_2);
                    outputStream = new FileOutputStream(file);
                } else {
                    g.a("CampaignDownLoadTask", "=======开始下载---------5555555-->" + this.owner.c_2);
                }
                // `C` is created once on first use and reused by later runs for this owner, then
                // given the campaign `k_2` and the content length.
                if (this.owner.C == null) {
                    this.owner.C = v.a(com.mintegral.msdk.base.b.i.a(com.mintegral.msdk.base.controller.a.d().h()));
                }
                this.owner.C.a(this.owner.k_2, this.owner.o);
                byte[] buffer = new byte[4096];
                g.d("CampaignDownLoadTask", "=========开始下载，while循环读流");
                // Opening the output stream creates the file. In the rerouted case nothing here
                // creates it, so the loop runs only if the file is already present.
                if (file.exists()) {
                    while (true) {
                        int read = inputStream.read(buffer);
                        // At end of stream, the result passed to the owner depends on whether the
                        // URL was rerouted and whether a threshold is set.
                        if (read == -1) {
                            if (downloadUrl.equals(this.originalUrl)) {
                                // Full download: when the campaign carries an MD5, the digest from
                                // `d.a(file)` must equal it to call `owner.a(s, true)`; a mismatch
                                // or a hashing error reports "MD5 check failed". Without an MD5,
                                // `owner.a(s, false)` is called.
                                if (this.owner.A == 100 || this.owner.A == 0) {
                                    String videoMD5Value = this.owner.k_2.getVideoMD5Value();
                                    if (!TextUtils.isEmpty(videoMD5Value)) {
                                        try {
                                            if (videoMD5Value.equals(d.a(file))) {
                                                this.owner.a(this.owner.s, true);
                                                break;
                                            }
                                        } catch (Throwable e) {
                                            g.c("CampaignDownLoadTask", e.getMessage(), e);
                                        }
                                        this.owner.a("MD5 check failed");
                                        break;
                                    }
                                    this.owner.a(this.owner.s, false);
                                    break;
                                }
                                // A threshold was set but the stream ended before it was reached,
                                // so the bytes read so far are reported instead of `s`.
                                this.owner.a((long) porgresSize, false);
                            } else {
                                // Rerouted: the flag passed only says whether the campaign has an
                                // MD5 value, and no digest is computed here.
                                this.owner.a(this.owner.s, !TextUtils.isEmpty(this.owner.k_2.getVideoMD5Value()));
                            }
                            break;
                        }
                        if (downloadUrl.equals(this.originalUrl)) {
                            outputStream.write(buffer, 0, read);
                            porgresSize += read;
                            try {
                                // Errors while reporting progress are logged and do not stop the
                                // download.
                                a.access$100(this.owner, porgresSize, this.owner.c_2);
                            } catch (Throwable e) {
                                g.c("CampaignDownLoadTask", e.getMessage(), e);
                            }
                            // Ready rate reached: stop reading here
                            if (this.owner.A != 100 && this.owner.A != 0
                                    && a.a(porgresSize, this.owner.o) * 100.0d >= this.owner.A) {
                                g.d("VideoCache阶段了", "readyreate下载结束 mFilesize-->" + this.owner.o + " mPorgresSize-->" + porgresSize);
                                // State 6 makes the next run skip `owner.p()` and take the proxy
                                // branch near the top.
                                this.owner.c_2 = 6;
                                a.access$700(this.owner);
                                a.access$100(this.owner, this.owner.s, this.owner.c_2);
                                break;
                            }
                            // States 2 and 4 are never written by this loop. Once either appears,
                            // reading stops and handler `G` gets message what 2 for state 2, or
                            // what 3 for state 4.
                            if (this.owner.c_2 != 2 && this.owner.c_2 != 4) {
                                continue;
                            }
                            // Forward state 2 or 4 to the handler and stop reading
                            int what = 2;
                            if (this.owner.c_2 == 4) {
                                what = 3;
                            }
                            Message message = Message.obtain();
                            message.what = what;
                            this.owner.G.sendMessage(message);
                            break;
                        }
                        try {
                            // Rerouted case: the bytes read are discarded. Each chunk instead
                            // calls `b()` on the proxy entry for `originalUrl`, and any exception
                            // from that lookup is printed while reading continues.
                            f cacheProxy = b.a().a(this.owner.n, this.owner.u);
                            if (!(cacheProxy.d(this.originalUrl) == null || cacheProxy.d(this.originalUrl).a() == null)) {
                                cacheProxy.d(this.originalUrl).a().b();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions from any step above are reported through `access$2000` with their
                // message, which may be null. Execution then falls through to the cleanup after
                // the outer `try`.
                a.access$2000(this.owner, e.getMessage());
            } catch (Throwable e) {
                a.access$2000(this.owner, e.getMessage());
                e.printStackTrace();
            }
        } catch (Throwable t) {
            // Reached only if a `Throwable` escapes the inner handlers, for example from
            // `access$2000` itself. It runs the same cleanup and then rethrows.
            if (this.owner.c_2 == 1) {
                this.owner.c_2 = 2;
            }
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Throwable e) {
                    g.c("CampaignDownLoadTask", e.getMessage(), e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable e) {
                    g.c("CampaignDownLoadTask", e.getMessage(), e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Throwable e) {
                    g.c("CampaignDownLoadTask", e.getMessage(), e);
                }
                try {
                    outputStream.close();
                } catch (Throwable e) {
                    g.c("CampaignDownLoadTask", e.getMessage(), e);
                }
            }
            throw t;
        }
        // Normal end and handled errors: a state still at 1 becomes 2, while a 6 left by a
        // threshold stop is kept for the next run. The connection and streams are then closed, and
        // each close error is only logged.
        if (this.owner.c_2 == 1) {
            this.owner.c_2 = 2;
        }
        if (httpURLConnection != null) {
            try {
                httpURLConnection.disconnect();
            } catch (Throwable e) {
                g.c("CampaignDownLoadTask", e.getMessage(), e);
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Throwable e) {
                g.c("CampaignDownLoadTask", e.getMessage(), e);
            }
        }
        if (outputStream != null) {
            try {
                outputStream.flush();
            } catch (Throwable e) {
                g.c("CampaignDownLoadTask", e.getMessage(), e);
            }
            try {
                outputStream.close();
            } catch (Throwable e) {
                g.c("CampaignDownLoadTask", e.getMessage(), e);
            }
        }
    }
}
