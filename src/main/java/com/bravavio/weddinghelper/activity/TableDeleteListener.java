package com.bravavio.weddinghelper.activity;

import android.content.DialogInterface;

import java.sql.SQLException;

/**
 * Deletes the table; its guests go back to table 0 (unassigned).
 */
class TableDeleteListener implements DialogInterface.OnClickListener {
	final SeatsActivity owner;

	TableDeleteListener(SeatsActivity activity) {
		owner = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			// As in SeatsActivity, a null guestAdapter means a new table with no row yet: its
			// number is 0, and table 0 (the unassigned guests) must stay.
			if (owner.guestAdapter != null) {
				owner.guestDao.updateRaw("update GUEST set TABLE_NUMBER = 0 where TABLE_NUMBER = ?",
						String.valueOf(owner.table.getTABLE_NUMBER())); // 宾客回到0号桌
				owner.tableDao.delete(owner.table);
			}
			SeatsActivity.resultCode = 2;
			owner.finish();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
