// Stand-in for the map engine's HTTP task (a part of the map engine that can't be had).
package com.amap.api.render;

import com.amap.api.maps2d.AMapException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * Fetches getUrl() (a POST when getRequestBody() gives a body, else a GET) through the proxy and
 * hands the response stream to parseResponse. A failed connection or a status other than 200
 * gives defaultResult().
 */
abstract class HttpTask {
    protected Object requestParam;
    protected Proxy proxy;
    protected String userAgent;
    protected String contentType;

    HttpTask(Object requestParam, Proxy proxy, String userAgent, String contentType) {
        this.requestParam = requestParam;
        this.proxy = proxy;
        this.userAgent = userAgent;
        this.contentType = contentType;
    }

    protected abstract Object defaultResult();

    protected abstract Object parseResponse(InputStream stream) throws AMapException;

    protected abstract byte[] getRequestBody();

    protected abstract String getUrl();

    public Object request() throws AMapException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.getUrl()).openConnection(this.proxy);
            if (this.userAgent != null) {
                connection.setRequestProperty("User-Agent", this.userAgent);
            }
            byte[] body = this.getRequestBody();
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                if (this.contentType != null) {
                    connection.setRequestProperty("Content-Type", this.contentType);
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return this.defaultResult();
            }
            return this.parseResponse(connection.getInputStream());
        } catch (IOException e) {
            return this.defaultResult();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
