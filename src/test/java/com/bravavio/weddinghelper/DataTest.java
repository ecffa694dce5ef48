/*
 * Robolectric tests of the app's stored data. Two tests drive the settings page's clear and
 * restore buttons through their confirm dialogs and check the row counts of four tables. A third
 * seeds extra rows with plain SQL and checks the sort, grouping and join queries of the repository
 * classes. openPage taps an entry of the navigation list, and answer taps a button and then one
 * button of the dialog it raises. counts reads table sizes through DatabaseHelper. Every test
 * expects the seeded counts at its start, so the database is reset after each one.
 */
package com.bravavio.weddinghelper;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.bravavio.weddinghelper.activity.MainActivity;
import com.bravavio.weddinghelper.dao.*;
import com.bravavio.weddinghelper.db.DatabaseHelper;
import com.bravavio.weddinghelper.entity.GuestEntity;
import com.bravavio.weddinghelper.entity.InvCardEntity;
import com.bravavio.weddinghelper.entity.ResourceEntity;
import com.bravavio.weddinghelper.entity.TablesEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
	static {
		TestSupport.idle();
	}

	/**
	 * JUnit runs this after each test, even a failed one, so rows one test clears or adds do not
	 * reach the next test's seeded-count assertions.
	 */
	@After
	public void tearDown() {
		TestSupport.resetDatabase();
	}

	/**
	 * Creates and starts MainActivity when main is null and otherwise reuses it, then clicks the
	 * navigation row at position, with the position doubling as the row id. The row view comes
	 * from the adapter because performItemClick needs a view. Position 7 reaches the page with the
	 * settings buttons and 3 the procedure list.
	 */
	static MainActivity openPage(MainActivity main, int position) {
		if (main == null) {
			main = Robolectric.setupActivity(MainActivity.class);
			TestSupport.idle();
		}
		ListView menu = (ListView) main.findViewById(R.id.nav_list);
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		TestSupport.idle();
		return main;
	}

	/**
	 * Clicks the button and idles so its dialog shows, then clicks button which, a DialogInterface
	 * BUTTON_ constant, on the latest dialog; the second idle lets work posted by that click
	 * finish before the caller asserts.
	 */
	private static void answer(MainActivity main, int button, int which) {
		main.findViewById(button).performClick();
		TestSupport.idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		TestSupport.idle();
	}

	private static SQLiteDatabase db() {
		// Opened anew on each call through DatabaseHelper.init with the Robolectric application
		// rather than kept in a field.
		return DatabaseHelper.init(RuntimeEnvironment.getApplication()).getWritableDatabase();
	}

	/** Rows of GUEST, PROCEDURE, RESOURCE, TABLES. */
	private static String counts() {
		StringBuilder s = new StringBuilder();
		for (String t : new String[] { "GUEST", "PROCEDURE", "RESOURCE", "TABLES" }) {
			s.append(DatabaseUtils.queryNumEntries(db(), t)).append(' ');
		}
		// trim drops the trailing space, so the seeded data reads "5 5 7 3" in GUEST, PROCEDURE,
		// RESOURCE, TABLES order.
		return s.toString().trim();
	}

	@Test
	public void clearDataFromSettingsKeepsTableZeroAndCancelKeepsAll() {
		MainActivity main = openPage(null, 7);
		// Cancel comes first: the negative button must leave all four counts at their seeded
		// values.
		answer(main, R.id.setting_clear_btn, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("5 5 7 3", counts());

		// Confirming empties guests, procedures and resources but keeps a single TABLES row, whose
		// TABLE_NUMBER the last assertion checks is 0.
		answer(main, R.id.setting_clear_btn, DialogInterface.BUTTON_POSITIVE);
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0 0 0 1", counts());
		assertEquals("0", DatabaseUtils.stringForQuery(db(), "select TABLE_NUMBER from TABLES", null));
	}

	@Test
	public void restoreBringsBackInitialDataAndThePagesShowIt() {
		MainActivity main = openPage(null, 7);
		answer(main, R.id.setting_clear_btn, DialogInterface.BUTTON_POSITIVE);
		// Cancelling the restore after a clear leaves the cleared state, including its one table
		// row.
		answer(main, R.id.setting_restore_btn, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("0 0 0 1", counts());

		answer(main, R.id.setting_restore_btn, DialogInterface.BUTTON_POSITIVE);
		assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
		assertEquals("5 5 7 3", counts());

		// The procedure page's list has no adapter at first, so the test polls for one before
		// checking that the restored data gives 4 groups, the first with 2 children.
		openPage(main, 3);
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.procedure_list);
		TestSupport.waitUntil(() -> list.getExpandableListAdapter() != null);
		assertEquals(4, list.getExpandableListAdapter().getGroupCount());
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
	}

	/**
	 * Joins a raw list into one spaced string: guests by NAME, resources by RESOURCE_ITEM, and any
	 * other element cast to List and written as its size. That is how the grouping results are
	 * compared, e.g. "1 1 1 2 1".
	 */
	private static String names(List list) {
		StringBuilder s = new StringBuilder();
		for (Object o : list) {
			if (o instanceof GuestEntity) {
				s.append(((GuestEntity) o).getNAME()).append(' ');
			} else if (o instanceof ResourceEntity) {
				s.append(((ResourceEntity) o).getRESOURCE_ITEM()).append(' ');
			} else {
				s.append(((List) o).size()).append(' ');
			}
		}
		return s.toString().trim();
	}

	@Test
	public void repositoryRules() {
		Context app = RuntimeEnvironment.getApplication();
		// ties with 刘洋 (500) and 婚车车队 (3000); a relationship, a category and a plan time outside the arrays
		db().execSQL("INSERT INTO GUEST (NAME, FRIEND_ID, GUESTTYPE_ID, TABLE_NUMBER, GIFTS) VALUES (?, ?, ?, ?, ?)",
				new Object[] { "赵六", 5, 0, 0, 500 });
		db().execSQL("INSERT INTO RESOURCE (RESOURCE_TYPE, RESOURCE_ITEM, COST, PLANTIME_ID) VALUES (?, ?, ?, ?)",
				new Object[] { 3, "鲜花", 3000, 7 });
		db().execSQL("INSERT INTO PROCEDURE (START_TIME, CATAGORY_ID, OUTLINE, IMPORTANT_PERSON, BACKGROUND_MUSIC, LIGHT, MICROPHONE, PROPS)"
				+ " VALUES (?, ?, ?, '', '', '', '', '')", new Object[] { "15:00", 9, "无类" });
		// A table with no guests, so the summary must still list it, with 0 in its first field.
		db().execSQL("INSERT INTO TABLES (TABLE_NAME, TABLE_CAPACITY) VALUES (?, ?)", new Object[] { "空桌", 8 });

		GuestRepository guests = new GuestRepository(app);
		// In the 500 tie both orders keep 刘洋 before 赵六, so the descending list is not the
		// ascending one reversed; resources behave the same with 婚车车队 before 鲜花 at 3000.
		assertEquals("陈静 刘洋 赵六 李娜 王芳 张伟", names(guests.listGuestsByGiftsAsc()));
		assertEquals("张伟 王芳 李娜 刘洋 赵六 陈静", names(guests.listGuestsByGiftsDesc()));
		// Six guests but the sizes sum to five: 赵六, whose FRIEND_ID lies outside the array, falls
		// in no group.
		assertEquals("1 1 1 1 1", names(guests.groupGuestsByFriend(app.getResources().getStringArray(R.array.relationship))));

		ResourceRepository resources = new ResourceRepository(app);
		assertEquals("喜糖喜酒 婚车车队 鲜花 婚纱礼服 婚庆公司 预订婚宴酒店", names(resources.listResourcesByCostAsc()));
		assertEquals("预订婚宴酒店 婚庆公司 婚纱礼服 婚车车队 鲜花 喜糖喜酒", names(resources.listResourcesByCostDesc()));
		assertEquals("1 1 1 2 1", names(resources.groupResourcesByType(app.getResources().getStringArray(R.array.resource_type_item))));
		assertEquals("1 2 1 1 1 1", names(new PlantimeResourceRepository(app).groupResourcesByPlantime()));
		assertEquals("2 1 1 1", names(new CategoryProcedureRepository(app).groupProceduresByCategory()));

		TableGuestRepository tables = new TableGuestRepository(app);
		List<String[]> summary = tables.listTableSummaries();
		// Ordered by table number 1, 2, 3.
		assertEquals("[2, 1, 主桌, 10][1, 2, 亲友桌, 10][0, 3, 空桌, 8]", Arrays.toString(summary.get(0))
				+ Arrays.toString(summary.get(1)) + Arrays.toString(summary.get(2)));
		assertEquals(3, summary.size());
		// Three guests have TABLE_NUMBER 0: 刘洋, 陈静 and the added 赵六, in that order in the list
		// below.
		assertEquals("3", ((String[]) tables.countUnassignedGuests().get(0))[0]);
		ArrayList unassigned = tables.listUnassignedGuests();
		assertEquals("刘洋 陈静 赵六", names(unassigned));
		GuestEntity chen = (GuestEntity) unassigned.get(1);
		// Checks every mapped column of one row, so a column read into the wrong field fails here.
		assertEquals("5 4 1 邻居 0 200.0 1", chen.getGUEST_ID() + " " + chen.getFRIEND_ID() + " " + chen.getGUESTTYPE_ID()
				+ " " + chen.getNOTES() + " " + chen.getTABLE_NUMBER() + " " + chen.getGIFTS() + " " + chen.getREPRESENTATION_QUANTITY());
		GuestEntity zhang = (GuestEntity) tables.listGuestsAtTable("1").get(0);
		assertEquals("张伟 舅舅 1 1000.0 2", zhang.getNAME() + " " + zhang.getNOTES() + " " + zhang.getTABLE_NUMBER()
				+ " " + zhang.getGIFTS() + " " + zhang.getREPRESENTATION_QUANTITY());
		TablesEntity main = tables.findTable("1");
		assertEquals("1 主桌 10 新人及双方父母", main.getTABLE_NUMBER() + " " + main.getTABLE_NAME() + " "
				+ main.getTABLE_CAPACITY() + " " + main.getNOTES());
		// BGCOLOR is stored as an "r,g,b" string.
		InvCardEntity card = new InvCardRepository(app).findInvCard(4);
		assertEquals("冬之白 winter_blur 248,248,255", card.getNAME() + " " + card.getSUBIMAGE() + " " + card.getBGCOLOR());
	}
}
