package app.framework.ui.widget.asyncview;

import android.graphics.Bitmap;

/**
 * Told on a worker thread when the image of a requested url is loaded.
 */
public interface BitmapCallback {

    void onImageLoaded(String url, Bitmap bitmap);
}
