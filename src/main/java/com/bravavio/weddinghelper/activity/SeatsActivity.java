/*
 * Edits a wedding table and the guests seated at it, or adds a new table. When the caller passes a
 * guest list under "GuestEntity" and a table under "TablesEntity", the screen is in edit mode and
 * guestAdapter is built; its being non-null later picks update over create on save and enables the
 * reload in onResume. Tapping a guest opens CashGiftActivity for that guest, and on return
 * onResume reloads the table and its guests through TableGuestRepository when that screen reports
 * a change. Saving caps the capacity at 100 before writing the table.
 */
package com.bravavio.weddinghelper.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.adapter.GuestNameListAdapter;
import com.bravavio.weddinghelper.dao.TableGuestRepository;
import com.bravavio.weddinghelper.db.DatabaseHelper;
import com.bravavio.weddinghelper.entity.GuestEntity;
import com.bravavio.weddinghelper.entity.TablesEntity;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;

public class SeatsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private EditText nameEdit, capacityEdit, notesEdit;
    private TextView saveButton, guestsButton, backButton;
    private Button deleteButton;
    ListView guestList;
    private GuestEntity selectedGuest;
    /**
     * Raw list of GuestEntity objects; ListView positions index straight into it, so it must stay
     * the same list the adapter shows.
     */
    ArrayList guests;
    TablesEntity table;
    Dao guestDao, tableDao;
    /**
     * Static result flag read by the caller once this screen finishes. It is set to 2 only after a
     * successful save or delete.
     */
    public static int resultCode = 1;
    /**
     * Non-null only in edit mode, and doubles as the edit-mode marker checked in onClick and
     * onResume.
     */
    GuestNameListAdapter guestAdapter;
    
    /**
     * Supplies the table lookup and the per-table guest list used when reloading in onResume.
     */
    private TableGuestRepository helper; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seats);
        this.loadData();
        this.initViews();
        this.bindListeners();
    }

    private void loadData() {
        try {
        	guestDao = DatabaseHelper.getDao(this, GuestEntity.class);
        	tableDao = DatabaseHelper.getDao(this, TablesEntity.class);
        	helper = new TableGuestRepository(this);
        } catch (SQLException e1) {
        	e1.printStackTrace();
        }
		// The guest list extra alone decides edit mode; the table is read from a second extra
		// alongside it.
		if (this.getIntent().getSerializableExtra("GuestEntity") != null) {
    		guests = (ArrayList) this.getIntent().getSerializableExtra("GuestEntity");
    		table = (TablesEntity) this.getIntent().getSerializableExtra("TablesEntity");
    		guestAdapter = new GuestNameListAdapter(this, guests);
    		MobclickAgent.onEvent(SeatsActivity.this, "WM_statistics", "编辑桌子");
    	} else {
    		guests = new ArrayList();
    		table = new TablesEntity();
    		MobclickAgent.onEvent(SeatsActivity.this, "WM_statistics", "添加桌子");
	    }
	}

	private void initViews() {
        this.nameEdit = (EditText) findViewById(R.id.edittext_seat_name);
        this.capacityEdit = (EditText) findViewById(R.id.edittext_seat_capacity);
        this.notesEdit = (EditText) findViewById(R.id.edittext_seat_notes);
        this.saveButton = (TextView) findViewById(R.id.button_save);
        this.backButton = (TextView) findViewById(R.id.button_back);
        this.guestsButton = (TextView) findViewById(R.id.button_add);
        this.deleteButton = (Button) findViewById(R.id.button_delete);
        this.guestList = (ListView) findViewById(R.id.listview_guests);
        
        // Fields are filled and the adapter set only when the table has a non-empty name, so a new
        // table leaves the list without an adapter.
        if (table.getTABLE_NAME() != null && !table.getTABLE_NAME().equals("")) {
            this.guestList.setAdapter(guestAdapter);
        	this.nameEdit.setText(String.valueOf(table.getTABLE_NAME()));
        	this.capacityEdit.setText(String.valueOf(table.getTABLE_CAPACITY()));
        	this.notesEdit.setText(String.valueOf(table.getNOTES()));
        }
    }

    private void bindListeners() {
        this.saveButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.guestsButton.setOnClickListener(this);
        this.guestList.setOnItemClickListener(this);
        this.guestList.setOnItemLongClickListener(this);
    }
    
    /**
     * Copies the form into table and returns it; capacity is parsed as a whole number and capped,
     * so "150" stores 100 while "12" stores 12.
     */
    public TablesEntity readForm() {
    	table.setTABLE_NAME(nameEdit.getText().toString());
		if (Integer.valueOf(capacityEdit.getText().toString()) > 100) {
    		table.setTABLE_CAPACITY(100);
    	} else {
    		table.setTABLE_CAPACITY(Integer.valueOf(capacityEdit.getText().toString()));	
    	}
    	table.setNOTES(notesEdit.getText().toString());
    	return table;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                this.onBackPressed();
                break;
            case R.id.button_save:
            	// 如果表名、容纳人数为空
            	if (nameEdit.getText().toString() == null || nameEdit.getText().toString().equals("") || capacityEdit.getText().toString().equals("") || capacityEdit.getText().toString() == null || Integer.valueOf(capacityEdit.getText().toString()) <= 0) {
            		new AlertDialog.Builder(this).setMessage("桌名，容纳人数不能为空").setPositiveButton("确定", new TableEmptyNameListener(this)).show();
            		
            	} else {
            		try {
            			readForm();
            			// guestAdapter exists only for a table that was passed in, so it selects
            			// an update of that row; otherwise a new row is created.
            			if (guestAdapter != null) {
            				tableDao.update(table);
            			} else {
            				tableDao.create(table);	
            			}
            			resultCode = 2;
            			Toast.makeText(this, "编辑成功", Toast.LENGTH_SHORT).show();
                    	finish();
            		} catch (SQLException e) {
            			e.printStackTrace();
            		}
            	}
                break;
            case R.id.button_delete:
        		new AlertDialog.Builder(this).setMessage("您确定要删除数据吗？").setPositiveButton("确定", new TableDeleteListener(this)).setNegativeButton("取消", new TableDeleteCancelListener(this)).show();
                break;
            case R.id.button_add:
            	// Opens the guest screen without an "entity" extra; its saveResult is checked in
            	// onResume when this screen returns.
            	Intent intent = new Intent(this, CashGiftActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		        break;
            default:
                break;
        }
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The tapped position indexes guests directly, and that guest is sent under "entity" for
		// CashGiftActivity to open.
		selectedGuest = (GuestEntity) guests.get(position);
		intent.setClass(SeatsActivity.this, CashGiftActivity.class);
		intent.putExtra("entity", selectedGuest);
		startActivity(intent);	
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The removal listener receives the position so it can locate the guest in the same list.
		new AlertDialog.Builder(this).setTitle("宾客："+((GuestEntity) guests.get(position)).getNAME()).setMessage("您确定将该宾客从此桌移除吗？").setPositiveButton("确定", new GuestRemoveListener(this, position)).setNegativeButton("取消", new GuestRemoveCancelListener(this)).show();
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A saveResult of 2 or 3 means a guest was saved or deleted on the guest screen. Only in
		// edit mode is the table reloaded by its number and its guests listed again. initViews and
		// bindListeners run again so the list gets the new adapter and the fields are refilled.
		if (CashGiftActivity.saveResult > 1 && guestAdapter != null) {
			table = helper.findTable(String.valueOf(table.getTABLE_NUMBER()));
			guests = helper.listGuestsAtTable(String.valueOf(table.getTABLE_NUMBER()));
			guestAdapter = new GuestNameListAdapter(this, guests);
			this.initViews();
		    this.bindListeners();
		}
		// Reset on every resume so one save or delete causes only one reload.
		CashGiftActivity.saveResult = 1;
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume so analytics can time the session.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applied after super so leaving slides out to the right instead of using the default
		// animation.
		this.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
	}
}
