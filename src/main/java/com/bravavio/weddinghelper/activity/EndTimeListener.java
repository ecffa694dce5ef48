package com.bravavio.weddinghelper.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Writes the picked time into the end-time field as "HH:mm", e.g. 9:05 as "09:05".
 */
class EndTimeListener implements TimePickerDialog.OnTimeSetListener {
	final ProcedureActivity owner;

	EndTimeListener(ProcedureActivity activity) {
		owner = activity;
	}

	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		owner.endTimeEdit.setText(String.format("%02d:%02d", hourOfDay, minute));
	}
}
