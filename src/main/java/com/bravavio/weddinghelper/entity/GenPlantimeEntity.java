/*
 * Maps one row of the GEN_PLANTIME lookup table: a generated id plus a required label.
 * ResourceEntity points at a row through its PLANTIME_ID, whose column default is 1.
 */
package com.bravavio.weddinghelper.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "GEN_PLANTIME")
public class GenPlantimeEntity implements Serializable {

	private static final long serialVersionUID = 5136407299395547784L;
	@DatabaseField(canBeNull = false,generatedId = true)
	private int PLANTIME_ID;//类型 主键ID
	/**
	 * This column is NOT NULL, so a row cannot be saved while the label is unset.
	 */
	@DatabaseField(canBeNull = false)
	private String PLANTIME;//类型 名称
	public int getPLANTIME_ID() {
		return PLANTIME_ID;
	}
	public void setPLANTIME_ID(int pLANTIME_ID) {
		PLANTIME_ID = pLANTIME_ID;
	}
	public String getPLANTIME() {
		return PLANTIME;
	}
	public void setPLANTIME(String pLANTIME) {
		PLANTIME = pLANTIME;
	}


}
