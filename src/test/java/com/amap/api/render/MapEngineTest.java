/*
 * Robolectric tests of the map render package. A local HttpServer that answers every path with one
 * 4×4 PNG drives TileLoader through queueing, disk and network fetches, cache eviction and
 * destroy. Further tests cover TaskQueue and FilterTaskQueue batching, WorkerThreads start and
 * stop, SyncLinkedList under concurrent appends, MoveAnimation stepped by AnimationTicker, the
 * message handling of UiSettings and MapHandler, and OverlayView's z-ordered drawing. Being in the
 * same package, the tests read and set package-level fields directly. The singletons' counters
 * carry over between tests, so the tests compare them against values read first.
 */
package com.amap.api.render;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.bravavio.weddinghelper.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MapEngineTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void tileLoaderQueuesFetchesCachesAndForgetsTiles() throws Exception {
		byte[] png = png();
		List<String> fetched = Collections.synchronizedList(new ArrayList<String>());
		// Port 0 lets the system choose a free port, which is read back for base.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Each requested path is recorded, so the test can tell which tiles were downloaded
			// and count them.
			fetched.add(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		File folder = new File(app.getCacheDir(), "tiles");
		// A 512 x 256 view at zoom 3 shows tiles (0,0) and (1,0).
		MapLayerView view = new MapLayerView(app);
		MapContext context = new MapContext(new MapCore(view, 512, 256, 3));
		context.projection.level = 3;
		TileLayer net = new TileLayer(0, base + "/n/{x}/{y}/{z}", 1, 5, null);
		// The test expects this layer, built with 6 and 9, to get no tiles at level 3, and the
		// invisible layer to get none either.
		TileLayer far = new TileLayer(1, base + "/f/{x}/{y}/{z}", 6, 9, null);
		TileLayer disk = new TileLayer(2, base + "/d/{x}/{y}/{z}", 1, 5, folder);
		TileLayer hidden = new TileLayer(3, base + "/h/{x}/{y}/{z}", 1, 5, null);
		hidden.visible = false;
		context.layerManager.layers.addAll(asList(net, far, disk, hidden));
		TileLoader loader = new TileLoader(context, app);
		// Constructing the loader is expected to register it as the first refreshable of the map.
		assertSame(loader, context.map.refreshables.get(0));

		// Tiles with a bitmap are not queued; without a disk cache a tile goes straight to download.
		net.bitmapCache.putBitmap(png, null, false, null, "1-0-3");
		// A stale entry that refreshTiles must replace.
		loader.taskQueue.setItems(asList(new Tile(5, 5, 3, 0)), false);
		loader.refreshTiles(false, false);
		// describe gives layer:x-y-zoom/state. Net's missing (0,0) is queued with -1 (download,
		// since net has no folder), and the disk layer's two tiles with 0.
		assertEquals("0:0-0-3/-1 2:0-0-3/0 2:1-0-3/0", describe(loader.taskQueue.items));
		assertEquals(2, net.tiles.size());
		assertTrue(((Tile) net.tiles.get(1)).bitmapIndex >= 0);
		assertTrue(far.tiles.isEmpty() && hidden.tiles.isEmpty());
		assertEquals(1, view.invalidateCount);
		// The first layer with pending tiles replaces the queue, even when an earlier one has none.
		net.bitmapCache.putBitmap(png, null, false, null, "0-0-3");
		loader.refreshTiles(false, false);
		assertEquals("2:0-0-3/0 2:1-0-3/0", describe(loader.taskQueue.items));

		// Workers: disk misses go back to the queue for download; fetched bitmaps are cached.
		loader.start();
		// Waits for layerManager.changes to reach 2 before checking what the workers did.
		TestSupport.waitUntil(() -> context.layerManager.changes.get() == 2);
		// Workers may fetch in any order, so the paths are sorted before comparing.
		Collections.sort(fetched);
		assertEquals(asList("/d/0/0/3", "/d/1/0/3"), fetched);
		// Width 4 shows the served 4×4 PNG was decoded into the layer's cache.
		assertEquals(4, disk.bitmapCache.getBitmap(disk.bitmapCache.findIndex("1-0-3")).getWidth());
		assertTrue(((Tile) disk.tiles.get(0)).bitmapIndex >= 0 && ((Tile) disk.tiles.get(1)).bitmapIndex >= 0);
		// The disk layer writes each fetched tile into its folder, under the tile's key.
		assertTrue(new File(folder, "0-0-3").isFile() && new File(folder, "1-0-3").isFile());
		// For a tile that is already cached, the test expects null back and no request; 544 checks
		// the count is still 2.
		assertNull(loader.downloadTiles(new ArrayList(asList(new Tile(1, 0, 3, 2))), Proxy.NO_PROXY));
		assertEquals(2, fetched.size());

		// Pushed out of the layer's cache by 64 other bitmaps, the tiles are asked for again
		// (the disk cache serves them).
		for (int i = 0; i < TileLayer.CACHE_SIZE; i++) {
			disk.bitmapCache.putBitmap(png, null, false, null, i + "-9-3");
		}
		// The 64 extra bitmaps have pushed 0-0-3 out of the layer's memory cache.
		assertEquals(-1, disk.bitmapCache.findIndex("0-0-3"));
		loader.refreshTiles(false, false);
		TestSupport.waitUntil(() -> disk.bitmapCache.findIndex("0-0-3") >= 0 && disk.bitmapCache.findIndex("1-0-3") >= 0);
		// Still two requests: the evicted tiles came back from the folder, not the server.
		assertEquals(2, fetched.size());

		// After destroy the requests are forgotten; a fresh layer takes its tiles from disk.
		loader.destroy();
		server.stop(0);
		TileLayer fresh = new TileLayer(2, base + "/d/{x}/{y}/{z}", 1, 5, folder);
		context.layerManager.layers.set(2, fresh);
		loader.refreshTiles(false, false);
		// The fresh layer has no bitmaps, so both tiles are queued again with state 0.
		assertEquals("2:0-0-3/0 2:1-0-3/0", describe(loader.taskQueue.items));
		ArrayList batch = new ArrayList(asList(new Tile(0, 0, 3, 2), new Tile(7, 7, 3, 2)));
		// 0-0-3 has a file and is loaded into the layer and taken out of the batch. 7-7-3 has
		// none, stays in the batch with 0, and is returned in the missing list with -1.
		ArrayList missing = loader.loadCachedTiles(batch);
		assertEquals("2:7-7-3/-1", describe(missing));
		assertEquals("2:7-7-3/0", describe(batch));
		assertTrue(((Tile) fresh.tiles.get(0)).bitmapIndex >= 0);
		assertTrue(((Tile) fresh.tiles.get(1)).bitmapIndex < 0);
	}

	@Test
	public void taskQueuesHandOutBatchesAndFilterByState() {
		TaskQueue queue = new TaskQueue();
		queue.setItems(asList("a", "b", "c"), false);
		assertEquals(asList("a", "b"), queue.takeBatch(2, false));
		assertEquals(asList("c"), queue.takeBatch(5, false));
		queue.setItems(asList("d"), false);
		// After this call with true only e is handed out; d is not.
		queue.setItems(asList("e"), true);
		assertEquals(asList("e"), queue.takeBatch(3, false));
		queue.stop();
		// Once stopped, the queue answers null.
		assertNull(queue.takeBatch(1, false));

		FilterTaskQueue filter = new FilterTaskQueue();
		Tile disk1 = tile(1, 0), net1 = tile(2, -1), disk2 = tile(3, 0), done = tile(4, 1), net2 = tile(5, -2);
		filter.setItems(asList(disk1, net1, disk2, done, net2), false);
		// With false, only tiles in a negative state are taken (net1, net2). With true, tiles in
		// state 0 are taken. The tile in state 1 stays in items.
		assertEquals(asList(net1, net2), filter.takeBatch(2, false));
		assertEquals(asList(disk1), filter.takeBatch(1, true));
		assertEquals(asList(disk2), filter.takeBatch(5, true));
		assertEquals(asList(done), filter.items);
	}

	@Test
	public void workerThreadsRunTheFirstRunnableOnThreadZeroAndEndOnInterrupt() throws Exception {
		List<String> ran = Collections.synchronizedList(new ArrayList<String>());
		CountDownLatch started = new CountDownLatch(4), ended = new CountDownLatch(4);
		Runnable first = waiter("first", ran, started, ended), other = waiter("other", ran, started, ended);
		WorkerThreads three = new WorkerThreads(3, first, other);
		WorkerThreads one = new WorkerThreads(1, first, other);
		three.startAll();
		one.startAll();
		assertTrue(started.await(5, TimeUnit.SECONDS));
		Collections.sort(ran);
		// Across both groups, the four threads run first once and other three times, all as daemon
		// threads.
		assertEquals(asList("first daemon", "other daemon", "other daemon", "other daemon"), ran);
		three.stopAll();
		one.stopAll();
		// A second stopAll on the same group must not throw.
		three.stopAll();
		assertTrue(ended.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void syncLinkedListKeepsConcurrentAppends() throws Exception {
		SyncLinkedList list = new SyncLinkedList();
		Thread[] threads = new Thread[4];
		for (int i = 0; i < threads.length; i++) {
			threads[i] = new Thread(() -> {
				for (int j = 0; j < 2000; j++) {
					list.appendItem(j);
				}
			});
			threads[i].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		// 4 threads × 2000 appends = 8000, so no append was lost.
		assertEquals(8000, list.size());
		// Index 8000 is one past the end, and get answers null there.
		assertNull(list.get(8000));
		list.add(0, "head");
		assertEquals("head", list.iterator().next());
	}

	@Test
	public void moveAnimationStepsToTheTargetAndEndsTheTicker() {
		List<String> moves = new ArrayList<String>();
		int[] ends = {0};
		MoveListener listener = new MoveListener() {
			public void onMove(MapPoint point) {
				moves.add((int) point.getX() + "," + (int) point.getY());
			}

			public void onMoveEnd() {
				ends[0]++;
			}
		};
		AnimationTicker ticker = AnimationTicker.getInstance();
		// Both singletons keep their counts across tests, so the test reads them first and checks
		// the change.
		int redraws = RedrawScheduler.getInstance().requests.get(), finishes = ticker.finishCount;
		// From (0,100) to (1000,0) in 300 ms: 3 ticks, steps of 334 and 34, clamped at the target.
		MoveAnimation move = new MoveAnimation(10, 60000, new MapPoint(100, 0, false), new MapPoint(0, 1000, false), 300, listener);
		ticker.animation = move;
		// Each tick advances one step at once, so the test needs no real waiting.
		while (ticker.tick()) {
		}
		// x goes 0 → 334 → 668 → 1000. y goes 100 → 66 → 32, and the last step is clamped at 0.
		assertEquals(asList("334,66", "668,32", "1000,0"), moves);
		assertEquals(1, ends[0]);
		assertEquals(finishes + 1, ticker.finishCount);
		assertEquals(redraws + 1, RedrawScheduler.getInstance().requests.get());
		// The ticker drops a finished animation.
		assertNull(ticker.animation);

		// A distance shorter than the ticks still arrives, a pixel a tick.
		moves.clear();
		ticker.animation = new MoveAnimation(10, 60000, new MapPoint(0, 0, false), new MapPoint(5, 5, false), 1000, listener);
		while (ticker.tick()) {
		}
		// A distance of 5 takes five ticks of one pixel.
		assertEquals(asList("1,1", "2,2", "3,3", "4,4", "5,5"), moves);
		assertEquals(2, ends[0]);

		// Past its timeout the animation jumps to the target.
		moves.clear();
		// With a timeout of 0, the first tick jumps to the target and reports that it is done.
		ticker.animation = new MoveAnimation(10, 0, new MapPoint(0, 0, false), new MapPoint(5, 5, false), 1000, listener);
		assertFalse(ticker.tick());
		assertEquals(asList("5,5"), moves);
		assertEquals(3, ends[0]);
	}

	@Test
	public void uiSettingsAndMapHandlerDeliverMessagesOnTheLooper() {
		MapDelegate delegate = new MapDelegate();
		UiSettings settings = new UiSettings(delegate);
		settings.setCompassEnabled(true);
		settings.setIndoorEnabled(false);
		settings.setRotateEnabled(false);
		settings.setZoomEnabled(false);
		settings.setTiltEnabled(false);
		settings.setZoomLevel(7);
		settings.handler.sendEmptyMessage(3);
		// Only the zoom level reaches the delegate before the looper runs. The other calls arrive
		// on idle, and the zoom and tilt switches add no call of their own.
		assertEquals(asList("applyZoomLevel 7"), delegate.calls);
		TestSupport.idle();
		assertEquals(asList("applyZoomLevel 7", "applyCompassEnabled true", "applyIndoorEnabled false",
				"applyRotateEnabled false", "applyScrollEnabled false"), delegate.calls);

		MapLayerView view = new MapLayerView(app);
		MapCore map = new MapCore(view, 100, 100, 3);
		MapHandler handler = new MapHandler(map);
		List<Object> seen = new ArrayList<Object>();
		map.cameraChangeListener = seen::add;
		map.mapLoadedListener = () -> seen.add("loaded");
		map.screenshotListener = seen::add;
		CameraPosition position = CameraPosition.fromLatLngZoom(new LatLng(30, 120), 5);
		Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// A camera message without a position adds nothing to seen.
		handler.obtainMessage(10, null).sendToTarget();
		handler.obtainMessage(10, position).sendToTarget();
		handler.sendEmptyMessage(11);
		handler.sendEmptyMessage(15);
		handler.obtainMessage(16, shot).sendToTarget();
		handler.obtainMessage(16, null).sendToTarget();
		map.pendingCamera = new MapCore.PendingCamera(2, 30, 120, 10, 0, 0, true);
		handler.sendEmptyMessage(13);
		TestSupport.idle();
		// By the order in seen, 10 gives the position, 11 gives loaded and the first 16 gives the
		// shot. The screenshot listener is then cleared, so the second 16 reaches no one.
		assertEquals(asList(position, "loaded", shot), seen);
		assertEquals(1, map.redrawCount);
		assertEquals(1, view.drawCount);
		assertNull(map.screenshotListener);
		assertTrue(map.cameraController.applied.isEmpty());
		// Once ready, message 13 applies the pending camera as a forced update to longitude 120.
		map.pendingCamera.ready = true;
		handler.sendEmptyMessage(13);
		TestSupport.idle();
		CameraUpdateTask update = map.cameraController.applied.get(0);
		assertEquals(120, update.target.longitude, 0);
		assertTrue(update.forced);

		// 17: a running animation's callback runs once; otherwise the animation is stopped first.
		List<Boolean> finished = new ArrayList<Boolean>();
		// The callback records inCallback, so the test sees it was true while the callback ran.
		map.animationRunning = true;
		map.animationCallback = () -> finished.add(map.inCallback);
		handler.sendEmptyMessage(17);
		TestSupport.idle();
		assertEquals(asList(true), finished);
		assertNull(map.animationCallback);
		assertEquals(0, map.stopCount);
		MapCore.AnimationCallback next = () -> finished.add(false);
		map.animationRunning = false;
		// This callback swaps in another callback. The test expects the animation to be stopped
		// once, the replacement to stay set, and both flags to be false afterwards.
		map.animationCallback = () -> {
			map.animationCallback = next;
			map.callbackReplaced = true;
		};
		handler.sendEmptyMessage(17);
		TestSupport.idle();
		assertEquals(1, map.stopCount);
		assertSame(next, map.animationCallback);
		assertFalse(map.callbackReplaced || map.inCallback);
	}

	@Test
	public void overlayViewDrawsAndUpdatesVisibleLayersInZOrder() {
		OverlayView view = new OverlayView(app, new MapDelegate());
		List<String> order = new ArrayList<String>();
		view.layers.addAll(asList(layer("top", 9, true, order), layer("hidden", 1, false, order),
				layer("low", -2, true, order), layer("mid", 3, true, order)));
		// The view's sorter orders layers by z-index, from -2 up to 9.
		Collections.sort(view.layers, view.sorter);
		view.drawLayers(new Canvas());
		// A null entry checks that updateLayers skips nulls. The hidden layer is neither drawn nor
		// updated.
		view.layers.add(null);
		view.updateLayers(true);
		assertEquals(asList("draw low", "draw mid", "draw top", "update low true", "update mid true", "update top true"), order);
	}

	private static OverlayLayer layer(String name, float zIndex, boolean visible, List<String> order) {
		return new OverlayLayer(zIndex, visible) {
			void draw(Canvas canvas) {
				order.add("draw " + name);
			}

			void update(boolean take) {
				order.add("update " + name + " " + take);
			}
		};
	}

	private static Runnable waiter(String name, List<String> ran, CountDownLatch started, CountDownLatch ended) {
		return () -> {
			// Records whether WorkerThreads ran this on a daemon thread.
			ran.add(name + (Thread.currentThread().isDaemon() ? " daemon" : ""));
			started.countDown();
			try {
				// Sleeps until stopAll interrupts the thread, and each interrupt counts down
				// ended.
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				ended.countDown();
			}
		};
	}

	private static Tile tile(int x, int state) {
		Tile tile = new Tile(x, 0, 1, 0);
		tile.state = state;
		return tile;
	}

	private static String describe(List tiles) {
		StringBuilder text = new StringBuilder();
		for (Object item : tiles) {
			Tile tile = (Tile) item;
			text.append(' ').append(tile.layerIndex).append(':').append(tile.x).append('-').append(tile.y)
					.append('-').append(tile.zoom).append('/').append(tile.state);
		}
		return text.toString().trim();
	}

	private static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
