/*
 * Maps one banquet table to a row of the TABLES table. Its generated TABLE_NUMBER is the value
 * that GuestEntity copies into its own TABLE_NUMBER to seat a guest.
 */
package com.bravavio.weddinghelper.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "TABLES")
public class TablesEntity implements Serializable {

	private static final long serialVersionUID = 3062851858977636627L;
	@DatabaseField(canBeNull = false,generatedId = true)
	private int TABLE_NUMBER;//ID
	
	@DatabaseField(canBeNull = false)
	private String TABLE_NAME;//名称
	
	@DatabaseField
	private String NOTES;//备注	
	
	/**
	 * The column default is 0 and the field is a plain int, so nothing checks the capacity against
	 * the number of guests that reference this table.
	 */
	@DatabaseField(canBeNull = false,defaultValue = "0")
	private int TABLE_CAPACITY;//桌容纳
	public int getTABLE_NUMBER() {
		return TABLE_NUMBER;
	}
	public void setTABLE_NUMBER(int tABLE_NUMBER) {
		TABLE_NUMBER = tABLE_NUMBER;
	}
	public String getTABLE_NAME() {
		return TABLE_NAME;
	}
	public void setTABLE_NAME(String tABLE_NAME) {
		TABLE_NAME = tABLE_NAME;
	}
	
	public int getTABLE_CAPACITY() {
		return TABLE_CAPACITY;
	}
	public void setTABLE_CAPACITY(int tABLE_CAPACITY) {
		TABLE_CAPACITY = tABLE_CAPACITY;
	}
	public String getNOTES() {
		return NOTES;
	}
	public void setNOTES(String nOTES) {
		NOTES = nOTES;
	}

}
