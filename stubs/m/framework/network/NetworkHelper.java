// Stand-in for the sharing service's network helper: downloads a URL on the calling thread
// (HttpURLConnection), decodes the body and hands the bitmap to the callback.
package m.framework.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkHelper {

	public void downloadBitmap(String url, BitmapDownloadListener callback) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		Bitmap bitmap;
		try {
			InputStream in = connection.getInputStream();
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
		callback.onBitmapDownloaded(bitmap);
	}
}
