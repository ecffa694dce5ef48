/*
 * Shows a remote image in an ImageView, backed by the shared BitmapProcessor cache and workers.
 * Every constructor runs init, which prepares the processor before any loadImage call, because the
 * processor's static methods throw until it exists. loadImage shows a memory-cached bitmap at
 * once, or else a placeholder, and queues a request. The result comes back through onImageLoaded,
 * may be replaced by the listener, and is handed to UIHandler with a short random delay.
 * handleMessage then applies it only if it matches the view's current url.
 */
package app.framework.ui.widget.asyncview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

import m.framework.utils.UIHandler;
import m.framework.utils.Utils;

public class AsyncImageView extends ImageView implements Handler.Callback, UrlProvider, BitmapCallback {

    public AsyncImageView(Context context) {
        super(context);
        init(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        UIHandler.prepare();

        // cacheDir is static, so the first view's context picks the folder for every view.
        // BitmapProcessor.prepare also acts only once.
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = Utils.getCachePath(getContext(), "images");
        }
        BitmapProcessor.prepare(cacheDir);
        // The default listener is installed here. Passing null to setOnImageGotListener is
        // allowed, because onImageLoaded then uses the loaded bitmap unchanged.
        setOnImageGotListener(DefaultOnImageGotListener.INSTANCE);
    }
    private OnImageGotListener onImageGotListener;

    public void setOnImageGotListener(OnImageGotListener listener) {
        onImageGotListener = listener;
    }
    private String url;
    private int placeholderResId;

    @Override
    public String getUrl() {
        return url;
    }

    public void loadImage(String url) {
        loadImage(url, 0);
    }

    public void loadImage(String url, int placeholderResId) {
        // Both values are stored before anything else so that handleMessage compares results
        // against the latest call. Example: loadImage("a") then loadImage("b") before "a" arrives;
        // the late "a" result no longer matches and is ignored.
        this.url = url;
        this.placeholderResId = placeholderResId;
        // With no url, no request is queued and the placeholder id is applied directly.
        if (Utils.isNullOrEmpty(url)) {
            setImageResource(placeholderResId);
        } else {
            Bitmap cached = BitmapProcessor.getCachedBitmap(url);

            // A recycled bitmap can no longer be drawn, so it counts as a miss and is requested
            // again.
            if (cached != null && !cached.isRecycled()) {
                setImageBitmap(cached);
            } else {
                // A zero or negative id sets no placeholder, so whatever the view showed before
                // stays until the result arrives.
                if (placeholderResId > 0) {
                    setImageBitmap(getPlaceholder(placeholderResId));
                }
                BitmapProcessor.requestImage(url, this);
            }
        }
    }

    /**
     * The transparent colour resource is decoded once into the static placeholderBitmap and shared
     * by all views. Any other id is decoded anew on each call.
     */
    private Bitmap getPlaceholder(int resId) {
        Bitmap placeholder = null;
        switch (resId) {
            case android.R.color.transparent:
                if (placeholderBitmap == null)
                    placeholderBitmap = BitmapFactory.decodeResource(getResources(), android.R.color.transparent);
                placeholder = placeholderBitmap;
                break;
            default:
                placeholder = BitmapFactory.decodeResource(getResources(), resId);
                break;
        }
        return placeholder;
    }
    static private Bitmap placeholderBitmap;
    static private String cacheDir;

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {

        // The listener may return a different bitmap or null. A null reaches handleMessage and
        // makes it show the placeholder resource.
        Bitmap b = onImageGotListener != null ? onImageGotListener.onImageGot(this, bitmap, url) : bitmap;
        Message message = new Message();
        message.what = 1;
        message.obj = new Object[]{url, b};
        // The delay is drawn from 0 to 299 ms, using one Random shared by all views.
        UIHandler.sendMessageDelayed(message, random.nextInt(300), this);
    }
    private static final Random random = new Random();

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            // obj is the two-element array built in onImageLoaded, with the url first and the
            // bitmap second.
            Object url = ((Object[]) msg.obj)[0];
            Object bitmap = ((Object[]) msg.obj)[1];
            // The view may have been rebound to another url while loading. A result for an older
            // url is dropped; a null bitmap for the current url shows the placeholder instead.
            if (bitmap != null && url != null && url.equals(this.url)) {
                setImageBitmap((Bitmap) bitmap);
            } else if (url != null && url.equals(this.url)) {
                setImageResource(placeholderResId);
            }
        }
        return false;
    }
}
