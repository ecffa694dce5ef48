/*
 * Home page with two buttons that open the help and info screens. Each tap first logs an analytics
 * event under the "WM_statistics" id, with a label naming the button. onCreateView looks up both
 * buttons before attaching this fragment as their click listener, and onResume and onPause bracket
 * the page for analytics timing.
 */
package com.bravavio.weddinghelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.activity.HelpActivity;
import com.bravavio.weddinghelper.activity.InfoActivity;
import com.umeng.analytics.MobclickAgent;

public class HomeFragment extends Fragment implements OnClickListener {

	private TextView helpButton;
	private TextView infoButton;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container,
				false);
		prepare();
		bindViews(rootView);
		bindListeners();
		return rootView;
	}

	private void prepare() {
	}
	
	private void bindViews(View rootView) {
		helpButton = (TextView) rootView.findViewById(R.id.home_button_help);
		infoButton = (TextView) rootView.findViewById(R.id.home_button_info);
	}
	
	private void bindListeners() {
		helpButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case logs its event before starting the activity, then sets the fade-in transition,
		// which must directly follow startActivity.
		switch (v.getId()) {
		case R.id.home_button_help:
			MobclickAgent.onEvent(getActivity(), "WM_statistics", "主页-帮助");
			Intent helpIntent = new Intent(getActivity(), HelpActivity.class);
			startActivity(helpIntent);
			getActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold);
			break;
		case R.id.home_button_info:
			MobclickAgent.onEvent(getActivity(), "WM_statistics", "主页-信息");
			Intent infoIntent = new Intent(getActivity(), InfoActivity.class);
			startActivity(infoIntent);
			getActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page timing starts here and ends in onPause under the same page name.
		MobclickAgent.onPageStart("主页");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("主页");
	}

	
}
