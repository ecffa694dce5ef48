package com.bravavio.weddinghelper.fragment;

import com.bravavio.weddinghelper.util.HandlerMessenger;

import java.util.concurrent.TimeUnit;

/**
 * Fills unassignedCountRows and tableRows after a 300 ms pause. handleMessage reads both, so both
 * are set before the message is sent.
 */
class SeatsLoadThread extends Thread {
	final SeatsFragment owner;
	SeatsLoadThread(SeatsFragment seatsfragment){
		owner = seatsfragment;
	}

	@Override
	public void run() {
		try {
			TimeUnit.MILLISECONDS.sleep(300);

			owner.unassignedCountRows = owner.seatDataHelper.countUnassignedGuests();
			owner.tableRows = owner.seatDataHelper.listTableSummaries();
			HandlerMessenger.sendMessage(owner.handler, owner.initialState, null,
					null);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
