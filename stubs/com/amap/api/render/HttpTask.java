// Stand-in for the map engine's HTTP task (a part of the map engine that can't be had).
package com.amap.api.render;

import com.amap.api.maps2d.AMapException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * Fetches getUrl() with a GET through the proxy and hands the response stream to parseResponse.
 * A failed connection or a status other than 200 gives defaultResult(). The tile tasks give no
 * user agent, content type or request body, so none is sent.
 */
abstract class HttpTask {
    protected Object requestParam;
    protected Proxy proxy;

    HttpTask(Object requestParam, Proxy proxy, String userAgent, String contentType) {
        this.requestParam = requestParam;
        this.proxy = proxy;
    }

    protected abstract Object defaultResult();

    protected abstract Object parseResponse(InputStream stream) throws AMapException;

    protected abstract byte[] getRequestBody();

    protected abstract String getUrl();

    public Object request() throws AMapException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.getUrl()).openConnection(this.proxy);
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
