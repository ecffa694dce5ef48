/*
 * Handles broadcasts carrying the message-received action that MainActivity registers it for. It
 * builds a text from the "message" and "extras" strings and writes it to the info log only when
 * extras is non-empty; nothing is shown to the user.
 */
package com.bravavio.weddinghelper.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bravavio.weddinghelper.util.StringUtils;

public class MessageReceiver extends BroadcastReceiver {
	final MainActivity activity;

	public MessageReceiver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Checks the action again so that any other intent delivered here is ignored.
		if ("com.bravavio.weddinghelper.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
			String message = intent.getStringExtra("message");
			String extras = intent.getStringExtra("extras");
			StringBuilder showMsg = new StringBuilder();
			showMsg.append("message : " + message + "\n");
			// only logged when extras are present
			if (!StringUtils.isEmpty(extras)) {
				showMsg.append("extras : " + extras + "\n");
				Log.i("tag", showMsg.toString());
			}
		}
	}
}
