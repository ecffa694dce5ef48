/*
 * Robolectric tests of resource data on two pages and in one editor, run against the starting
 * database rows. The pages are the resource page (navigation position 1), an expandable list
 * grouped by plan time, and the expense page (position 2), whose four tabs show the same rows. The
 * editor is ResourceActivity. MainActivity runs under the ActivityController in main, so a test
 * can pause and resume it as if returning from the editor. Editors are built either from the
 * Intent MainActivity started (follow) or from an entity read through the ORMLite Dao (edit). The
 * @After method resets the database helper, so each test sees the starting rows again.
 */
package com.bravavio.weddinghelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravavio.weddinghelper.activity.MainActivity;
import com.bravavio.weddinghelper.activity.ResourceActivity;
import com.bravavio.weddinghelper.db.DatabaseHelper;
import com.bravavio.weddinghelper.entity.ResourceEntity;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResourceTest {
	static {
		// Touching TestSupport here starts the stub server and sets the URL properties before any
		// activity of this class is built.
		TestSupport.idle();
	}

	/**
	 * Kept so a test can pause and resume the page it opened.
	 */
	private ActivityController<MainActivity> main;

	@After
	public void tearDown() {
		TestSupport.resetDatabase();
	}

	@Test
	public void resourcePageGroupsByPlantimeAndTapOpensEditor() {
		MainActivity activity = openPage(1);
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.resource_expand_lv);
		// The adapter is set asynchronously once the rows are loaded.
		TestSupport.waitUntil(() -> list.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(6, adapter.getGroupCount());
		assertEquals("婚前半年", label(adapter.getGroupView(1, true, null, list), R.id.textView_label));
		// Groups 0 and 5, the first and last, start expanded.
		assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(5));
		assertEquals(2, adapter.getChildrenCount(1));
		assertEquals("婚庆公司", label(adapter.getChildView(1, 1, false, null, list), R.id.textView_label));

		// performItemClick takes a flat list position, so the packed position of group 1, child 1
		// is converted first.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
		ResourceActivity editor = follow(activity);
		assertEquals("婚庆公司", label(editor, R.id.edittext_rsc_item));
		// Cost is a float, so 8000 shows as "8000.0".
		assertEquals("8000.0", label(editor, R.id.edittext_rsc_cost));
		// Spinner positions mirror the entity's type, plan time and buyer fields.
		assertEquals(1, spinner(editor, R.id.spinner_rsc_type).getSelectedItemPosition());
		assertEquals(1, spinner(editor, R.id.spinner_rsc_plantime).getSelectedItemPosition());
		assertEquals(0, spinner(editor, R.id.spinner_rsc_buyer).getSelectedItemPosition());
		assertTrue(((CheckBox) editor.findViewById(R.id.checkbox_rsc_expense)).isChecked());
	}

	@Test
	public void addedResourceReloadsOnReturnAndFillsExpenseTabs() {
		MainActivity activity = openPage(1);
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.resource_expand_lv);
		TestSupport.waitUntil(() -> list.getExpandableListAdapter() != null);
		// On the resource page, action_settings opens an empty editor, whose expense box starts
		// ticked.
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		ResourceActivity editor = follow(activity);
		assertTrue(((CheckBox) editor.findViewById(R.id.checkbox_rsc_expense)).isChecked());
		((TextView) editor.findViewById(R.id.edittext_rsc_item)).setText("司仪");
		((TextView) editor.findViewById(R.id.edittext_rsc_cost)).setText("500");
		spinner(editor, R.id.spinner_rsc_type).setSelection(4);
		spinner(editor, R.id.spinner_rsc_plantime).setSelection(5);
		spinner(editor, R.id.spinner_rsc_buyer).setSelection(2);
		// Saving shows a toast, finishes the editor and sets the static
		// ResourceActivity.resultCode to 2.
		click(editor, R.id.button_save);
		assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
		assertEquals(2, ResourceActivity.resultCode);

		// Pausing and resuming reloads the page, which sets resultCode back to 1 as the next lines
		// check.
		main.pause().resume();
		// Plan time 5 puts the new row in group 5, after the one already there, at child index 1.
		TestSupport.waitUntil(() -> list.getExpandableListAdapter().getChildrenCount(5) == 2);
		assertEquals(1, ResourceActivity.resultCode);
		assertEquals("司仪", label(list.getExpandableListAdapter().getChildView(5, 1, true, null, list), R.id.textView_label));

		// The expense page; the new row is counted because its expense box was ticked.
		clickNav(activity, 2);
		ListView one = (ListView) activity.findViewById(R.id.expense_list_one);
		TestSupport.waitUntil(() -> one.getAdapter() != null);
		// Each list tab shows the same six rows in its own order.
		assertEquals("司仪 喜糖喜酒 婚车车队 婚纱礼服 婚庆公司 预订婚宴酒店 ", names(one.getAdapter(), one));
		// The total of the group sums below: 6000 + 8000 + 20000 + 3000 + 2000 = 39000.
		assertEquals("39000.0", label(activity, R.id.total_text));
		ListView two = (ListView) activity.findViewById(R.id.expense_list_two);
		assertEquals("预订婚宴酒店 婚庆公司 婚纱礼服 婚车车队 喜糖喜酒 司仪 ", names(two.getAdapter(), two));
		ListView four = (ListView) activity.findViewById(R.id.expense_list_four);
		assertEquals("婚车车队 婚庆公司 婚纱礼服 司仪 喜糖喜酒 预订婚宴酒店 ", names(four.getAdapter(), four));
		ExpandableListView three = (ExpandableListView) activity.findViewById(R.id.expense_list_three);
		ExpandableListAdapter groups = three.getExpandableListAdapter();
		StringBuilder sums = new StringBuilder();
		for (int i = 0; i < groups.getGroupCount(); i++) {
			View row = groups.getGroupView(i, true, null, three);
			sums.append(label(row, R.id.textView_resource_group_title)).append('=')
					.append(label(row, R.id.textView_resource_group_total)).append(' ');
		}
		// Type position 4 places the new 500 in group 4, which now holds two rows.
		assertEquals("婚纱礼服=6000.0 婚庆服务=8000.0 婚宴酒店=20000.0 婚车租赁=3000.0 其他=2000.0 ", sums.toString());
		assertTrue(three.isGroupExpanded(4));
		assertEquals(2, groups.getChildrenCount(4));

		// tab_three shows list three and hides list one; a hidden list still answers
		// performItemClick.
		click(activity, R.id.tab_three);
		assertEquals(View.VISIBLE, three.getVisibility());
		assertEquals(View.GONE, one.getVisibility());
		// Position 0 of list one is the new row, so its editor shows the saved values.
		one.performItemClick(null, 0, 0);
		ResourceActivity again = follow(activity);
		assertEquals("司仪", label(again, R.id.edittext_rsc_item));
		assertEquals("500.0", label(again, R.id.edittext_rsc_cost));
		assertEquals(4, spinner(again, R.id.spinner_rsc_type).getSelectedItemPosition());
		assertEquals(5, spinner(again, R.id.spinner_rsc_plantime).getSelectedItemPosition());
		assertEquals(2, spinner(again, R.id.spinner_rsc_buyer).getSelectedItemPosition());
		// Group 2, child 0 is the hotel row.
		three.performItemClick(null, three.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 0);
		assertEquals("预订婚宴酒店", label(follow(activity), R.id.edittext_rsc_item));
	}

	@Test
	public void editorRefusesEmptyNameKeepsCostOnlyWhenTickedAndConfirmsDelete() throws Exception {
		Dao dao = DatabaseHelper.getDao(RuntimeEnvironment.getApplication(), ResourceEntity.class);
		// Row 6 starts with its expense box unticked.
		ResourceActivity editor = edit(dao.queryForId(6));
		assertFalse(((CheckBox) editor.findViewById(R.id.checkbox_rsc_expense)).isChecked());
		((TextView) editor.findViewById(R.id.edittext_rsc_item)).setText("");
		// An empty name raises an alert, leaves the editor open and changes nothing in the
		// database.
		click(editor, R.id.button_save);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("资源名称不能为空", shadowOf(alert).getMessage().toString());
		press(alert, DialogInterface.BUTTON_POSITIVE);
		assertFalse(editor.isFinishing());
		assertEquals("发放请帖", ((ResourceEntity) dao.queryForId(6)).getRESOURCE_ITEM());

		((TextView) editor.findViewById(R.id.edittext_rsc_item)).setText("请帖");
		((TextView) editor.findViewById(R.id.edittext_rsc_cost)).setText("300");
		// With the box unticked the cost is stored as 0.0 whatever was typed, and the count
		// staying at 7 shows the save updated row 6 in place.
		click(editor, R.id.button_save);
		ResourceEntity row = (ResourceEntity) dao.queryForId(6);
		assertEquals("请帖 0.0 NO 7", row.getRESOURCE_ITEM() + " " + row.getCOST() + " " + row.getADD_EXPENSE() + " " + dao.countOf());

		// Row 2 has the box ticked; an empty cost saves as 0.0 and keeps "YES".
		editor = edit(dao.queryForId(2));
		((TextView) editor.findViewById(R.id.edittext_rsc_cost)).setText("");
		click(editor, R.id.button_save);
		row = (ResourceEntity) dao.queryForId(2);
		assertEquals(0.0f, row.getCOST(), 0);
		assertEquals("YES", row.getADD_EXPENSE());

		editor = edit(dao.queryForId(2));
		((TextView) editor.findViewById(R.id.edittext_rsc_cost)).setText(".");
		click(editor, R.id.button_save);
		assertEquals("花费格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());

		// Delete asks first: the negative button keeps the row; the positive one deletes it,
		// finishes the editor and sets resultCode to 2.
		editor = edit(dao.queryForId(3));
		click(editor, R.id.button_delete);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(editor.isFinishing());
		assertNotNull(dao.queryForId(3));
		click(editor, R.id.button_delete);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertNull(dao.queryForId(3));
		assertTrue(editor.isFinishing());
		assertEquals(2, ResourceActivity.resultCode);
	}

	private MainActivity openPage(int position) {
		// Stored in main so tests can later pause and resume it.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.idle();
		clickNav(main.get(), position);
		return main.get();
	}

	private static void clickNav(MainActivity activity, int position) {
		ListView menu = (ListView) activity.findViewById(R.id.nav_list);
		// The row view is built through the adapter rather than taken from the laid-out children.
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		TestSupport.idle();
	}

	private static ResourceActivity follow(Activity from) {
		// getNextStartedActivity removes the Intent from the shadow's queue, so each call follows
		// the next start.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(ResourceActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(ResourceActivity.class, next).setup().get();
	}

	private static ResourceActivity edit(Object entity) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourceActivity.class);
		// Opens the editor for an existing row, passing the entity under the extra "entity".
		return Robolectric.buildActivity(ResourceActivity.class, intent.putExtra("entity", (ResourceEntity) entity)).setup().get();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		TestSupport.idle();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		TestSupport.idle();
		// Every button press is expected to close its dialog.
		assertFalse(dialog.isShowing());
	}

	private static Spinner spinner(Activity activity, int id) {
		return (Spinner) activity.findViewById(id);
	}

	private static String label(Object holder, int id) {
		// Accepts either an Activity or a row View.
		View view = holder instanceof Activity ? ((Activity) holder).findViewById(id) : ((View) holder).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	private static String names(Adapter adapter, ViewGroup parent) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each name is followed by a space, hence the trailing space in the expected strings.
			names.append(label(adapter.getView(i, null, parent), R.id.textview_resource_item_name)).append(' ');
		}
		return names.toString();
	}
}
