/*
 * Background loader for ExpenseFragment. After a 300 ms pause it fills four resource lists from
 * the fragment's resourceDao: by cost ascending, by cost descending, grouped under the procedure
 * category titles, and by item name. It then hands code 0 and the owner's handler to
 * HandlerMessenger.
 */
package com.bravavio.weddinghelper.fragment;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.util.HandlerMessenger;

import java.util.concurrent.TimeUnit;

class ExpenseLoadThread extends Thread {
	final ExpenseFragment owner;

	ExpenseLoadThread(ExpenseFragment expenseFragment) {
		owner = expenseFragment;
	}

	@Override
	public void run() {
		try {
			TimeUnit.MILLISECONDS.sleep(300);
			owner.firstItems = owner.resourceDao.listResourcesByCostAsc();
			owner.secondItems = owner.resourceDao.listResourcesByCostDesc();
			// groupTitles must be set before groupResourcesByType, which takes it as its argument.
			owner.groupTitles = owner.getResources().getStringArray(
					R.array.procedure_category);
			owner.groupedResources = owner.resourceDao
					.groupResourcesByType(owner.groupTitles);
			owner.fourthItems = owner.resourceDao.listResourcesByItemName();

			HandlerMessenger.sendMessage(owner.handler, 0, null,
					null);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
