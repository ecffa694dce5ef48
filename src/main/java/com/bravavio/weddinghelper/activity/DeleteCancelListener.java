package com.bravavio.weddinghelper.activity;

import android.content.DialogInterface;

/**
 * Does nothing; the dialog closes itself on any button.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
	final ProcedureActivity owner;

	DeleteCancelListener(ProcedureActivity activity) {
		owner = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
