// Stand-in for the sharing service's utility class: cache folder, empty test, bitmap decoding
// and mime type by file name.
package m.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.net.URLConnection;

public class Utils {

	/** The folder of the given name under the app's cache folder, created if missing. */
	public static String getCachePath(Context context, String category) {
		File dir = new File(context.getCacheDir(), category);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static Bitmap getBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** The mime type the file name's extension stands for, or null. */
	public static String getMime(String path) {
		return URLConnection.guessContentTypeFromName(path);
	}
}
