/*
 * Edits or creates one resource record: a serialized entity passed under "entity" is opened for
 * editing, otherwise a blank one is made. onCreate runs loadData, initViews and bindListeners in
 * that order, because the views need the adapters and the record that loadData prepares. On save,
 * saveForm copies the spinners, text fields and checkbox back into the same record object, and the
 * DAO writes it with createOrUpdate. Spinner positions are stored directly for the type, plus one
 * for the plan time, and as a decimal string for the buyer.
 */
package com.bravavio.weddinghelper.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.db.DatabaseHelper;
import com.bravavio.weddinghelper.entity.ResourceEntity;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;

public class ResourceActivity extends Activity implements View.OnClickListener {

    private Spinner typeSpinner, plantimeSpinner, buyerSpinner;
    private ArrayAdapter<String> typeAdapter, plantimeAdapter, buyerAdapter;
    private EditText itemEdit, costEdit, notesEdit;
    private CheckBox expenseCheck;
    private Button deleteButton;
    private TextView saveButton, backButton;
    private String[] typeNames, plantimeNames, buyerNames;
    /**
     * The record on screen; initViews reads it into the form and saveForm writes the form back
     * into it.
     */
    ResourceEntity resource;
    /**
     * Stays null if the DAO lookup in loadData throws, since that exception is only printed.
     */
    Dao dao;
    /**
     * Static so the calling screen can read it after this one finishes. It is set to 2 only after
     * a successful save or delete and is never reset here.
     */
    public static int resultCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource);
        this.loadData();
        this.initViews();
        this.bindListeners();
    }

    private void loadData() {
        try {
            dao = DatabaseHelper.getDao(this, ResourceEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    	Intent intent = this.getIntent();
    	
    	// The presence of the "entity" extra chooses edit mode, and the analytics event label
    	// records which mode was opened.
    	if (intent.getSerializableExtra("entity") != null) {
    		resource = (ResourceEntity) intent.getSerializableExtra("entity");
    		MobclickAgent.onEvent(ResourceActivity.this, "WM_statistics", "编辑资源");
    	} else {
    		resource = new ResourceEntity();
    		MobclickAgent.onEvent(ResourceActivity.this, "WM_statistics", "添加资源");
	    }
        
        this.typeNames = getResources().getStringArray(R.array.resource_type_item);
        this.plantimeNames = getResources().getStringArray(R.array.plan_time_item);
        this.buyerNames = getResources().getStringArray(R.array.buyer_item);
        // Each adapter shows its string array with the shared dropdown item layout; initViews
        // attaches them, so they must exist before it runs.
        this.typeAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_dropdown, typeNames);
        this.plantimeAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_dropdown, plantimeNames);
        this.buyerAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_dropdown, buyerNames);
    }

    private void initViews() {
        this.typeSpinner = (Spinner) findViewById(R.id.spinner_rsc_type);
        this.plantimeSpinner = (Spinner) findViewById(R.id.spinner_rsc_plantime);
        this.buyerSpinner = (Spinner) findViewById(R.id.spinner_rsc_buyer);
        this.saveButton = (TextView) findViewById(R.id.button_save);
        this.backButton = (TextView) findViewById(R.id.button_back);
        this.itemEdit = (EditText) findViewById(R.id.edittext_rsc_item);
        this.costEdit = (EditText) findViewById(R.id.edittext_rsc_cost);
        this.notesEdit = (EditText) findViewById(R.id.edittext_rsc_notes);
        this.expenseCheck = (CheckBox) findViewById(R.id.checkbox_rsc_expense);
        this.deleteButton = (Button) findViewById(R.id.button_delete);

        typeSpinner.setAdapter(typeAdapter);
        plantimeSpinner.setAdapter(plantimeAdapter);
        buyerSpinner.setAdapter(buyerAdapter);
        
        // A non-null item name is what marks an existing record here; a freshly made
        // ResourceEntity is taken to have none.
        if (resource.getRESOURCE_ITEM() != null) {
	        itemEdit.setText(resource.getRESOURCE_ITEM());
	        costEdit.setText(String.valueOf(resource.getCOST()));	
	        notesEdit.setText(resource.getNOTES());
	        typeSpinner.setSelection(resource.getRESOURCE_TYPE(),true);
	        // Plan time ids are stored one higher than the spinner position, matching saveForm, so
	        // a stored id of 3 selects position 2.
	        plantimeSpinner.setSelection(resource.getPLANTIME_ID() - 1,true);	        
	        // The buyer is kept as the decimal string of its spinner position, so "1" selects the
	        // second entry.
	        buyerSpinner.setSelection(Integer.parseInt(resource.getBUYER_ID()),true);
	        if (resource.getADD_EXPENSE().equals("YES")) {
	        	expenseCheck.setChecked(true);
	        }
        } else {
        	// New records start with the expense box ticked.
        	expenseCheck.setChecked(true);
        }
    }

    private void bindListeners() {
        this.saveButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
    }

    /**
     * Copies the form into resource without saving it; onClick calls it just before
     * createOrUpdate.
     */
    public void saveForm() {
        // The typed cost is kept only when the expense box is ticked; unticked, the cost is forced
        // to 0 whatever was entered.
        if (expenseCheck.isChecked()) {
        	resource.setADD_EXPENSE("YES");
        	if (costEdit.getText().toString() != null && !costEdit.getText().toString().equals("")) {
        		// Text such as "12.5" becomes 12.5f; a non-numeric value throws
        		// NumberFormatException, which onClick catches, and by then ADD_EXPENSE has
        		// already been set to "YES" on resource.
        		resource.setCOST(Float.parseFloat(costEdit.getText().toString()));
        	} else {
        		// An empty cost field counts as 0.
        		resource.setCOST(0);
        	}
        } else {
    		resource.setADD_EXPENSE("NO");
    		resource.setCOST(0);
        }
        resource.setBUYER_ID(String.valueOf(buyerSpinner.getSelectedItemPosition()));
        resource.setNOTES(notesEdit.getText().toString());
        resource.setPLANTIME_ID(plantimeSpinner.getSelectedItemPosition() + 1);	
        resource.setRESOURCE_ITEM(itemEdit.getText().toString());
        resource.setRESOURCE_TYPE(typeSpinner.getSelectedItemPosition());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                this.onBackPressed();
                break;
            case R.id.button_save:
            	// An empty item name blocks the save and shows an alert in place of writing
            	// anything.
            	if (itemEdit.getText().toString() == null || itemEdit.getText().toString().equals("")) {
            		new AlertDialog.Builder(this).setMessage("资源名称不能为空").setPositiveButton("确定", new ResourceEmptyNameListener(this)).show();
            		
            	} else {
            		try {
            			saveForm();
            			// ORMLite's createOrUpdate inserts the row when its id is not yet stored
            			// and updates it otherwise, so one call serves both add and edit.
            			dao.createOrUpdate(resource);
            			// Reached only after the write succeeds. A SQLException leaves the screen
            			// open and resultCode unchanged, as does a cost that is not a number.
            			resultCode = 2;
            			Toast.makeText(this, "编辑成功", Toast.LENGTH_SHORT).show();
                    	finish();
            		} catch (SQLException e) {
            			e.printStackTrace();
            		} catch (NumberFormatException e) {
            			Toast.makeText(this, "花费格式不正确", Toast.LENGTH_SHORT).show();
            		}
            	}
                break;
            case R.id.button_delete:
        		// Nothing is deleted here; the record is removed only through the confirm
        		// listener, which receives this activity.
        		new AlertDialog.Builder(this).setMessage("您确定要删除数据吗？").setPositiveButton("确定", new ResourceDeleteListener(this)).setNegativeButton("取消", new ResourceDeleteCancelListener(this)).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so leaving uses the slide-to-the-right animation rather than the
        // default.
        this.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session timing starts here and stops in onPause, so the two calls must stay
        // paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
