/*
 * One shared, stateless instance that passes every loaded bitmap through unchanged, for views that
 * need no processing.
 */
package app.framework.ui.widget.asyncview;

import android.graphics.Bitmap;

/**
 * Shows the loaded bitmap as it is.
 */
public class DefaultOnImageGotListener implements OnImageGotListener {

    public static final DefaultOnImageGotListener INSTANCE = new DefaultOnImageGotListener();

    /**
     * Private, so INSTANCE is the only object.
     */
    private DefaultOnImageGotListener() {
    }

    @Override
    public Bitmap onImageGot(AsyncImageView view, Bitmap bitmap, String url) {
        return bitmap;
    }
}
