// Stand-in for the sharing service's one-step share dialog: show() opens the system share sheet
// (an ACTION_SEND chooser titled with the title) carrying the text (EXTRA_TEXT), the title
// (EXTRA_SUBJECT), the link (appended to the text unless already in it) and the image file
// (EXTRA_STREAM) if one was set and exists.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class OnekeyShare {

	private String title;
	private String text;
	private String url;
	private String imagePath;

	public void setUrl(String url) {
		this.url = url;
	}

	// The share sheet shows no notification of its own; the icon and title are not needed.
	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	// The system share sheet has no editor to skip, no platform to preselect, no dialog/page
	// choice and no sign-in: the next four have nothing to switch.
	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void show(Context context) {
		String body = text == null ? "" : text;
		if (url != null && !body.contains(url)) {
			body = body + "\n" + url;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, body);
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		if (imagePath != null && new File(imagePath).exists()) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}
		context.startActivity(Intent.createChooser(send, title));
	}
}
