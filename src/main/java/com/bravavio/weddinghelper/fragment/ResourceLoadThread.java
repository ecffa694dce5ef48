/*
 * Background loader for ResourceFragment. After a 300 ms pause it loads the plan time groups and
 * the resources grouped by plan time from dataHelper, then hands the owner's initialState code and
 * handler to HandlerMessenger.
 */
package com.bravavio.weddinghelper.fragment;

import com.bravavio.weddinghelper.util.HandlerMessenger;

import java.util.concurrent.TimeUnit;

class ResourceLoadThread extends Thread {
	final ResourceFragment owner;

	ResourceLoadThread(ResourceFragment resourceFragment) {
		owner = resourceFragment;

	}

	@Override
	public void run() {
		try {
			TimeUnit.MILLISECONDS.sleep(300);
			owner.groups = owner.dataHelper.listPlantimes();
			owner.children = owner.dataHelper
					.groupResourcesByPlantime();
			HandlerMessenger.sendMessage(owner.handler, owner.initialState,
					null, null);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
