package com.bravavio.weddinghelper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravavio.weddinghelper.db.DatabaseHelper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared by the tests: one stub server per test JVM, with the app's server settings pointed at it
 * before any screen starts, and the main-looper waits the pages' load threads need.
 */
public final class TestSupport {
	public static final StubServer SERVER;
	public static final String BASE;

	static {
		try {
			SERVER = StubServer.start(0);
		} catch (java.io.IOException e) {
			throw new ExceptionInInitializerError(e);
		}
		BASE = "http://127.0.0.1:" + SERVER.port();
		System.setProperty("cuzy.api.url", BASE + "/Api/api/");
		System.setProperty("weddinghelper.upload.url", BASE + "/invitation/rec.php");
	}

	private TestSupport() {
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets background threads post to the main looper until the condition holds (5 s at most). */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 5 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Each test has its own application and files, while static fields live on: the open
	 * database helper of the previous test is closed and forgotten.
	 */
	public static void resetDatabase() {
		try {
			Field field = DatabaseHelper.class.getDeclaredField("instance");
			field.setAccessible(true);
			DatabaseHelper helper = (DatabaseHelper) field.get(null);
			if (helper != null) {
				helper.close();
			}
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
