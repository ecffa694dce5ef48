/*
 * Turns the names of the returned tips, in the order received, into a dropdown list for the
 * address box; with a non-zero result code the current suggestions are left as they are.
 */
package com.bravavio.weddinghelper.activity;

import android.widget.ArrayAdapter;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * The input tips for the typed text become the address box's suggestions.
 */
class InputTipsListener implements Inputtips.InputtipsListener {
	final GaoDeMapActivity owner;

	InputTipsListener(GaoDeMapActivity activity) {
		owner = activity;
	}

	public void onGetInputtips(List<Tip> tips, int rCode) {
		if (rCode == 0) {
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < tips.size(); i++) {
				names.add(tips.get(i).getName());
			}
			// A new adapter each time replaces the earlier suggestions rather than adding to them.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(owner,
					android.R.layout.simple_dropdown_item_1line, names);
			owner.addressInput.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
}
