package com.bravavio.weddinghelper.activity;

import android.content.DialogInterface;

/**
 * Does nothing; the dialog closes itself on any button.
 */
class ResourceEmptyNameListener implements DialogInterface.OnClickListener {
	final ResourceActivity owner;

	ResourceEmptyNameListener(ResourceActivity activity) {
		owner = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
