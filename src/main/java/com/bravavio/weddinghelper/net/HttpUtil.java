package com.bravavio.weddinghelper.net;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

public class HttpUtil {

	/**
	 * Parameters whose value is a local file path; they go up as files.
	 */
	private static final List<String> FILE_PARAMS = Arrays.asList("header", "footer", "image[]",
			"video");

	/**
	 * Posts params as multipart/form-data: the file parameters as files, the rest as text in the
	 * given charset. Returns the response body, or a reply with a non-zero code when the request
	 * fails or the reply's status is not a success.
	 */
	public static String post(String url, List<NameValuePair> params, String charset) {
		Charset cs = Charset.forName(charset);
		MultipartEntityBuilder builder = MultipartEntityBuilder.create()
				.setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(cs);
		ContentType text = ContentType.create("text/plain", cs);
		for (NameValuePair param : params) {
			if (FILE_PARAMS.contains(param.getName())) {
				builder.addPart(param.getName(), new FileBody(new File(param.getValue())));
			} else {
				builder.addPart(param.getName(), new StringBody(param.getValue(), text));
			}
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(builder.build());
		// Plain http only: the default client also loads the TLS socket factory, whose
		// hostname-verifier classes clash with the copies inside the Android runtime.
		CloseableHttpClient client = HttpClients.custom()
				.setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder
						.<ConnectionSocketFactory> create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory())
						.build())).build();
		try {
			CloseableHttpResponse response = client.execute(post);
			try {
				int status = response.getStatusLine().getStatusCode();
				if (status / 100 != 2) {
					return "{\"code\":" + status + "}";
				}
				return EntityUtils.toString(response.getEntity(), cs);
			} finally {
				response.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "{\"code\":-1}";
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
