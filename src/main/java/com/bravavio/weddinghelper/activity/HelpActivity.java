/*
 * Shows help entries as a list built from three resource arrays (titles, contents and icons),
 * matched by index and handed to PictureListAdapter. Tapping the back text acts like the back key,
 * which leaves with a custom transition. Each resume and pause is reported to MobclickAgent.
 */
package com.bravavio.weddinghelper.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.adapter.PictureListAdapter;
import com.umeng.analytics.MobclickAgent;

public class HelpActivity extends Activity implements View.OnClickListener {
	private String[] titles, contents;
	private TypedArray icons;
	private ListView listView;
	private PictureListAdapter adapter;
	private TextView backText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		loadResources();
		initViews();
		setListeners();
	}

	@SuppressLint("Recycle")
	private void loadResources() {
		// Entry i takes title i, content i and icon i from these arrays.
		titles = getResources().getStringArray(R.array.help_title_array);
		contents = getResources().getStringArray(R.array.help_content_array);
		icons = getResources().obtainTypedArray(R.array.help_icon_array);
		adapter = new PictureListAdapter(HelpActivity.this, titles, contents,
				icons);
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.lv_guide);
		backText = (TextView) findViewById(R.id.txt_back);
		listView.setAdapter(adapter);
	}

	private void setListeners() {
		backText.setOnClickListener(this);
	}

	public void onBackPressed() {
		super.onBackPressed();
		// act_none is used for the screen coming in and act_left_translate_in for this one going
		// out.
		overridePendingTransition(R.anim.act_none,
				R.anim.act_left_translate_in);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txt_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so that MobclickAgent sees when this screen is visible.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
