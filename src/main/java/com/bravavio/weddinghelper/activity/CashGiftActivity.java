/*
 * Adds, edits or deletes one guest record: name, gift amount, head count, notes, relationship,
 * guest type and table. initData loads the guest-type and table lists through DAOs and builds the
 * spinner adapters, and it takes the guest from the "entity" intent extra or makes a new one.
 * initViews needs those adapters and that guest, so it must run after initData. Save copies the
 * form back into the same guest object and writes it with createOrUpdate, while delete first asks
 * for confirmation. Each of them records its outcome in the static saveResult before finishing.
 */
package com.bravavio.weddinghelper.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.db.DatabaseHelper;
import com.bravavio.weddinghelper.entity.GenGuesttypeEntity;
import com.bravavio.weddinghelper.entity.GuestEntity;
import com.bravavio.weddinghelper.entity.TablesEntity;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;

public class CashGiftActivity extends Activity implements View.OnClickListener {
	private TextView saveView;
	private TextView backView;

	private EditText nameEdit;
	private EditText giftsEdit;
	private EditText quantityEdit;
	private EditText notesEdit;

	private Spinner friendSpinner;
	private Spinner guestTypeSpinner;
	private Spinner tableSpinner;

	private Button deleteButton;

	private ArrayAdapter friendAdapter;
	private ArrayAdapter guestTypeAdapter;
	private ArrayAdapter tableAdapter;

	/**
	 * Spinner labels; guestTypeNames and tableNames are filled position by position from
	 * guestTypes and tables, so a spinner position also indexes the matching entity list.
	 */
	private String[] friendNames;
	private String[] guestTypeNames;
	private String[] tableNames;

	private ArrayList guestTypes;
	private ArrayList tables;

	/**
	 * Used by both save and delete; stays null if getDao throws, because initData only prints the
	 * SQLException.
	 */
	Dao guestDao;
	private Dao guestTypeDao;
	private Dao tableDao;

	/**
	 * The guest being shown: the deserialized extra when editing, or a new entity when adding.
	 * saveGuest changes this object in place before it is written.
	 */
	GuestEntity guest;

	/**
	 * Static outcome flag: 1 at first, 2 after a save, 3 after a delete. This class never sets it
	 * back to 1.
	 */
	public static int saveResult = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift);

		initData();
		initViews();
		bindListeners();

	}

	private void initData() {
		try {
			
			guestDao = DatabaseHelper.getDao(this, GuestEntity.class);
			guestTypeDao = DatabaseHelper.getDao(this, GenGuesttypeEntity.class);
			tableDao = DatabaseHelper.getDao(this, TablesEntity.class);
			
			guestTypes = (ArrayList) guestTypeDao.queryForAll();
			tables = (ArrayList) tableDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		Intent intent = getIntent();

		// A non-null extra means edit mode; each branch also logs its own analytics event.
		if (intent.getSerializableExtra("entity") != null) {
			guest = (GuestEntity) intent.getSerializableExtra("entity");
			MobclickAgent.onEvent(this, "WM_statistics", "编辑来宾");
		} else {
			guest = new GuestEntity();
			MobclickAgent.onEvent(this, "WM_statistics", "添加来宾");
		}

		friendNames = getResources().getStringArray(R.array.relationship);

		guestTypeNames = new String[guestTypes.size()];
		tableNames = new String[tables.size()];

		// Copies the display text out of each entity so the adapters can show plain strings in the
		// same order as the lists.
		for (int i = 0; i < guestTypes.size(); i++) {
			guestTypeNames[i] = ((GenGuesttypeEntity) guestTypes.get(i))
					.getGUESTTYPE_TYPE();
		}

		for (int i = 0; i < tables.size(); i++) {
			tableNames[i] = ((TablesEntity) tables.get(i)).getTABLE_NAME();
		}

		friendAdapter = new ArrayAdapter(this, R.layout.item_spinner_dropdown,
				friendNames);
		guestTypeAdapter = new ArrayAdapter(this,
				R.layout.item_spinner_dropdown, guestTypeNames);
		tableAdapter = new ArrayAdapter(this, R.layout.item_spinner_dropdown,
				tableNames);
	}

	private void initViews() {

		friendSpinner = (Spinner) findViewById(R.id.gift_spinner_friend);

		guestTypeSpinner = (Spinner) findViewById(R.id.gift_spinner_guesttype);

		tableSpinner = (Spinner) findViewById(R.id.gift_spinner_table);

		saveView = (TextView) findViewById(R.id.gift_text_save);
		backView = (TextView) findViewById(R.id.text_back);
		nameEdit = (EditText) findViewById(R.id.gift_edit_name);
		giftsEdit = (EditText) findViewById(R.id.gift_edit_totalgifts);
		notesEdit = (EditText) findViewById(R.id.gift_edit_notes);
		quantityEdit = (EditText) findViewById(R.id.gift_edit_quantity);

		deleteButton = (Button) findViewById(R.id.gift_button_delete);

		friendSpinner.setAdapter(friendAdapter);

		guestTypeSpinner.setAdapter(guestTypeAdapter);

		tableSpinner.setAdapter(tableAdapter);

		// The form is filled only for a guest whose name is set; otherwise the fields stay empty
		// and each spinner stays on its first row.
		if (guest.getNAME() != null) {
			nameEdit.setText(guest.getNAME());
			giftsEdit.setText(String.valueOf(guest.getGIFTS()));
			quantityEdit.setText(String.valueOf(guest
					.getREPRESENTATION_QUANTITY()));
			notesEdit.setText(guest.getNOTES());

			// Friend and guest type are stored as raw spinner positions, so the saved value is an
			// index into the relationship array or the guest-type list, not an ID looked up there.
			friendSpinner.setSelection(guest.getFRIEND_ID(), true);
			guestTypeSpinner.setSelection(guest.getGUESTTYPE_ID(), true);

			// The table is stored by TABLE_NUMBER, not by position. Find the table with that
			// number and select its row, which has the same position as in tables, so tables
			// sharing a name are told apart. With no match the spinner keeps its default row.
			for (int i = 0; i < tables.size(); i++) {
				if (guest.getTABLE_NUMBER() == ((TablesEntity) tables.get(i))
						.getTABLE_NUMBER()) {
					tableSpinner.setSelection(i, true);
					break;
				}
			}
		}
	}

	private void bindListeners() {
		saveView.setOnClickListener(this);
		backView.setOnClickListener(this);

		deleteButton.setOnClickListener(this);
	}

	/**
	 * Copies the form into guest. An empty gift field becomes 0 and "12.5" becomes 12.5f. A
	 * non-numeric gift throws NumberFormatException, which onClick turns into a toast.
	 */
	public void saveGuest() {
		guest.setNAME(nameEdit.getText().toString());
		if (giftsEdit.getText().toString() == null
				|| giftsEdit.getText().toString().equals("")) {
			guest.setGIFTS(0);
		} else {
			guest.setGIFTS(Float.parseFloat(giftsEdit.getText().toString()));
		}
		// onClick has already checked that quantity is a positive integer before this runs.
		guest.setREPRESENTATION_QUANTITY(Integer.parseInt(quantityEdit
				.getText().toString()));
		guest.setNOTES(notesEdit.getText().toString());

		guest.setFRIEND_ID(friendSpinner.getSelectedItemPosition());
		guest.setGUESTTYPE_ID(guestTypeSpinner.getSelectedItemPosition());
		// Turns the selected position back into a table: position 2 stores tables.get(2)'s
		// TABLE_NUMBER, which initViews matches again on the next edit.
		guest.setTABLE_NUMBER(((TablesEntity) tables.get(tableSpinner
				.getSelectedItemPosition())).getTABLE_NUMBER());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.gift_text_save:
			// Saving needs a non-empty name and a quantity above zero; for example, quantity "0"
			// shows the alert and nothing is written.
			if (nameEdit.getText().toString() == null
					|| nameEdit.getText().toString().equals("")
					|| quantityEdit.getText().toString().equals("")
					|| quantityEdit.getText().toString() == null
					|| Integer.valueOf(quantityEdit.getText().toString()) <= 0) {
				new AlertDialog.Builder(this).setMessage(
						"来宾姓名，代表人数不能为空")
						.setPositiveButton("确定", new CashGiftDialogListener(this))
						.show();
			} else {
				try {
					saveGuest();

					// createOrUpdate inserts a new guest or updates the existing row. On
					// SQLException the screen stays open, shows no message and leaves saveResult
					// unchanged. Gifts that are not a number, such as ".", are not saved.
					guestDao.createOrUpdate(guest);
					// Set before finish so the screen returning to the foreground can read 2.
					saveResult = 2;
					Toast.makeText(this, "编辑成功", Toast.LENGTH_SHORT).show();
					finish();
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					Toast.makeText(this, "礼金格式不正确", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.text_back:
			onBackPressed();
			break;
		// Delete always goes through a confirm dialog; the negative button's empty handler just
		// lets the dialog close.
		case R.id.gift_button_delete:
			new AlertDialog.Builder(this)
			.setMessage("您确定要删除数据吗？")
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {

							try {
								guestDao.delete(guest);

								// 3 marks a deletion. On SQLException the screen stays open and
								// saveResult keeps its earlier value.
								saveResult = 3;
								finish();
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
					})
			.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
						}
					}).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces the default exit transition; saveResult is left unchanged, so a plain back reports
	 * no change.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.stationary, R.anim.zoom_exit);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics session covers exactly the time this screen is in
		// front.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
