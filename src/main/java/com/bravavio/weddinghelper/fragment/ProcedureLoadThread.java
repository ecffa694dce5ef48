/*
 * Background loader for ProcedureFragment. After a 300 ms pause it loads the category titles and
 * the procedures grouped by category from procedureDao, then hands code 0 and the owner's handler
 * to HandlerMessenger.
 */
package com.bravavio.weddinghelper.fragment;

import com.bravavio.weddinghelper.util.HandlerMessenger;

import java.util.concurrent.TimeUnit;

class ProcedureLoadThread extends Thread {
	final ProcedureFragment owner;

	ProcedureLoadThread(ProcedureFragment procedureFragment) {
		owner = procedureFragment;
	}

	@Override
	public void run() {
		try {
			TimeUnit.MILLISECONDS.sleep(300);
			owner.groupTitles = owner.procedureDao.listCategories();
			owner.groupedProcedures = owner.procedureDao
					.groupProceduresByCategory();

			HandlerMessenger.sendMessage(owner.handler, 0, null,
					null);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
