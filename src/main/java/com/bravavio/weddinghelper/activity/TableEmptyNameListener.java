package com.bravavio.weddinghelper.activity;

import android.content.DialogInterface;

/**
 * Does nothing; the dialog closes itself on any button.
 */
class TableEmptyNameListener implements DialogInterface.OnClickListener {
	final SeatsActivity owner;

	TableEmptyNameListener(SeatsActivity activity) {
		owner = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
