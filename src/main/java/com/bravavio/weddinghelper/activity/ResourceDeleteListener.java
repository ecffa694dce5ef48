/*
 * On confirm, deletes the owner's resource through its dao, sets the static resultCode to 2 and
 * closes the screen.
 */
package com.bravavio.weddinghelper.activity;

import android.content.DialogInterface;

import java.sql.SQLException;

class ResourceDeleteListener implements DialogInterface.OnClickListener {
	final ResourceActivity owner;

	ResourceDeleteListener(ResourceActivity activity) {
		owner = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			// A SQLException here skips both setting the code and finish.
			owner.dao.delete(owner.resource);
			ResourceActivity.resultCode = 2;
			owner.finish();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
