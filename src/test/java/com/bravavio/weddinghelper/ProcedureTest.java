/*
 * Tests for the procedure page, menu entry 3, and for ProcedureActivity, the editor it launches.
 * They check that steps are grouped by category and that tapping a step fills the editor. They
 * also check that saving validates input, inserts or updates a row, and that deleting asks first.
 * Results are checked directly against the PROCEDURE table through DatabaseHelper. Counts assume
 * five seeded steps, restored by the reset after each test.
 */
package com.bravavio.weddinghelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravavio.weddinghelper.activity.MainActivity;
import com.bravavio.weddinghelper.activity.ProcedureActivity;
import com.bravavio.weddinghelper.db.DatabaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProcedureTest {
	static {
		TestSupport.idle();
	}

	@After
	public void tearDown() {
		TestSupport.resetDatabase();
	}

	/**
	 * The adapter is set some time after the page appears, so callers wait for it before reading
	 * or clicking rows.
	 */
	private static ExpandableListView loadedList(MainActivity main) {
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.procedure_list);
		TestSupport.waitUntil(() -> list.getExpandableListAdapter() != null);
		return list;
	}

	/** Taps the step at a flat position of the list and opens the editor it starts. */
	private static ProcedureActivity tapStep(MainActivity main, int flatPosition) {
		// Flat positions count group headers and children together: 迎亲 header is 0, its steps 1
		// and 2, then the 仪式 header at 3 and its step at 4.
		loadedList(main).performItemClick(null, flatPosition, flatPosition);
		return Robolectric.buildActivity(ProcedureActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static String text(ProcedureActivity editor, int id) {
		return ((TextView) editor.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks a time field to open its picker, then sets the hour and minute and confirms with the
	 * positive button.
	 */
	private static void pickTime(ProcedureActivity editor, int field, int hour, int minute) {
		editor.findViewById(field).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
	}

	private static void alert(int which) {
		// Clicks the given button on the most recent alert dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		TestSupport.idle();
	}

	private static long steps() {
		return DatabaseUtils.queryNumEntries(DatabaseHelper.init(RuntimeEnvironment.getApplication())
				.getReadableDatabase(), "PROCEDURE");
	}

	@Test
	public void pageListsStepsByCategoryAndTapOpensEditor() {
		MainActivity main = DataTest.openPage(null, 3);
		ExpandableListView list = loadedList(main);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		StringBuilder shown = new StringBuilder();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			assertTrue(list.isGroupExpanded(g));
			shown.append(((TextView) adapter.getGroupView(g, true, null, list)
					.findViewById(R.id.textView_procedure_group_title)).getText()).append(':');
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				shown.append(((TextView) adapter.getChildView(g, c, false, null, list)
						.findViewById(R.id.textview_procedure_child_outline)).getText()).append(' ');
			}
		}
		// Groups are shown in this order, each header followed by a colon and each step by a
		// space, with every group expanded.
		assertEquals("迎亲:新郎接亲 外景合影 仪式:婚礼仪式 宴会:婚宴开席 送客:送客 ", shown.toString());

		ProcedureActivity editor = tapStep(main, 4); // 仪式 header at 3, its step at 4
		assertEquals("11:18 11:50 婚礼仪式 司仪 戒指", text(editor, R.id.id_proce_start_time) + " "
				+ text(editor, R.id.id_proce_end_time) + " " + text(editor, R.id.id_proce_outline) + " "
				+ text(editor, R.id.id_proce_important_person) + " " + text(editor, R.id.id_proce_props));
		// 仪式 is the second group, so the category spinner opens at position 1.
		assertEquals(1, ((Spinner) editor.findViewById(R.id.id_procedure_spinner_category)).getSelectedItemPosition());
	}

	@Test
	public void editorAddsEditsDeletesAndPageReloads() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = DataTest.openPage(controller.get(), 3);
		loadedList(main);
		shadowOf(main).clickMenuItem(R.id.action_settings);
		Intent add = shadowOf(main).getNextStartedActivity();
		// The add intent carries no entity, so the editor opens empty.
		assertNull(add.getSerializableExtra("entity"));
		ProcedureActivity editor = Robolectric.buildActivity(ProcedureActivity.class, add).setup().get();

		pickTime(editor, R.id.id_proce_end_time, 16, 30);
		((EditText) editor.findViewById(R.id.id_proce_outline)).setText("切蛋糕");
		editor.findViewById(R.id.id_set_textview).performClick();
		assertEquals("起始时间，流程概要不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		alert(DialogInterface.BUTTON_POSITIVE);
		// Without a start time the save is refused and the five seeded rows stay unchanged.
		assertEquals(5, steps());

		pickTime(editor, R.id.id_proce_start_time, 9, 5);
		// Picked times are zero-padded: hour 9 and minute 5 show as "09:05".
		assertEquals("09:05", text(editor, R.id.id_proce_start_time));
		((Spinner) editor.findViewById(R.id.id_procedure_spinner_category)).setSelection(2);
		editor.findViewById(R.id.id_set_textview).performClick();
		assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
		// Spinner position 2 is stored as CATAGORY_ID 3, one above the position.
		assertEquals("09:05 16:30 3", DatabaseUtils.stringForQuery(DatabaseHelper.init(main).getReadableDatabase(),
				"select START_TIME || ' ' || END_TIME || ' ' || CATAGORY_ID from PROCEDURE where OUTLINE = '切蛋糕'", null));

		// Pausing and resuming makes the page reload; the new step joins 宴会 (group 2) next to
		// 婚宴开席, giving it two children.
		controller.pause().resume(); // back on the page
		TestSupport.waitUntil(() -> loadedList(main).getExpandableListAdapter().getChildrenCount(2) == 2);

		editor = tapStep(main, 1); // 新郎接亲
		((EditText) editor.findViewById(R.id.id_proce_outline)).setText("新郎迎亲");
		editor.findViewById(R.id.id_set_textview).performClick();
		// Editing keeps the unchanged start time 07:30, and the count stays at 6, so the save
		// updated step 1 rather than inserting.
		assertEquals("新郎迎亲 07:30", DatabaseUtils.stringForQuery(DatabaseHelper.init(main).getReadableDatabase(),
				"select OUTLINE || ' ' || START_TIME from PROCEDURE where PROCEDURE_ID = 1", null));
		assertEquals(6, steps());

		editor = tapStep(main, 2); // 外景合影
		editor.findViewById(R.id.id_delete_button).performClick();
		// Cancelling the confirmation keeps the editor open and removes nothing.
		alert(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(editor.isFinishing());
		assertEquals(6, steps());
		editor.findViewById(R.id.id_delete_button).performClick();
		alert(DialogInterface.BUTTON_POSITIVE);
		assertTrue(editor.isFinishing());
		assertEquals(5, steps());
		controller.pause().resume();
		// After the delete and reload, group 0 is left with one step.
		TestSupport.waitUntil(() -> loadedList(main).getExpandableListAdapter().getChildrenCount(0) == 1);
	}
}
