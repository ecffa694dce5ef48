/*
 * On confirm, deletes the owner's procedure through its dao, then sets the static saveStatus to 2
 * and closes the screen.
 */
package com.bravavio.weddinghelper.activity;

import android.content.DialogInterface;

import java.sql.SQLException;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ProcedureActivity owner;

	DeleteConfirmListener(ProcedureActivity activity) {
		owner = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			// If this throws, saveStatus is not set and the screen stays open.
			owner.procedureDao.delete(owner.procedure);
			ProcedureActivity.saveStatus = 2;
			owner.finish();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
