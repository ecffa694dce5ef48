/*
 * Confirm action for restoring data: calls DatabaseHelper.clear and then DatabaseHelper.restore
 * with the owner's activity, in that order, and shows a short toast.
 */
package com.bravavio.weddinghelper.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.bravavio.weddinghelper.db.DatabaseHelper;

class RestoreDataListener implements DialogInterface.OnClickListener {
	final SettingFragment owner;

	RestoreDataListener(SettingFragment settingFragment) {
		owner = settingFragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		
		DatabaseHelper.clear();
		DatabaseHelper.restore(owner.getActivity());
		Toast.makeText(owner.getActivity(), "恢复成功", Toast.LENGTH_SHORT).show();
		
	}
}
