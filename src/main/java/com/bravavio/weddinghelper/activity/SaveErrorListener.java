package com.bravavio.weddinghelper.activity;

import android.content.DialogInterface;

/**
 * Does nothing; the dialog closes itself on any button.
 */
class SaveErrorListener implements DialogInterface.OnClickListener {
	final ProcedureActivity owner;

	SaveErrorListener(ProcedureActivity activity) {
		owner = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
