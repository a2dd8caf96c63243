/*
 * Implements the download Connection over java.net.URLConnection. The constructor opens it,
 * through a proxy when the config gives one, lets ConnectionSetup configure it and then applies
 * any configured timeouts. The response body goes through InputStreamWrapper before it is
 * returned, and ConnectionFactory builds one connection per URL with a shared config.
 */
package com.kwai.filedownloader.connection;

import com.kwad.sdk.core.network.ConnectionSetup;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class HttpConnection implements Connection {

  protected URLConnection connection;


  public HttpConnection(String url, ConnectionConfig connectionConfig) throws IOException {
    this(new URL(url), connectionConfig);
  }

  /**
   * Timeouts are set after ConnectionSetup.configure, so a configured value replaces any it set; a
   * null config or null field keeps the earlier value.
   */
  public HttpConnection(URL url, ConnectionConfig connectionConfig) throws IOException {
    if (null != connectionConfig && null != connectionConfig.proxy) {
      connection = url.openConnection(connectionConfig.proxy);
    } else {
      connection = url.openConnection();
    }
    ConnectionSetup.configure(connection);

    if (null != connectionConfig) {
      if (null != connectionConfig.readTimeout) {
        connection.setReadTimeout(connectionConfig.readTimeout);
      }
      if (null != connectionConfig.connectTimeout) {
        connection.setConnectTimeout(connectionConfig.connectTimeout);
      }
    }
  }

  @Override
  public InputStream getInputStream() throws IOException {
    final InputStream inputStream = connection.getInputStream();
    // Callers read the wrapper's stream, not the raw one.
    InputStream gzipInput = com.kwad.sdk.core.stream.InputStreamWrapper.getInstance().wrap(inputStream);
    return gzipInput;
  }

  @Override
  public String getHeader(final String name) {
    return connection.getHeaderField(name);
  }

  @Override
  public void addHeader(final String name, final String value) {
    connection.addRequestProperty(name, value);
  }

  @Override
  public boolean supportsResume(final String url, final long fileSize) {
    // Resume is never reported as supported, whatever the url or size.
    return false;
  }

  /**
   * Nothing is freed here; the URLConnection is left as it is.
   */
  @Override
  public void release() {

  }

  @Override
  public Map<String, List<String>> getRequestHeaders() {
    // URLConnection throws IllegalStateException here once connected, so request headers must be
    // read before connect.
    return connection.getRequestProperties();
  }

  @Override
  public Map<String, List<String>> getResponseHeaders() {
    return connection.getHeaderFields();
  }

  @Override
  public void connect() throws IOException {
    connection.connect();
  }

  @Override
  public int getResponseCode2() throws IOException {
    // Non-HTTP URLs, such as file:, have no status code and yield 0.
    if (connection instanceof HttpURLConnection) {
      return ((HttpURLConnection) connection).getResponseCode();
    }
    return 0;
  }

  /**
   * A null field keeps whatever the URLConnection already has.
   */
  public static class ConnectionConfig {
    private Integer readTimeout;
    private Integer connectTimeout;
    private Proxy proxy;
  }

  public static class ConnectionFactory implements com.kwai.filedownloader.util.DownloadHelper.ConnectionCreator {
    private final ConnectionConfig config;

    /**
     * No config: a direct connection with timeouts as ConnectionSetup left them.
     */
    public ConnectionFactory() {
      this(null);
    }

    public ConnectionFactory(final ConnectionConfig config) {
      this.config = config;
    }


    @Override
    public Connection openConnection(String url) throws IOException {
      return new HttpConnection(url, config);
    }
  }
}
