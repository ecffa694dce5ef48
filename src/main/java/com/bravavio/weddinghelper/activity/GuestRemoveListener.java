package com.bravavio.weddinghelper.activity;

import android.content.DialogInterface;

import com.bravavio.weddinghelper.entity.GuestEntity;

import java.sql.SQLException;

/**
 * Moves the guest at position back to table 0 and drops it from the table's list.
 */
class GuestRemoveListener implements DialogInterface.OnClickListener {
	final SeatsActivity owner;
	final int position;

	GuestRemoveListener(SeatsActivity activity, int position) {
		owner = activity;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int which) {
		GuestEntity guest = (GuestEntity) owner.guests.get(position);
		guest.setTABLE_NUMBER(0);
		try {
			owner.guestDao.update(guest);
			// The adapter holds the same list, so removing the row here refreshes it.
			owner.guests.remove(position);
			owner.guestAdapter.notifyDataSetChanged();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
