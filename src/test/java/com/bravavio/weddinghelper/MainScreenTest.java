/*
 * Robolectric tests that drive MainActivity through its navigation list, action bar item, home
 * toggle and back-press dialog. They also cover the help and about screens, the push-message
 * broadcast, the WeChat entry activity and HomeFragment's buttons. Most tests share one pattern:
 * start() builds the activity, open() clicks a menu row, and started() reads which activity the
 * click launched from the shadow's record of started intents. The database is reset after every
 * test, so no test sees another's rows.
 */
package com.bravavio.weddinghelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import com.bravavio.weddinghelper.activity.*;
import com.bravavio.weddinghelper.fragment.*;
import com.bravavio.weddinghelper.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	static {
		// Runs once when the class is loaded, before the first test starts.
		TestSupport.idle();
	}

	@After
	public void tearDown() {
		// Tests in this suite and its neighbours assert exact rows and counts, so each relies on
		// this reset after the previous test.
		TestSupport.resetDatabase();
	}

	/**
	 * setup() takes the activity through create, start and resume; idling afterwards lets posted
	 * work finish before a test asserts on views.
	 */
	private static MainActivity start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.idle();
		return main;
	}

	/**
	 * performItemClick needs a row view, so one is built from the adapter for that position;
	 * position and id are both passed as the page index.
	 */
	private static void open(MainActivity main, int page) {
		ListView menu = (ListView) main.findViewById(R.id.nav_list);
		menu.performItemClick(menu.getAdapter().getView(page, null, menu), page, page);
		TestSupport.idle();
	}

	/**
	 * Consumes the next recorded start, so a second call returns the launch after it; if nothing
	 * was started, getComponent() is called on null and the test fails.
	 */
	private static String started(android.app.Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void menuEntriesShowPagesWithTheirActionItem() {
		MainActivity main = start();
		// pages is indexed by menu position 0 to 7; editors has only six entries with a null at 0,
		// and it is read only for positions 1 to 5.
		Class<?>[] pages = { SendInvitationFragment.class, ResourceFragment.class, ExpenseFragment.class,
				ProcedureFragment.class, SeatsFragment.class, CashGiftFragment.class, RecommendFragment.class,
				SettingFragment.class };
		Class<?>[] editors = { null, ResourceActivity.class, ResourceActivity.class, ProcedureActivity.class,
				SeatsActivity.class, CashGiftActivity.class };
		for (int page = 0; page < 8; page++) {
			open(main, page);
			assertTrue(pages[page].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.menu_frame_two)));
			// the action bar as shown: no item on pages 0 and 7
			TextView action = (TextView) main.getWindow().getDecorView().findViewById(R.id.action_settings);
			// Pages 1 to 6 carry the action item; pages 0 and 7 must show none.
			assertEquals("page " + page, page != 0 && page != 7, action != null);
			if (action != null) {
				assertEquals(page == 6 ? R.drawable.ic_menu_category : R.drawable.ic_menu_sort_by_size,
						shadowOf(action.getCompoundDrawables()[0]).getCreatedFromResId());
			}
			// Page 6's item opens a popup rather than an editor (see the next test), so only pages
			// 1 to 5 are clicked here.
			if (page >= 1 && page <= 5) {
				action.performClick();
				assertEquals(editors[page].getName(), started(main));
			}
		}
	}

	@Test
	public void homeTogglesMenuAndBackAsksBeforeLeaving() {
		MainActivity main = start();
		// Child 0 of the sliding menu is taken as the menu panel and child 1 as the content that
		// slides aside.
		View menu = main.getSlidingMenu().getChildAt(0);
		View content = main.getSlidingMenu().getChildAt(1);
		assertNotEquals(View.VISIBLE, menu.getVisibility());
		shadowOf(main).clickMenuItem(android.R.id.home);
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Opening the menu shifts the content right, so its translation must be positive; closing
		// returns it to exactly 0.
		assertTrue(content.getTranslationX() > 0);
		shadowOf(main).clickMenuItem(android.R.id.home);
		assertNotEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(0f, content.getTranslationX(), 0f);
		// an entry chosen in the open menu shows its page in front
		shadowOf(main).clickMenuItem(android.R.id.home);
		open(main, 6);
		assertNotEquals(View.VISIBLE, menu.getVisibility());

		// back with the category popup showing only closes it
		shadowOf(main).clickMenuItem(R.id.action_settings);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		main.onBackPressed();
		assertFalse(popup.isShowing());
		// The first back press only dismisses the popup; no exit dialog may appear yet.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		main.onBackPressed();
		android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(ask).getTitle().toString());
		// The negative button leaves the activity running; only the positive button on a second
		// dialog finishes it.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.idle();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void settingsOpenHelpListAndAboutPage() {
		MainActivity main = start();
		open(main, 7);
		main.findViewById(R.id.setting_help_btn).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The intent from the click is passed straight in, so HelpActivity receives whatever
		// extras the settings page set.
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		ListView list = (ListView) help.findViewById(R.id.lv_guide);
		Resources res = help.getResources();
		String[] titles = res.getStringArray(R.array.help_title_array);
		String[] texts = res.getStringArray(R.array.help_content_array);
		TypedArray icons = res.obtainTypedArray(R.array.help_icon_array);
		// The three resource arrays are parallel: row i must show title i, text i and icon i.
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], text(row, R.id.textview_listitem_picture_title));
			assertEquals(texts[i], text(row, R.id.textview_listitem_picture_description));
			assertEquals(icons.getResourceId(i, 0), shadowOf(
					row.findViewById(R.id.imageview_listitem_picture).getBackground()).getCreatedFromResId());
		}
		help.onBackPressed();
		assertTrue(help.isFinishing());
		// Leaving either screen must set this animation as its exit transition.
		assertEquals(R.anim.act_left_translate_in, shadowOf(help).getPendingTransitionExitAnimationResourceId());

		main.findViewById(R.id.setting_info_btn).performClick();
		InfoActivity about = Robolectric.buildActivity(InfoActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		about.findViewById(R.id.txt_back).performClick();
		assertTrue(about.isFinishing());
		assertEquals(R.anim.act_left_translate_in, shadowOf(about).getPendingTransitionExitAnimationResourceId());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void recreatedOnTheRecommendPageThenDestroyedLeavesNoReceiver() {
		org.robolectric.android.controller.ActivityController<MainActivity> ctl =
				Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.idle();
		open(ctl.get(), 6);
		// the system makes the shown page again, as after a rotation
		ctl.recreate();
		TestSupport.idle();
		assertTrue(ctl.get().getSupportFragmentManager().findFragmentById(R.id.menu_frame_two) instanceof SendInvitationFragment);
		ctl.pause().stop().destroy();
		// After destroy, no receiver still registered with the application may be a
		// MessageReceiver.
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(w.broadcastReceiver instanceof MessageReceiver);
		}
	}

	@Test
	public void pushMessageIsLoggedOnlyWithExtras() {
		MainActivity main = start();
		Intent push = new Intent("com.bravavio.weddinghelper.MESSAGE_RECEIVED_ACTION").putExtra("message", "hi");
		main.sendBroadcast(push);
		TestSupport.idle();
		// A broadcast with only a message extra writes nothing under the log tag.
		assertTrue(ShadowLog.getLogsForTag("tag").isEmpty());
		// putExtra changes push itself, so this second broadcast carries both the message and the
		// extras.
		main.sendBroadcast(push.putExtra("extras", "{\"k\":1}"));
		TestSupport.idle();
		// The logged text lists each extra as "name : value" followed by a newline, message first.
		assertEquals("message : hi\nextras : {\"k\":1}\n", ShadowLog.getLogsForTag("tag").get(0).msg);
	}

	@Test
	public void weChatEntryReopensAppAndShowsAppExtendText() {
		WXMediaMessage msg = new WXMediaMessage();
		WXEntryActivity get = weChat("get", msg);
		// A "get" request relaunches WelcomeActivity and finishes the entry activity.
		assertEquals(WelcomeActivity.class.getName(), started(get));
		assertTrue(get.isFinishing());

		// The same message object is reused; a plain String as the media object produces no toast.
		msg.mediaObject = "plain text";
		weChat("show", msg);
		assertNull(ShadowToast.getLatestToast());
		WXAppExtendObject ext = new WXAppExtendObject();
		ext.extInfo = "来自微信";
		// Only a WXAppExtendObject's extInfo is shown as a toast.
		msg.mediaObject = ext;
		weChat("show", msg);
		assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
	}

	private static WXEntryActivity weChat(String request, WXMediaMessage msg) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra("wx_request", request).putExtra("wx_message", msg);
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	@Test
	public void homeFragmentButtonsOpenHelpAndAbout() {
		// A bare FragmentActivity hosts HomeFragment in the content view, so no MainActivity or
		// menu is involved.
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
		TestSupport.idle();
		host.findViewById(R.id.home_button_help).performClick();
		assertEquals(HelpActivity.class.getName(), started(host));
		host.findViewById(R.id.home_button_info).performClick();
		assertEquals(InfoActivity.class.getName(), started(host));
	}
}
