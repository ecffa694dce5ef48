// Stand-in for the sharing service's download callback: told the decoded bitmap of a download
// (null when the body is not an image).
package m.framework.network;

import android.graphics.Bitmap;

public interface BitmapDownloadListener {

	void onBitmapDownloaded(Bitmap bitmap);
}
