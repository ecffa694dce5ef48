package com.bravavio.weddinghelper.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Writes the picked time into the start-time field as "HH:mm", e.g. 9:05 as "09:05".
 */
class StartTimeListener implements TimePickerDialog.OnTimeSetListener {
	final ProcedureActivity owner;

	StartTimeListener(ProcedureActivity activity) {
		owner = activity;
	}

	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		owner.startTimeEdit.setText(String.format("%02d:%02d", hourOfDay, minute));
	}
}
