package com.bravavio.weddinghelper.activity;

import android.content.DialogInterface;

/**
 * Does nothing; the dialog closes itself on any button.
 */
class GuestRemoveCancelListener implements DialogInterface.OnClickListener {
	final SeatsActivity owner;

	GuestRemoveCancelListener(SeatsActivity activity) {
		owner = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
