/*
 * Runs the app's main screen. A MenuFragment sits in R.id.menu_frame, and page fragments are
 * swapped into R.id.menu_frame_two. A selection in MenuFragment reaches onResult, which loads the
 * page fragment and stores its index in currentPage. currentPage then decides what the single
 * action-bar item does: it is hidden, it opens an editor activity, or it toggles a popup of nine
 * recommendation categories. Each popup item loads a RecommendFragment for its category through
 * showRecommendPage. onCreate must call initViews before bindClickListeners, because the listeners
 * are attached to views that initViews inflates.
 */
package com.bravavio.weddinghelper.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.db.DatabaseHelper;
import com.bravavio.weddinghelper.fragment.CashGiftFragment;
import com.bravavio.weddinghelper.fragment.ExpenseFragment;
import com.bravavio.weddinghelper.fragment.LoadCallback;
import com.bravavio.weddinghelper.fragment.MenuFragment;
import com.bravavio.weddinghelper.fragment.ProcedureFragment;
import com.bravavio.weddinghelper.fragment.RecommendFragment;
import com.bravavio.weddinghelper.fragment.ResourceFragment;
import com.bravavio.weddinghelper.fragment.SeatsFragment;
import com.bravavio.weddinghelper.fragment.SendInvitationFragment;
import com.bravavio.weddinghelper.fragment.SettingFragment;
import com.renvano.CuzyAdSDK.CuzyAdSDK;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends SlidingFragmentActivity implements View.OnClickListener, LoadCallback {
	// Sliding Menu
	private SlidingMenu sm;
	public static boolean needsRefresh = false;
	// recommend popup
	private View menuView;
	/**
	 * Holds menuView and is shown as a drop-down under the action item only when currentPage is 6.
	 * It is dismissed by the back key, the home button, or any click handled in onClick.
	 */
	private PopupWindow popupWindow;
	// Menu items
	private TextView recommendItemOne, recommendItemTwo, recommendItemThree, recommendItemFour, recommendItemFive,
			recommendItemSix, recommendItemSeven, recommendItemEight, recommendItemNine;
	/**
	 * Fetched again on each onCreateOptionsMenu call, which onResult triggers by invalidating the
	 * options panel after every page switch.
	 */
	private MenuItem actionMenuItem;
	/**
	 * The last category id picked from the popup; its only use is being passed to
	 * showRecommendPage.
	 */
	private String selectedCategoryId;
	// Jpush message receiver
	private MessageReceiver messageReceiver;
	// current page
	private int currentPage = 0;

	/**
	 * The content and behind layouts must be set before initViews replaces fragments into their
	 * frames.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_frame);
		setBehindContentView(R.layout.menu_frame_two);
		initServices();
		initViews();
		bindClickListeners();
	}

	/**
	 * Sets up the database helper, sharing, push, analytics and ad SDKs with this activity as
	 * context. The receiver registered here is the one onDestroy unregisters, so this must run
	 * exactly once per activity instance.
	 */
	private void initServices() {
		// init db
		DatabaseHelper.init(this);
		ShareSDK.initSDK(this);
		// init push service
		JPushInterface.init(getApplicationContext());
		// Turns off the analytics agent's automatic per-activity duration tracking. Session
		// reporting still comes from the onResume and onPause calls below.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		// initialize push elements
		setupPushNotification();
		// register the message receiver
		registerMessageReceiver();
		CuzyAdSDK.getInstance().setContext(this);
		// 注册App
		CuzyAdSDK.getInstance().registerApp("YOUR_APP_ID", "YOUR_APP_SECRET");
		CuzyAdSDK.getInstance().setCuzyDataType(CuzyAdSDK.CUZY_DATATYPE_TAOBAO);

	}

	/**
	 * Configures a left sliding menu with full-screen swipe and places the initial fragments. It
	 * also builds the recommendation popup once, so later clicks only show or dismiss it.
	 */
	private void initViews() {
		// customize the SlidingMenu
		sm = getSlidingMenu();
		sm.setMode(SlidingMenu.LEFT);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// set the Behind View Fragment
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// SendInvitationFragment is the page for index 0, matching the initial currentPage of 0,
		// so the action item starts hidden.
		ft.replace(R.id.menu_frame, new MenuFragment());
		ft.replace(R.id.menu_frame_two, new SendInvitationFragment());
		ft.commit();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.whilte));
		getActionBar().setDisplayHomeAsUpEnabled(false);
		// bind views
		menuView = getLayoutInflater().inflate(R.layout.recommend_popup_menu, null);
		popupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// PopupWindow dismisses on outside touches only when it has a background, so an empty
		// BitmapDrawable is set to make setOutsideTouchable take effect.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		recommendItemOne = (TextView) menuView.findViewById(R.id.id_recommend_item_one);
		recommendItemTwo = (TextView) menuView.findViewById(R.id.id_recommend_item_two);
		recommendItemThree = (TextView) menuView.findViewById(R.id.id_recommend_item_three);
		recommendItemFour = (TextView) menuView.findViewById(R.id.id_recommend_item_four);
		recommendItemFive = (TextView) menuView.findViewById(R.id.id_recommend_item_five);
		recommendItemSix = (TextView) menuView.findViewById(R.id.id_recommend_item_six);
		recommendItemSeven = (TextView) menuView.findViewById(R.id.id_recommend_item_seven);
		recommendItemEight = (TextView) menuView.findViewById(R.id.id_recommend_item_eight);
		recommendItemNine = (TextView) menuView.findViewById(R.id.id_recommend_item_nine);
	}

	/**
	 * Depends on initViews having assigned menuView and the nine item views; called earlier, each
	 * line would throw a NullPointerException. A click on menuView itself matches no item id,
	 * falls to the default branch of onClick and dismisses the popup.
	 */
	private void bindClickListeners() {
		menuView.setOnClickListener(this);
		recommendItemOne.setOnClickListener(this);
		recommendItemTwo.setOnClickListener(this);
		recommendItemThree.setOnClickListener(this);
		recommendItemFour.setOnClickListener(this);
		recommendItemFive.setOnClickListener(this);
		recommendItemSix.setOnClickListener(this);
		recommendItemSeven.setOnClickListener(this);
		recommendItemEight.setOnClickListener(this);
		recommendItemNine.setOnClickListener(this);
	}

	/**
	 * Decides the action item from currentPage. Pages 0 and 7 hide it, page 6 shows the category
	 * icon, and pages 1 to 5 show the sort icon. For example, after onResult(4) invalidates the
	 * panel, this rerun gives a visible item with the sort icon.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		actionMenuItem = menu.findItem(R.id.action_settings);
		if (currentPage == 0 || currentPage == 7) {
			actionMenuItem.setVisible(false);
		} else {
			if (currentPage == 6) {
				actionMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_menu_category));
			} else {
				actionMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_menu_sort_by_size));
			}
			actionMenuItem.setVisible(true);
		}

		return true;
	}

	// onResume Activity
	protected void onResume() {
		// Both SDKs are told of every resume here and every pause in onPause, so their session
		// timing stays paired.
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	// onPause Activity
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	/**
	 * Unregisters the receiver that initServices registered; without this the activity context
	 * would leak through the receiver.
	 */
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
		unregisterReceiver(messageReceiver);
	}

	// Action bar on click listener
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action item's meaning depends on currentPage, so one menu id is handled differently
		// on each page.
		switch (item.getItemId()) {
		case R.id.action_settings:

			switch (currentPage) {
			// Only logs an event; on page 0 the item is hidden by onCreateOptionsMenu anyway.
			case 0:
				MobclickAgent.onEvent(this, "WM_statistics", "送请帖");
				break;
			case 1:
				MobclickAgent.onEvent(this, "WM_statistics", "备资源");
				startActivity(new Intent(this, ResourceActivity.class));
				overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
				break;
			case 2:
				MobclickAgent.onEvent(this, "WM_statistics", "算花销");
				startActivity(new Intent(this, ResourceActivity.class));
				overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
				break;
			case 3:
				MobclickAgent.onEvent(this, "WM_statistics", "定流程");
				startActivity(new Intent(this, ProcedureActivity.class));
				overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
				break;
			case 4:
				MobclickAgent.onEvent(this, "WM_statistics", "排座次");
				startActivity(new Intent(this, SeatsActivity.class));
				overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
				break;
			case 5:
				MobclickAgent.onEvent(this, "WM_statistics", "记礼金");
				startActivity(new Intent(this, CashGiftActivity.class));
				overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
				break;
			// On page 6 the item toggles the popup. The anchor view is looked up by the action
			// item's id.
			case 6:
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					MobclickAgent.onEvent(this, "WM_statistics", "推荐");
					TextView settingButton = (TextView) findViewById(R.id.action_settings);
					popupWindow.showAsDropDown(settingButton);
				}
				break;
			default:
				break;
			}

			break;
		// Closes the popup first so it does not stay over the content while the sliding menu opens
		// or closes.
		case android.R.id.home:
			popupWindow.dismiss();
			toggle();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
		// Reached after any action_settings case, including pages with no action, so the click is
		// always reported as consumed.
		return true;
	}

	/**
	 * Callback from the menu fragment: result 0 to 7 picks a page, logs an analytics event, and
	 * creates that page's fragment. For example, result 6 sets currentPage to 6 and loads
	 * RecommendFragment with "1933", the same id the popup's second item uses. Any other result
	 * leaves newContent null and currentPage unchanged and logs an error, but the menu is still
	 * invalidated.
	 */
	@Override
	@SuppressLint("NewApi")
	// 加载fragment页面
	public void onResult(int result, String extra) {
		Fragment newContent = null;
		switch (result) {
		case 0:
			currentPage = 0;
			MobclickAgent.onEvent(this, "WM_statistics", "送请帖");
			newContent = new SendInvitationFragment();
			break;
		case 1:
			currentPage = 1;
			MobclickAgent.onEvent(this, "WM_statistics", "备资源");
			newContent = new ResourceFragment();
			break;
		case 2:
			currentPage = 2;
			MobclickAgent.onEvent(this, "WM_statistics", "算花销");
			newContent = new ExpenseFragment();
			break;
		case 3:
			currentPage = 3;
			MobclickAgent.onEvent(this, "WM_statistics", "定流程");
			newContent = new ProcedureFragment();
			break;
		case 4:
			currentPage = 4;
			MobclickAgent.onEvent(this, "WM_statistics", "排座次");
			newContent = new SeatsFragment();
			break;
		case 5:
			currentPage = 5;
			MobclickAgent.onEvent(this, "WM_statistics", "记礼金");
			newContent = new CashGiftFragment();
			break;
		case 6:
			currentPage = 6;
			MobclickAgent.onEvent(this, "WM_statistics", "推荐");
			newContent = new RecommendFragment("1933");
			break;
		case 7:
			currentPage = 7;
			MobclickAgent.onEvent(this, "WM_statistics", "设置");
			newContent = new SettingFragment();
			break;
		}
		// After the fragment is replaced, showContent slides the menu closed so the new page is
		// visible.
		if (newContent != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_two, newContent).commit();
			sm.showContent();
		} else {
			Log.e("MainActivity", "Error in creating fragment");
		}
		// Makes the system call onCreateOptionsMenu again, so the action item reflects the new
		// currentPage.
		getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
	}

	/**
	 * Every popup item stores its category id, loads that category's page and closes the popup.
	 * currentPage is not changed here, so it stays at 6, the only page where the popup can be
	 * opened.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.id_recommend_page_cancel:
			popupWindow.dismiss();
			break;
		case R.id.id_recommend_item_one:
			selectedCategoryId = "1914";
			showRecommendPage(selectedCategoryId);
			popupWindow.dismiss();
			break;
		case R.id.id_recommend_item_two:
			selectedCategoryId = "1933";
			showRecommendPage(selectedCategoryId);
			popupWindow.dismiss();
			break;
		case R.id.id_recommend_item_three:
			selectedCategoryId = "1927";
			showRecommendPage(selectedCategoryId);
			popupWindow.dismiss();
			break;
		case R.id.id_recommend_item_four:
			selectedCategoryId = "1930";
			showRecommendPage(selectedCategoryId);
			popupWindow.dismiss();
			break;
		case R.id.id_recommend_item_five:
			selectedCategoryId = "1929";
			showRecommendPage(selectedCategoryId);
			popupWindow.dismiss();
			break;
		case R.id.id_recommend_item_six:
			selectedCategoryId = "1941";
			showRecommendPage(selectedCategoryId);
			popupWindow.dismiss();
			break;
		case R.id.id_recommend_item_seven:
			selectedCategoryId = "1932";
			showRecommendPage(selectedCategoryId);
			popupWindow.dismiss();
			break;
		case R.id.id_recommend_item_eight:
			selectedCategoryId = "1926";
			showRecommendPage(selectedCategoryId);
			popupWindow.dismiss();
			break;
		case R.id.id_recommend_item_nine:
			selectedCategoryId = "1920";
			showRecommendPage(selectedCategoryId);
			popupWindow.dismiss();
			break;
		default:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		}
	}

	/**
	 * Replaces the fragment in menu_frame_two as onResult does, but logs no event, leaves
	 * currentPage as it is and does not invalidate the menu.
	 */
	public void showRecommendPage(String categoryId) {
		Fragment rf = new RecommendFragment(categoryId);
		if (rf != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_two, rf).commit();
			sm.showContent();
		}
	}

	// override onBackPressed Functions
	public void onBackPressed() {
		// The first back press only closes an open popup. Otherwise a confirmation dialog is
		// shown, and super.onBackPressed is never called, so back alone never finishes the
		// activity.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			// 退出
			new AlertDialog.Builder(this).setMessage("您确定要退出吗？").setTitle("退出")
					.setPositiveButton("确定", new ExitConfirmListener(this))
					.setNegativeButton("取消", new ExitCancelListener(this)).show();
		}
	}

	/**
	 * Registers a notification style under builder id 1, with the app icon in the status bar,
	 * removal when tapped, and the default sound. Called from initServices right after the push
	 * service is initialised.
	 */
	public void setupPushNotification() {
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
		builder.statusBarDrawable = R.drawable.icon;
		// 声音定义
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		builder.notificationDefaults = Notification.DEFAULT_SOUND;
		JPushInterface.setPushNotificationBuilder(1, builder);
	}

	// register Message Receiver
	public void registerMessageReceiver() {
		messageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Priority only affects ordered broadcasts, where receivers with higher values get the
		// intent first.
		filter.setPriority(1000);
		// Must match the action string that MessageReceiver.onReceive checks, or received intents
		// are ignored there.
		filter.addAction("com.bravavio.weddinghelper.MESSAGE_RECEIVED_ACTION");
		registerReceiver(messageReceiver, filter);
	}

	/**
	 * Passes the URL in the "extra.weburl" extra. FLAG_ACTIVITY_CLEAR_TOP reuses a webViewActivity
	 * already in the task by clearing the activities above it. Passing 0 to
	 * overridePendingTransition removes the transition animation.
	 */
	public void openWebView(String url) {
		Intent webViewIntent = new Intent(this, webViewActivity.class);
		webViewIntent.putExtra("extra.weburl", url);
		webViewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(webViewIntent);
		overridePendingTransition(0, 0);
	}

}
