/*
 * Maps one guest to a row of the GUEST table. FRIEND_ID, GUESTTYPE_ID and TABLE_NUMBER are plain
 * ints rather than ORMLite foreign fields, so nothing here checks that they match rows in the
 * other tables. The code that saves guests has to keep them consistent.
 */
package com.bravavio.weddinghelper.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "GUEST")
public class GuestEntity implements Serializable {

	private static final long serialVersionUID = -1056475056873481486L;
	@DatabaseField(canBeNull = false,generatedId = true)
	private int GUEST_ID;//客人表 主键ID
	@DatabaseField( canBeNull = false)
	private String NAME;//客人姓名
	@DatabaseField(canBeNull = false)
	private int FRIEND_ID;//亲 主键ID
	@DatabaseField(canBeNull = false)
	private int GUESTTYPE_ID;//参考客人类型 主键ID
	@DatabaseField
	private String NOTES;//备注
	/**
	 * This holds the same number as the generated TABLE_NUMBER in TablesEntity. Because it is a
	 * non-null int, a guest with no table assigned is stored as 0.
	 */
	@DatabaseField(canBeNull = false)
	private int TABLE_NUMBER;//桌号
	/**
	 * The amount is stored as a float, so a value such as 0.10 is not exact and a sum over many
	 * guests can drift by small fractions.
	 */
	@DatabaseField(defaultValue = "0.00" )
	private float GIFTS;//随礼
	/**
	 * The column default of 1 belongs to the table definition. The Java field itself still starts
	 * at 0 on a new object.
	 */
	@DatabaseField(defaultValue = "1" , canBeNull = false)
	private int REPRESENTATION_QUANTITY;//份数
	public int getGUEST_ID() {
		return GUEST_ID;
	}
	public void setGUEST_ID(int gUEST_ID) {
		GUEST_ID = gUEST_ID;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public int getFRIEND_ID() {
		return FRIEND_ID;
	}
	public void setFRIEND_ID(int fRIEND_ID) {
		FRIEND_ID = fRIEND_ID;
	}
	public int getGUESTTYPE_ID() {
		return GUESTTYPE_ID;
	}
	public void setGUESTTYPE_ID(int gUESTTYPE_ID) {
		GUESTTYPE_ID = gUESTTYPE_ID;
	}
	public String getNOTES() {
		return NOTES;
	}
	public void setNOTES(String nOTES) {
		NOTES = nOTES;
	}
	public int getTABLE_NUMBER() {
		return TABLE_NUMBER;
	}
	public void setTABLE_NUMBER(int tABLE_NUMBER) {
		TABLE_NUMBER = tABLE_NUMBER;
	}
	public float getGIFTS() {
		return GIFTS;
	}
	public void setGIFTS(float gIFTS) {
		GIFTS = gIFTS;
	}
	public int getREPRESENTATION_QUANTITY() {
		return REPRESENTATION_QUANTITY;
	}
	public void setREPRESENTATION_QUANTITY(int rEPRESENTATION_QUANTITY) {
		REPRESENTATION_QUANTITY = rEPRESENTATION_QUANTITY;
	}



}
