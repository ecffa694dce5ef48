package com.bravavio.weddinghelper.activity;

import android.content.DialogInterface;

/**
 * Does nothing; the dialog closes itself on any button.
 */
class ExitCancelListener implements DialogInterface.OnClickListener {
	final MainActivity owner;

	ExitCancelListener(MainActivity activity) {
		owner = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
