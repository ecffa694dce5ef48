// Stand-in for the push service's client library: no push server is reached; it logs each call.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

	private static final String TAG = "JPushInterface";

	public static void init(Context ctx) {
		Log.d(TAG, "init " + ctx.getPackageName());
	}

	public static void onResume(Context ctx) {
		Log.d(TAG, "onResume " + ctx.getClass().getName());
	}

	public static void onPause(Context ctx) {
		Log.d(TAG, "onPause " + ctx.getClass().getName());
	}

	public static void setPushNotificationBuilder(int builderId, BasicPushNotificationBuilder builder) {
		Log.d(TAG, "setPushNotificationBuilder " + builderId);
	}
}
