/*
 * Negative-button listener for the clear-data dialog in SettingFragment; a click adds nothing
 * beyond the dialog's own dismissal.
 */
package com.bravavio.weddinghelper.fragment;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener {
	final SettingFragment owner;

	ClearCancelListener(SettingFragment settingFragment) {
		owner = settingFragment;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
