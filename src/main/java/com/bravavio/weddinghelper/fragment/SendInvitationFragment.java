/*
 * Invitation editing screen. Three text buttons open the information, picture and audio editors,
 * and a vertical pager shows pages from PicturePagerAdapter with a title above it. The title
 * follows scrolling: each onPageScrolled call shows the titles entry at the reported position, so
 * titles needs an entry for every position the pager can report. The picture editor gets a
 * "haveBitmap" extra of "1" only when the application already holds a picture list.
 */
package com.bravavio.weddinghelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.adapter.PicturePagerAdapter;
import com.bravavio.weddinghelper.activity.EditAudioActivity;
import com.bravavio.weddinghelper.activity.EditInformationActivity;
import com.bravavio.weddinghelper.activity.EditPicturesActivity;
import com.bravavio.weddinghelper.application.MyApplication;
import com.bravavio.weddinghelper.view.PageChangeListener;
import com.bravavio.weddinghelper.view.VerticalViewPager;

public class SendInvitationFragment extends Fragment implements
		View.OnClickListener, PageChangeListener {

	private View rootView;
	private TextView infoButton;
	private TextView pictureButton;
	private TextView audioButton;
	private TextView titleView;
	private VerticalViewPager pager;
	
	private PicturePagerAdapter pagerAdapter;
	private String[] titles;
	/**
	 * Application object, read on each picture click for its picture list.
	 */
	private MyApplication app;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_send_invitation,
				container, false);
		
		// initData must run before findViews, because findViews sets the pager adapter that
		// initData creates.
		initData();
		findViews(rootView);
		bindListeners();

		return rootView;
	}

	private void initData() {
		app = (MyApplication) getActivity().getApplication();
		pagerAdapter = new PicturePagerAdapter(getActivity());
		// Page titles, indexed by the pager position in onPageScrolled.
		titles = getResources().getStringArray(R.array.cuzy_titles);
	}
	
	private void findViews(View view) {
		infoButton = (TextView) view.findViewById(R.id.si_info_tv);
		pictureButton = (TextView) view.findViewById(R.id.si_picture_tv);
		audioButton = (TextView) view.findViewById(R.id.si_audio_tv);
		
		titleView = (TextView) view.findViewById(R.id.cuzy_title);
		pager = (VerticalViewPager) view.findViewById(R.id.cuzy_pics_pager);
		pager.setAdapter(pagerAdapter);
		
	}

	private void bindListeners() {
		infoButton.setOnClickListener(this);
		pictureButton.setOnClickListener(this);
		audioButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		// This fragment receives the pager's page events, and only scrolling is acted on.
		pager.setOnPageChangeListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		
		case R.id.si_info_tv:
			
			intent = new Intent(getActivity(), EditInformationActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.left_in, R.anim.no_anim);
			break;
		case R.id.si_picture_tv:
			intent = new Intent(getActivity(), EditPicturesActivity.class);
			// Without a picture list the extra is left out entirely rather than set to another
			// value.
			if(app.getPictureList() != null){
				
				intent.putExtra("haveBitmap", "1");
				
			}
			startActivity(intent);
			
			getActivity().overridePendingTransition(R.anim.left_in, R.anim.no_anim);
			break;
		case R.id.si_audio_tv:
			
			intent = new Intent(getActivity(), EditAudioActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.left_in, R.anim.no_anim);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		titleView.setText(titles[position]);
	}

	@Override
	public void onPageSelected(int position) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	
}
