/*
 * Maps one planned resource or purchase to a row of the RESOURCE table, with its cost, planning
 * period and buyer. PLANTIME_ID points at GenPlantimeEntity only through a plain int. The column
 * defaults give a new row type 4, plan time 1, cost 0.00, buyer 0 and an add-expense flag of 1.
 */
package com.bravavio.weddinghelper.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "RESOURCE")
public class ResourceEntity implements Serializable {

	private static final long serialVersionUID = 1132545497010353927L;
	@DatabaseField(canBeNull = false,generatedId = true)
	private int RESOURCE_ID;//资源表ID
	@DatabaseField(canBeNull = false,defaultValue = "4")
	private int RESOURCE_TYPE;//资源类型
	@DatabaseField(canBeNull = false)
	private String RESOURCE_ITEM;//资源标题
	/**
	 * The cost is stored as a float, so a value such as 19.99 is approximate and totals built from
	 * many rows may be off by small fractions.
	 */
	@DatabaseField(canBeNull = false,defaultValue = "0.00")
	private float COST;//资源费用
	@DatabaseField
	private String NOTES;//资源备注
	@DatabaseField(canBeNull = false,defaultValue = "1")
	private int PLANTIME_ID;//筹划时间ID
	/**
	 * The buyer id is stored as text with a default of 0, so compare it as a string rather than as
	 * an int.
	 */
	@DatabaseField(defaultValue = "0")
	private String BUYER_ID;//采买人TABLE_ID
	/**
	 * This flag is also kept as text, with a column default of 1.
	 */
	@DatabaseField(canBeNull = false,defaultValue = "1")
	private String ADD_EXPENSE;//否增加支出费用
	public int getRESOURCE_TYPE() {
		return RESOURCE_TYPE;
	}
	public void setRESOURCE_TYPE(int rESOURCE_TYPE) {
		RESOURCE_TYPE = rESOURCE_TYPE;
	}
	public int getRESOURCE_ID() {
		return RESOURCE_ID;
	}
	public void setRESOURCE_ID(int rESOURCE_ID) {
		RESOURCE_ID = rESOURCE_ID;
	}
	public String getRESOURCE_ITEM() {
		return RESOURCE_ITEM;
	}
	public void setRESOURCE_ITEM(String rESOURCE_ITEM) {
		RESOURCE_ITEM = rESOURCE_ITEM;
	}
	public float getCOST() {
		return COST;
	}
	public void setCOST(float cOST) {
		COST = cOST;
	}
	public String getNOTES() {
		return NOTES;
	}
	public void setNOTES(String nOTES) {
		NOTES = nOTES;
	}
	public int getPLANTIME_ID() {
		return PLANTIME_ID;
	}
	public void setPLANTIME_ID(int pLANTIME_ID) {
		PLANTIME_ID = pLANTIME_ID;
	}
	public String getBUYER_ID() {
		return BUYER_ID;
	}
	public void setBUYER_ID(String bUYER_ID) {
		BUYER_ID = bUYER_ID;
	}
	public String getADD_EXPENSE() {
		return ADD_EXPENSE;
	}
	public void setADD_EXPENSE(String aDD_EXPENSE) {
		ADD_EXPENSE = aDD_EXPENSE;
	}

}
