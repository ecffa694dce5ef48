/*
 * Settings screen with four buttons: clear data, restore initial data, help and info. Clear and
 * restore each log an analytics event and ask for confirmation in an AlertDialog. The positive
 * button is ClearDataListener or RestoreDataListener, and the negative button is a listener that
 * does nothing. Help and info log an event and open HelpActivity or InfoActivity. The four DAOs
 * are fetched in onCreateView and read by ClearDataListener through package access.
 */
package com.bravavio.weddinghelper.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.j256.ormlite.dao.Dao;
import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.activity.HelpActivity;
import com.bravavio.weddinghelper.activity.InfoActivity;
import com.bravavio.weddinghelper.db.DatabaseHelper;
import com.bravavio.weddinghelper.entity.GuestEntity;
import com.bravavio.weddinghelper.entity.ProcedureEntity;
import com.bravavio.weddinghelper.entity.ResourceEntity;
import com.bravavio.weddinghelper.entity.TablesEntity;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;

public class SettingFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private Button clearButton;
	private Button restoreButton;
	private Button helpButton;
	private Button infoButton;
	

	/**
	 * Package-private so that ClearDataListener can reach them; any DAO not yet fetched when
	 * getDao throws stays null.
	 */
	Dao guestDao;
	Dao procedureDao;
	Dao resourceDao;
	Dao tablesDao;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_setting, container,
				false);
		
		// The DAOs are fetched before the buttons are bound, so they are in place by the time a
		// clear can be confirmed.
		initDaos();
		findViews(rootView);
		bindListeners();
		return rootView;
	}

	private void initDaos() {
		try {
			guestDao = DatabaseHelper.getDao(getActivity(), GuestEntity.class);
			procedureDao = DatabaseHelper.getDao(getActivity(),
					ProcedureEntity.class);
			resourceDao = DatabaseHelper.getDao(getActivity(),
					ResourceEntity.class);
			tablesDao = DatabaseHelper.getDao(getActivity(),
					TablesEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	private void findViews(View view) {
		clearButton = (Button) view.findViewById(R.id.setting_clear_btn);
		restoreButton = (Button) view.findViewById(R.id.setting_restore_btn);
		helpButton = (Button) view.findViewById(R.id.setting_help_btn);
		infoButton = (Button) view.findViewById(R.id.setting_info_btn);
	}

	private void bindListeners() {
		clearButton.setOnClickListener(this);
		restoreButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reports the page name to MobclickAgent; onPause ends the same name.
		MobclickAgent.onPageStart("设置");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("设置");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		
		case R.id.setting_clear_btn:
			MobclickAgent.onEvent(getActivity(), "WM_statistics", "清除数据");
			// Nothing is deleted here; deletion happens only if the positive button is pressed.
			new AlertDialog.Builder(getActivity())
					.setMessage("您确定要清除所有数据吗？")
					.setPositiveButton("确定", new ClearDataListener(this))
					.setNegativeButton("取消", new ClearCancelListener(this)).show();
			break;
		case R.id.setting_restore_btn:
			MobclickAgent.onEvent(getActivity(), "WM_statistics", "恢復初始数据");
			// Nothing is restored here; the restore runs only if the positive button is pressed.
			new AlertDialog.Builder(getActivity())
					.setMessage("您确定要恢復初始数据吗？")
					.setPositiveButton("确定", new RestoreDataListener(this))
					.setNegativeButton("取消", new RestoreCancelListener(this)).show();
			break;
		case R.id.setting_help_btn:
			MobclickAgent.onEvent(getActivity(), "WM_statistics", "设置-帮助");
			startActivity(new Intent(getActivity(), HelpActivity.class));
			getActivity().overridePendingTransition(R.anim.left_in, R.anim.no_anim);
			break;
		case R.id.setting_info_btn:
			MobclickAgent.onEvent(getActivity(), "WM_statistics", "设置-信息");
			startActivity(new Intent(getActivity(), InfoActivity.class));
			getActivity().overridePendingTransition(R.anim.left_in, R.anim.no_anim);
			break;
		// Other view ids are ignored.
		default:
			break;
		}
	}

	

}
