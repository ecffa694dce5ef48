/*
 * Shows a fixed about screen whose back text acts like the back key, leaving with a custom
 * transition; it reports resume and pause to MobclickAgent.
 */
package com.bravavio.weddinghelper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;
import com.umeng.analytics.MobclickAgent;

public class InfoActivity extends Activity implements View.OnClickListener {
	private TextView backText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initViews();
		setListeners();
	}

	private void initViews() {
		backText = (TextView) findViewById(R.id.txt_back);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void setListeners() {
		backText.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.act_none,
				R.anim.act_left_translate_in);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txt_back:
			onBackPressed();
			break;
		}
	}
}
