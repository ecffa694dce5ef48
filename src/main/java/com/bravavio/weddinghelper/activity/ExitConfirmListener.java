package com.bravavio.weddinghelper.activity;

import android.content.DialogInterface;

/**
 * Leaves the app by finishing the main screen.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity owner;

	ExitConfirmListener(MainActivity activity) {
		owner = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}
}
