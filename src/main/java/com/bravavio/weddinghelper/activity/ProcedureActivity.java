/*
 * Edit screen for one procedure record. loadData gets the DAOs, the category list, and either the
 * ProcedureEntity passed as the "entity" extra or a new one. bindViews fills the form from that
 * entity. On save, saveToEntity copies the form back and the DAO writes it with createOrUpdate.
 * Spinner positions are one less than CATAGORY_ID values (position 0 is id 1). A successful save
 * sets the static saveStatus to 2 and finishes. onCreate must call loadData before bindViews,
 * because bindViews reads the adapter and entity that loadData creates.
 */
package com.bravavio.weddinghelper.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.adapter.CategoryAdapter;
import com.bravavio.weddinghelper.db.DatabaseHelper;
import com.bravavio.weddinghelper.entity.GenCatagoryEntity;
import com.bravavio.weddinghelper.entity.ProcedureEntity;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;

public class ProcedureActivity extends Activity implements View.OnClickListener {
	// Data access
	Dao procedureDao;
	private Dao categoryDao;
	// Procedure Entity
	ProcedureEntity procedure;
	// texts
	private TextView backView, saveText;
	private Button deleteButton;
	EditText startTimeEdit, endTimeEdit;
	private EditText outlineEdit, importantPersonEdit, backgroundMusicEdit, lightEdit,
			microphoneEdit, propsEdit, detailsEdit;
	// spinner
	private Spinner categorySpinner;
	// categories
	private ArrayList categories;
	// Adapter
	private CategoryAdapter categoryAdapter;
	// set to 2 after a successful save
	public static int saveStatus = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.procedure_edit);
		loadData();
		bindViews();
		setListeners();
	}

	// load Data
	private void loadData() {
		// If a query throws, the stack trace is printed and the DAOs and adapter keep whatever was
		// assigned before the failure. The entity below is still chosen either way.
		try {
			procedureDao = DatabaseHelper.getDao(ProcedureActivity.this, ProcedureEntity.class);
			categoryDao = DatabaseHelper.getDao(ProcedureActivity.this, GenCatagoryEntity.class);
			categories = (ArrayList) categoryDao.queryForAll();
			categoryAdapter = new CategoryAdapter(this, categories);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Intent intent = getIntent();
		// The presence of the extra decides between editing and adding, and each case logs a
		// different analytics event.
		if (intent.getSerializableExtra("entity") != null) {
			procedure = (ProcedureEntity) intent.getSerializableExtra("entity");
			MobclickAgent.onEvent(this, "WM_statistics", "编辑流程");
		} else {
			procedure = new ProcedureEntity();
			MobclickAgent.onEvent(this, "WM_statistics", "添加流程");
		}
	}

	private void bindViews() {
		categorySpinner = (Spinner) findViewById(R.id.id_procedure_spinner_category);
		startTimeEdit = (EditText) findViewById(R.id.id_proce_start_time);
		endTimeEdit = (EditText) findViewById(R.id.id_proce_end_time);
		outlineEdit = (EditText) findViewById(R.id.id_proce_outline);
		importantPersonEdit = (EditText) findViewById(R.id.id_proce_important_person);
		backgroundMusicEdit = (EditText) findViewById(R.id.id_proce_background_music);
		lightEdit = (EditText) findViewById(R.id.id_proce_light);
		microphoneEdit = (EditText) findViewById(R.id.id_proce_mic);
		propsEdit = (EditText) findViewById(R.id.id_proce_props);
		detailsEdit = (EditText) findViewById(R.id.id_proce_detail);
		saveText = (TextView) findViewById(R.id.id_set_textview);
		backView = (TextView) findViewById(R.id.id_recommend_item_one);
		deleteButton = (Button) findViewById(R.id.id_delete_button);
		// spinner bind
		categorySpinner.setAdapter(categoryAdapter);
		// The form is filled only when the entity has an outline. Any record saved from this
		// screen has one, because saving requires a non-empty outline. For example, CATAGORY_ID 3
		// selects spinner position 2.
		if (procedure.getOUTLINE() != null) {
			startTimeEdit.setText(procedure.getSTART_TIME());
			endTimeEdit.setText(procedure.getEND_TIME());
			categorySpinner.setSelection(procedure.getCATAGORY_ID() - 1, true);
			outlineEdit.setText(procedure.getOUTLINE());
			importantPersonEdit.setText(procedure.getIMPORTANT_PERSON());
			backgroundMusicEdit.setText(procedure.getBACKGROUND_MUSIC());
			lightEdit.setText(procedure.getLIGHT());
			microphoneEdit.setText(procedure.getMICROPHONE());
			propsEdit.setText(procedure.getPROPS());
			detailsEdit.setText(procedure.getDETAILS());
		}
	}

	private void setListeners() {
		saveText.setOnClickListener(this);
		backView.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		startTimeEdit.setOnClickListener(this);
		endTimeEdit.setOnClickListener(this);
	}

	/**
	 * Copies every field from the form into the entity without validation, so it must run after
	 * the checks in onClick. Spinner position 2 is stored as CATAGORY_ID 3.
	 */
	public void saveToEntity() {
		procedure.setSTART_TIME(startTimeEdit.getText().toString());
		procedure.setEND_TIME(endTimeEdit.getText().toString());
		procedure.setCATAGORY_ID(categorySpinner.getSelectedItemPosition() + 1);
		procedure.setOUTLINE(outlineEdit.getText().toString());
		procedure.setIMPORTANT_PERSON(importantPersonEdit.getText().toString());
		procedure.setBACKGROUND_MUSIC(backgroundMusicEdit.getText().toString());
		procedure.setLIGHT(lightEdit.getText().toString());
		procedure.setMICROPHONE(microphoneEdit.getText().toString());
		procedure.setPROPS(propsEdit.getText().toString());
		procedure.setDETAILS(detailsEdit.getText().toString());
	}

	// Button onClick
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The back text view behaves like the system back key, including the exit animation set in
		// onBackPressed.
		case R.id.id_recommend_item_one:
			onBackPressed();
			break;
		case R.id.id_set_textview:
			// Only the start time and outline must be non-empty; the end time and the other fields
			// may be blank.
			if (startTimeEdit.getText().toString() != null && !startTimeEdit.getText().toString().equals("")
					&& outlineEdit.getText().toString() != null && !outlineEdit.getText().toString().equals("")) {
				try {
					saveToEntity();
					// createOrUpdate inserts the entity if no row with its id exists and updates
					// that row otherwise, so new and edited records take the same path.
					procedureDao.createOrUpdate(procedure);
					saveStatus = 2;
					Toast.makeText(this, "编辑成功", Toast.LENGTH_SHORT).show();
					// Only reached when the write succeeds. On SQLException no toast is shown,
					// saveStatus is left as it was, and the screen stays open.
					finish();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			} else {
				new AlertDialog.Builder(this).setMessage("起始时间，流程概要不能为空").setPositiveButton("确定", new SaveErrorListener(this))
						.show();
			}
			break;
		case R.id.id_delete_button:
			new AlertDialog.Builder(this).setMessage("您确定要删除数据吗？")
					.setPositiveButton("确定", new DeleteConfirmListener(this))
					.setNegativeButton("取消", new DeleteCancelListener(this)).show();
			break;
		case R.id.id_proce_start_time:
			// Always opens at 11:12 in 24-hour mode, whatever the field currently shows.
			new TimePickerDialog(this, new StartTimeListener(this), 11, 12, true).show();
			break;
		case R.id.id_proce_end_time:
			new TimePickerDialog(this, new EndTimeListener(this), 11, 12, true).show();
			break;
		}
	}

	/**
	 * Used both by the system back key and by the back text view, so both leave with the same
	 * animation.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.out_to_right, R.anim.slide_down_out);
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
}
