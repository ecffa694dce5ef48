// Stand-in for the sharing service's file-name helper: a file name for a URL, the MD5 of the URL
// in hex plus the extension of the URL's path (so the mime type can be told from the name).
package m.framework.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileNameUtils {

	public static String fromUrl(String url) {
		StringBuilder name = new StringBuilder();
		try {
			for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes())) {
				name.append(String.format("%02x", b & 0xff));
			}
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		String path = url.replaceFirst("[?#].*$", "");
		String last = path.substring(path.lastIndexOf('/') + 1);
		int dot = last.lastIndexOf('.');
		if (dot >= 0 && last.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
			name.append(last.substring(dot));
		}
		return name.toString();
	}
}
