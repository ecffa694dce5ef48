// Stand-in for the sharing service's setup calls: nothing to set up here (sharing goes through
// the system share sheet, see OnekeyShare); each call is logged.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {

	public static void initSDK(Context context) {
		Log.d("ShareSDK", "initSDK");
	}

	public static void stopSDK(Context context) {
		Log.d("ShareSDK", "stopSDK");
	}
}
