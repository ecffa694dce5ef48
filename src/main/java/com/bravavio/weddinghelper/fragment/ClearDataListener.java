/*
 * Confirm action for clearing data. It deletes every row of the guest, procedure and resource
 * tables through their DAOs, then deletes the table rows whose TABLE_NUMBER is above 0, and shows
 * a short toast.
 */
package com.bravavio.weddinghelper.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import java.sql.SQLException;

class ClearDataListener implements DialogInterface.OnClickListener {
	final SettingFragment owner;

	ClearDataListener(SettingFragment settingFragment) {
		owner = settingFragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			owner.guestDao.deleteBuilder().delete();
			owner.procedureDao.deleteBuilder().delete();
			owner.resourceDao
					.deleteBuilder().delete();

			owner.tablesDao.executeRaw("delete from TABLES where TABLE_NUMBER > 0"); // 保留0号桌
			
			
			Toast.makeText(owner.getActivity(), "清除成功", Toast.LENGTH_SHORT).show();
			
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
