/*
 * Builds a multipart/form-data POST in a fixed call order. The constructor sets the headers and
 * opens the request body, each addFormField or addFilePart writes one part straight to the
 * connection, and finish() writes the closing delimiter, reads the reply and disconnects. An
 * instance serves exactly one request and cannot be reused after finish().
 */
package com.kwai.common.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * Sends a multipart/form-data POST: form fields and files are written as they are added, and
 * finish() ends the body and reads the reply.
 */
public class MultipartUtility {

    private static final String LINE_FEED = "\r\n";

    private final String boundary;
    private final String charset;
    private final HttpURLConnection httpConn;
    private final OutputStream outputStream;

    public MultipartUtility(String requestURL, String charset, Map<String, String> headers)
            throws IOException {
        this.charset = charset;
        // The boundary is taken from the clock. Multipart requires that it never appears inside
        // any part's content.
        boundary = "===" + System.currentTimeMillis() + "===";
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        // Every delimiter written later must use this same boundary, or the server cannot split
        // the parts.
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Caller headers are set after the multipart Content-Type, so a Content-Type entry in the
        // map replaces it.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                httpConn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        // getOutputStream connects, so no request header can be changed after construction.
        outputStream = httpConn.getOutputStream();
    }

    public void addFormField(String name, String value) throws IOException {
        // Each part is a "--boundary" line, its header lines, a blank line, the value, and a CRLF.
        write("--" + boundary + LINE_FEED
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_FEED
                + "Content-Type: text/plain; charset=" + charset + LINE_FEED
                + LINE_FEED + value + LINE_FEED);
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        // The content type is guessed from the file extension, so "a.png" gives image/png. An
        // unknown extension falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(fileName);
        write("--" + boundary + LINE_FEED
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\""
                + fileName + "\"" + LINE_FEED
                + "Content-Type: " + (type == null ? "application/octet-stream" : type) + LINE_FEED
                + "Content-Transfer-Encoding: binary" + LINE_FEED + LINE_FEED);
        // The file is streamed in 4 KB chunks, so it never sits in memory whole.
        InputStream inputStream = new FileInputStream(uploadFile);
        try {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } finally {
            inputStream.close();
        }
        // This CRLF ends the file data before the next delimiter line.
        write(LINE_FEED);
    }

    /**
     * Ends the body and returns the reply; a status other than 200 throws IOException.
     */
    public String finish() throws IOException {
        // The trailing "--" marks the final boundary.
        write("--" + boundary + "--" + LINE_FEED);
        // Closing the body sends the request. getResponseCode then waits for the server's reply.
        outputStream.close();
        try {
            int status = httpConn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server returned non-OK status: " + status);
            }
            StringBuilder response = new StringBuilder();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(httpConn.getInputStream(), charset));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so a multi-line reply comes back joined without
                    // separators.
                    response.append(line);
                }
            } finally {
                reader.close();
            }
            return response.toString();
        } finally {
            // The connection is released on every path, including a non-200 status.
            httpConn.disconnect();
        }
    }

    /**
     * All text is encoded in the given charset. An unsupported charset name throws
     * UnsupportedEncodingException, which is an IOException.
     */
    private void write(String text) throws IOException {
        outputStream.write(text.getBytes(charset));
    }
}
