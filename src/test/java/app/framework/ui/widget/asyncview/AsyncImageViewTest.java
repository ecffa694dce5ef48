/*
 * Robolectric test of AsyncImageView against the shared stub server. A view first shows the
 * placeholder bitmap, then the downloaded one, which also lands in BitmapProcessor's memory cache
 * and as a file in its cache directory. A second view for the same URL gets the memory copy at
 * once. A view rebound while its first URL is still loading ends up with the second image. A file
 * copied into the cache directory serves a URL that the server cannot answer.
 */
package app.framework.ui.widget.asyncview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import m.framework.utils.FileNameUtils;

@RunWith(RobolectricTestRunner.class)
public class AsyncImageViewTest {

	@Test
	public void placeholderFirstThenTheImageFromNetworkMemoryOrDisk() throws Exception {
		String url = TestSupport.BASE + "/pic/async.png";
		AsyncImageView view = load(url);
		// Kept so waitForImage can tell by identity when the real bitmap replaces it.
		Bitmap placeholder = bitmap(view);
		assertNotNull(placeholder);
		waitForImage(view, placeholder);
		assertSame(BitmapProcessor.getCachedBitmap(url), bitmap(view));
		// instance is a static field that the test reads by reflection to reach cacheDir.
		Field instance = BitmapProcessor.class.getDeclaredField("instance");
		instance.setAccessible(true);
		File dir = ((BitmapProcessor) instance.get(null)).cacheDir;
		assertTrue(new File(dir, FileNameUtils.fromUrl(url)).exists());

		// from memory, at once
		assertSame(bitmap(view), bitmap(load(url)));

		// rebound from a loading url to a cached one: the late result of the first is dropped
		String late = TestSupport.BASE + "/pic/late.png";
		AsyncImageView rebound = load(late);
		// The new URL is already in memory. The download of late.png still runs and must not
		// overwrite it.
		rebound.loadImage(url, R.drawable.placeholder);
		TestSupport.waitUntil(() -> BitmapProcessor.getCachedBitmap(late) != null);
		Thread.sleep(100); // the worker posts the result right after caching it
		// The sleep gives the worker time to post its late result, and idleFor runs that post
		// before the assertion checks it was dropped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertSame(BitmapProcessor.getCachedBitmap(url), bitmap(rebound));

		// from disk: the server does not know this address
		String diskUrl = TestSupport.BASE + "/none/disk.png";
		dir.mkdirs();
		// The file is named as the cache would name diskUrl, so only the disk can supply this
		// image.
		Files.copy(Paths.get("stubs/stubserver/pic.png"), new File(dir, FileNameUtils.fromUrl(diskUrl)).toPath());
		AsyncImageView fromDisk = load(diskUrl);
		waitForImage(fromDisk, bitmap(fromDisk));
		assertSame(BitmapProcessor.getCachedBitmap(diskUrl), bitmap(fromDisk));
	}

	private static AsyncImageView load(String url) {
		AsyncImageView view = new AsyncImageView(RuntimeEnvironment.getApplication());
		view.loadImage(url, R.drawable.placeholder);
		return view;
	}

	private static Bitmap bitmap(AsyncImageView view) {
		// The cast assumes that both the placeholder and the loaded image are set as
		// BitmapDrawable.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** The image reaches the view after a random delay of up to 300 ms. */
	private static void waitForImage(AsyncImageView view, Bitmap placeholder) {
		TestSupport.waitUntil(() -> {
			// Moves the main looper's clock 300 ms on each try, so a result posted with the random
			// delay gets run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			return bitmap(view) != placeholder;
		});
	}
}
