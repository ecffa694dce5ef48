/*
 * Edits the invitation's names, wedding time, address and note, and tracks a city for the map
 * picker. Location updates start in onCreate and stop on pause, or after twelve seconds in run if
 * no fix has arrived; a fix only supplies the city. The map button opens GaoDeMapActivity with the
 * city and the typed address, and its result fills the address and the full address. The
 * date-and-time dialog builds wheel views whose day range follows the month and leap years. Values
 * reach the application only when back is pressed.
 */
package com.bravavio.weddinghelper.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.adapter.IntRangeWheelAdapter;
import com.bravavio.weddinghelper.application.MyApplication;
import com.bravavio.weddinghelper.util.HandlerMessenger;
import com.bravavio.weddinghelper.view.OnWheelChangedListener;
import com.bravavio.weddinghelper.view.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Edits the invitation's details. Values round-trip through the application's information list
 * in this order: bride's name, groom's name, wedding time, address, note, city, then the full address only when one was
 * picked on the map. The list therefore holds 6 or 7 entries.
 */
public class EditInformationActivity extends Activity implements
		Handler.Callback, View.OnClickListener,
		AMapLocationListener, Runnable {
	private TextView backView;

	private EditText brideNameEdit;
	private EditText groomNameEdit;
	TextView weddingTimeView;
	private EditText addressEdit;
	private EditText noteEdit;
	private TextView locationStatus;
	private LocationManagerProxy locationClient;

	/**
	 * Last non-null fix. run checks it to decide whether to stop the updates.
	 */
	private AMapLocation location;
	private Handler handler;

	private MyApplication app;
	/**
	 * Comes from the latest fix or the saved list; passed to the map screen only when it is
	 * non-empty.
	 */
	private String city;


	private TextView mapButton;

	/**
	 * Set only by the map result or the saved list, and written back only when it is non-empty.
	 */
	private String fullAddress;
	
	/**
	 * The year wheel spans minYear to maxYear, and its positions are offsets from minYear: 2024 is
	 * position 34.
	 */
	static int minYear = 1990;
	private static int maxYear = 2100;

	/**
	 * Ties the map screen's result to onActivityResult.
	 */
	private static int addressRequestCode = 100;
	Dialog datePicker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		initLocation();
		initViews();
		bindListeners();
	}

	private void initLocation() {
		handler = new Handler(this);
		app = (MyApplication) getApplication();
		locationClient = LocationManagerProxy.getInstance(this);
		// Asks the "lbs" provider for updates at most every 2000 ms or 10 m of movement; results
		// arrive in the AMapLocation overload of onLocationChanged.
		locationClient.requestLocationUpdates("lbs", 2000L, 10.0F, this);
		// Posts this object as a Runnable, so run fires once twelve seconds later.
		handler.postDelayed(this, 12000L);
	}

	private void initViews() {
		backView = (TextView) findViewById(R.id.information_text_back);
		brideNameEdit = (EditText) findViewById(R.id.information_text_name);
		groomNameEdit = (EditText) findViewById(R.id.information_text_contact);
		weddingTimeView = (TextView) findViewById(R.id.information_text_birthday);
		addressEdit = (EditText) findViewById(R.id.information_text_address);
		mapButton = (TextView) findViewById(R.id.information_text_map);
		noteEdit = (EditText) findViewById(R.id.information_text_note);

		locationStatus = (TextView) findViewById(R.id.information_location_status);

		ArrayList resource = app.getInformationList();
		if (resource != null) {
			// Reads entries 0 to 5, which onBackPressed always writes, and the full address when
			// present, so a back without a new fix or map pick writes them again. The status shows
			// as located whenever a saved list exists.
			brideNameEdit.setText((CharSequence) resource.get(0));
			groomNameEdit.setText((CharSequence) resource.get(1));
			weddingTimeView.setText((CharSequence) resource.get(2));
			addressEdit.setText((CharSequence) resource.get(3));
			noteEdit.setText((CharSequence) resource.get(4));
			city = (String) resource.get(5);
			fullAddress = resource.size() > 6 ? (String) resource.get(6) : null;

			locationStatus.setText("已定位");
		}

	}

	private void bindListeners() {
		weddingTimeView.setOnClickListener(this);
		mapButton.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.information_text_back:
			onBackPressed();
			break;

		case R.id.information_text_birthday:
			showDatePicker();
			break;

		case R.id.information_text_map:

			Intent intent = new Intent(this, GaoDeMapActivity.class);
			// The city is sent only when known; the typed address is always sent, even when empty.
			if (city != null && !city.equals("")) {
				intent.putExtra("city", city);
			}
			intent.putExtra("address", addressEdit.getText().toString());
			startActivityForResult(intent, addressRequestCode);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopLocation();
	}

	private void stopLocation() {
		// Can run more than once, for example on pause and again from run: after the first call
		// the client is null and only the assignment repeats.
		if (locationClient != null) {
			locationClient.removeUpdates(this);
			locationClient.destroy();
		}

		locationClient = null;
	}

	@Override
	public void onBackPressed() {
		// city may be null when neither a fix nor a saved list supplied it, and it is stored as it
		// is.
		ArrayList list = new ArrayList();
		list.add(brideNameEdit.getText().toString());
		list.add(groomNameEdit.getText().toString());
		list.add(weddingTimeView.getText().toString());
		list.add(addressEdit.getText().toString());
		list.add(noteEdit.getText().toString());
		list.add(city);
		if (fullAddress != null && !fullAddress.equals("")) {
			list.add(fullAddress);
		}
		app.setInformationList(list);
		super.onBackPressed();
		overridePendingTransition(R.anim.stationary, R.anim.zoom_exit);
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void run() {
		// A fix within twelve seconds leaves updates running until pause.
		if (location == null) {
			stopLocation();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The address text replaces the field. A null alladdress extra clears fullAddress, so the
		// list written on back drops its seventh entry.
		if (requestCode == addressRequestCode) {
			String address = data.getStringExtra("address");
			addressEdit.setText(address);
			fullAddress = data.getStringExtra("alladdress");

			locationStatus.setText("已定位");
		}
	}

	/**
	 * Required by the listener interface; fixes are handled in the AMapLocation overload.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * Storing the fix keeps run from stopping updates, and the city is taken from it. The summary
	 * string is only logged.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			this.location = location;
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();

			String cityCode = "";
			String desc = "";
			Bundle locBundle = location.getExtras();
			if (locBundle != null) {
				cityCode = locBundle.getString("citycode");
				desc = locBundle.getString("desc");
			}
			String str = "定位成功:(" + geoLng + "," + geoLat + ")" + "\n精    度    :"
					+ location.getAccuracy() + "米" + "\n定位方式:"
					+ location.getProvider() + "\n城市编码:" + cityCode + "\n位置描述:"
					+ desc + "\n省:" + location.getProvince() + "\n市:" + location.getCity()
					+ "\n区(县):" + location.getDistrict() + "\n区域编码:" + location.getAdCode();

			city = location.getCity();

			Log.i("tag", str);
		}

	}
	
	/**
	 * Builds a dialog of five wheels set to the current date and time. Confirming writes the
	 * formatted text to weddingTimeView; cancelling leaves it unchanged.
	 */
	private void showDatePicker() {
		Calendar c1 = Calendar.getInstance();
		int currentYear = c1.get(Calendar.YEAR);
		int currentMonth = c1.get(Calendar.MONTH);
		int currentDay = c1.get(Calendar.DAY_OF_MONTH);
		int currentHour = c1.get(Calendar.HOUR_OF_DAY);
		int currentMinute = c1.get(Calendar.MINUTE);

		// Months with 31 and 30 days as 1-based strings; February is the one case in neither list.
		String[] longMonths = new String[] { "1", "3", "5", "7", "8", "10", "12" };
		String[] shortMonths = new String[] { "4", "6", "9", "11" };

		final List<String> longList = Arrays.asList(longMonths);
		final List<String> shortList = Arrays.asList(shortMonths);

		datePicker = new Dialog(this);
		datePicker.setTitle("请选择日期与时间");

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_timepicker, null);

		// year
		final WheelView year = (WheelView) view.findViewById(R.id.passport_year);
		IntRangeWheelAdapter adapter = new IntRangeWheelAdapter(minYear, maxYear);
		year.setAdapter(adapter);
		year.setCyclic(true);
		year.setLabel("年");
		// Wheel position is the year minus minYear, for example 2024 minus 1990 gives 34.
		year.setCurrentItem(currentYear - minYear);

		// month
		final WheelView month = (WheelView) view.findViewById(R.id.passport_month);
		IntRangeWheelAdapter adapter2 = new IntRangeWheelAdapter(1, 12);
		month.setAdapter(adapter2);
		month.setCyclic(true);
		month.setLabel("月");
		// Calendar.MONTH is 0-based, so position 0 on the 1 to 12 wheel is January.
		month.setCurrentItem(currentMonth);

		// day

		final WheelView day = (WheelView) view.findViewById(R.id.passport_day);
		day.setCyclic(true);
		// currentMonth + 1 matches the 1-based lists. February gets 29 days by the Gregorian rule:
		// 2024 and 2000 are leap years, 1900 is not.
		if (longList.contains(String.valueOf(currentMonth + 1))) {
			IntRangeWheelAdapter adapter3 = new IntRangeWheelAdapter(1, 31);
			day.setAdapter(adapter3);
		} else if (shortList.contains(String.valueOf(currentMonth + 1))) {
			IntRangeWheelAdapter adapter3 = new IntRangeWheelAdapter(1, 30);
			day.setAdapter(adapter3);
		} else {
			if ((currentYear % 4 == 0 && currentYear % 100 != 0)
					|| currentYear % 400 == 0) {
				IntRangeWheelAdapter adapter3 = new IntRangeWheelAdapter(1, 29);
				day.setAdapter(adapter3);
			} else {
				IntRangeWheelAdapter adapter3 = new IntRangeWheelAdapter(1, 28);
				day.setAdapter(adapter3);
			}
		}
		day.setLabel("日");
		// Day positions start at 0, so the 8th is position 7.
		day.setCurrentItem(currentDay - 1);

		// hour
		final WheelView hour = (WheelView) view.findViewById(R.id.hour);
		IntRangeWheelAdapter hourAdapter = new IntRangeWheelAdapter(0, 23);
		hour.setAdapter(hourAdapter);
		hour.setCyclic(true);
		hour.setCurrentItem(currentHour);

		// mins
		final WheelView mins = (WheelView) view.findViewById(R.id.mins);
		// Minutes are shown with two digits, such as 05.
		IntRangeWheelAdapter time = new IntRangeWheelAdapter(0, 59, "%02d");
		mins.setAdapter(time);
		mins.setCyclic(true);
		mins.setCurrentItem(currentMinute);

		// add listeners
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue,
					int newValue) {
				// newValue is a position, so adding minYear gives the year; the day range is
				// rebuilt from it and the month wheel's current month.
				int year_num = newValue + minYear;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (longList.contains(String.valueOf(month
						.getCurrentItem() + 1))) {
					IntRangeWheelAdapter adapter = new IntRangeWheelAdapter(1, 31);
					day.setAdapter(adapter);
				} else if (shortList.contains(String
						.valueOf(month.getCurrentItem() + 1))) {
					IntRangeWheelAdapter adapter = new IntRangeWheelAdapter(1, 30);
					day.setAdapter(adapter);
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0) {
						IntRangeWheelAdapter adapter = new IntRangeWheelAdapter(1, 29);
						day.setAdapter(adapter);
					} else {
						IntRangeWheelAdapter adapter = new IntRangeWheelAdapter(1, 28);
						day.setAdapter(adapter);
					}
				}
			}
		};
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue,
					int newValue) {
				// newValue + 1 is the 1-based month; for February the year is read from the year
				// wheel.
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (longList.contains(String.valueOf(month_num))) {
					IntRangeWheelAdapter adapter = new IntRangeWheelAdapter(1, 31);
					day.setAdapter(adapter);
				} else if (shortList.contains(String.valueOf(month_num))) {
					IntRangeWheelAdapter adapter = new IntRangeWheelAdapter(1, 30);
					day.setAdapter(adapter);
				} else {
					int year_num = year.getCurrentItem() + minYear;
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0) {
						IntRangeWheelAdapter adapter = new IntRangeWheelAdapter(1, 29);
						day.setAdapter(adapter);
					} else {
						IntRangeWheelAdapter adapter = new IntRangeWheelAdapter(1, 28);
						day.setAdapter(adapter);
					}
				}
			}
		};

		// Listeners are attached after the starting positions are set, so setting the current date
		// does not rebuild the day wheel.
		year.addChangingListener(wheelListener_year);
		month.addChangingListener(wheelListener_month);

		// 15 dp is converted to pixels and assigned straight to each wheel's field.
		int textSize = HandlerMessenger.dpToPx(this, 15f);
		day.textSize = (textSize);
		hour.textSize = (textSize);
		mins.textSize = (textSize);
		month.textSize = (textSize);
		year.textSize = (textSize);

		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);

		btn_sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Month, day and hour are padded to two digits, as the invitation card reads the
				// text at fixed offsets ("yyyy年MM月dd日HH:mm").
				StringBuilder sb = new StringBuilder().append(year.getCurrentItemValue())
						.append("年")
						.append(String.format("%02d", month.getCurrentItem() + 1)).append("月")
						.append(String.format("%02d", day.getCurrentItem() + 1)).append("日")
						.append(String.format("%02d", hour.getCurrentItem())).append(":");

				String mins_str = String.valueOf(mins.getCurrentItemValue());
				// Pads one-digit minutes, giving for example "2024年06月08日09:05分".
				if (mins_str.length() < 2) {
					sb.append("0").append(mins.getCurrentItemValue());
				} else {
					sb.append(mins.getCurrentItemValue());
				}
				sb.append("分");

				weddingTimeView.setText(sb.toString());
				datePicker.dismiss();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				datePicker.dismiss();
			}
		});

		// The content view is attached only after every wheel and button is configured, then the
		// dialog is shown.
		datePicker.setContentView(view);
		datePicker.show();
	}
}
