package com.bravavio.weddinghelper.activity;

/**
 * Runs the upload off the UI thread; the result reaches the activity's handler.
 */
class UploadRunnable implements Runnable {
	final SendInvitationActivity owner;

	UploadRunnable(SendInvitationActivity activity) {
		owner = activity;
	}

	public void run() {
		owner.uploadInvitation();
	}
}
