// Stand-in for the WeChat handler activity of the sharing service. WeChat's request reaches it
// as the starting intent: string extra "wx_request" names the kind ("get" or "show") and
// Serializable extra "wx_message" holds the WXMediaMessage. It hands the message to
// onGetMessageFromWXReq or onShowMessageFromWXReq, then finishes (it has no screen of its own).
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		WXMediaMessage msg = (WXMediaMessage) intent.getSerializableExtra("wx_message");
		String request = intent.getStringExtra("wx_request");
		if ("get".equals(request)) {
			onGetMessageFromWXReq(msg);
		} else if ("show".equals(request)) {
			onShowMessageFromWXReq(msg);
		}
		finish();
	}

	public abstract void onGetMessageFromWXReq(WXMediaMessage msg);

	public abstract void onShowMessageFromWXReq(WXMediaMessage msg);
}
