package com.bravavio.weddinghelper.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class HandlerMessenger {

	/**
	 * Sends a message with the given what; when key is not null its data holds key → value.
	 */
	public static void sendMessage(Handler handler, int what, String key, String value) {
		Message msg = handler.obtainMessage(what);
		if (key != null) {
			Bundle data = new Bundle();
			data.putString(key, value);
			msg.setData(data);
		}
		handler.sendMessage(msg);
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
