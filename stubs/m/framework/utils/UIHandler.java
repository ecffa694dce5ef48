// Stand-in for the sharing service's UI-thread helper: runs a message's callback on the main
// thread after a delay.
package m.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

	private static Handler handler;

	public static synchronized void prepare() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
	}

	public static boolean sendMessageDelayed(final Message msg, long delayMillis, final Handler.Callback callback) {
		return handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				callback.handleMessage(msg);
			}
		}, delayMillis);
	}
}
