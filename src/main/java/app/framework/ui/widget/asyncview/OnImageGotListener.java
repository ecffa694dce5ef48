package app.framework.ui.widget.asyncview;

import android.graphics.Bitmap;

/**
 * Sees a loaded bitmap before the view shows it; the bitmap it returns is the one shown.
 */
public interface OnImageGotListener {

    Bitmap onImageGot(AsyncImageView view, Bitmap bitmap, String url);
}
