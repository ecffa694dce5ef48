/*
 * Negative-button listener for the restore dialog in SettingFragment; a click adds nothing beyond
 * the dialog's own dismissal.
 */
package com.bravavio.weddinghelper.fragment;

import android.content.DialogInterface;

class RestoreCancelListener implements DialogInterface.OnClickListener {
	final SettingFragment owner;

	RestoreCancelListener(SettingFragment settingFragment) {
		owner = settingFragment;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
