// Stand-in for the push service's client library: no push server is reached; it keeps the
// context and the notification builders it is given and logs each call.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {

	private static final String TAG = "JPushInterface";
	static Context context;
	static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<Integer, BasicPushNotificationBuilder>();

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
		Log.d(TAG, "init " + ctx.getPackageName());
	}

	public static void onResume(Context ctx) {
		Log.d(TAG, "onResume " + ctx.getClass().getName());
	}

	public static void onPause(Context ctx) {
		Log.d(TAG, "onPause " + ctx.getClass().getName());
	}

	public static void setPushNotificationBuilder(int builderId, BasicPushNotificationBuilder builder) {
		builders.put(builderId, builder);
		Log.d(TAG, "setPushNotificationBuilder " + builderId);
	}
}
