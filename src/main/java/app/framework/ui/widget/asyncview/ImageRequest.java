package app.framework.ui.widget.asyncview;

import android.graphics.Bitmap;

/**
 * One queued image: its url, who is told the result, and the worker serving it.
 */
class ImageRequest {

    String url;
    BitmapCallback listener;
    BitmapWorker worker;

    void deliverBitmap(Bitmap bitmap) {
        if (listener != null) {
            listener.onImageLoaded(url, bitmap);
        }
    }
}
