/*
 * Dialog button listener that keeps the CashGiftActivity passed to its constructor in a final
 * field; its onClick has an empty body.
 */
package com.bravavio.weddinghelper.activity;

import android.content.DialogInterface;

class CashGiftDialogListener implements DialogInterface.OnClickListener {

	CashGiftDialogListener(CashGiftActivity activity) {
		cashGiftActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	final CashGiftActivity cashGiftActivity;
}
