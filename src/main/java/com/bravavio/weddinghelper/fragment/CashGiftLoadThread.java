/*
 * Background loader for CashGiftFragment. After a 300 ms pause it fills four guest lists from the
 * fragment's guestDao, then hands code 0 and the owner's handler to HandlerMessenger.
 */
package com.bravavio.weddinghelper.fragment;

import com.bravavio.weddinghelper.util.HandlerMessenger;

import java.util.concurrent.TimeUnit;

class CashGiftLoadThread extends Thread {
	final CashGiftFragment owner;

	CashGiftLoadThread(CashGiftFragment cashgiftFragment) {
		owner = cashgiftFragment;
	}

	@Override
	public void run() {
		try {
			TimeUnit.MILLISECONDS.sleep(300);
			owner.firstGuests = owner.guestDao.listGuestsByGiftsAsc();
			owner.secondGuests = owner.guestDao.listGuestsByGiftsDesc();
			// Uses whatever groupTitles the owner holds when this line runs.
			owner.groupedGuests = owner.guestDao.groupGuestsByFriend(owner.groupTitles);
			owner.fourthGuests = owner.guestDao.listGuestsByName();

			HandlerMessenger.sendMessage(owner.handler, 0, null,
					null);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
