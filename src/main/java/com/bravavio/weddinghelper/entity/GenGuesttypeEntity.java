/*
 * Maps one row of the GEN_GUESTTYPE lookup table: a generated id plus a required type name.
 * GuestEntity refers to a row only by copying that id into its GUESTTYPE_ID.
 */
package com.bravavio.weddinghelper.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "GEN_GUESTTYPE")
public class GenGuesttypeEntity implements Serializable {

	private static final long serialVersionUID = 1143813242014920411L;
	/**
	 * This reads 0 on a new object until the database generates the value when the row is created.
	 */
	@DatabaseField(canBeNull = false,generatedId = true)
	private int GUESTTYPE_ID;//类型 主键ID
	@DatabaseField(canBeNull = false)
	private String GUESTTYPE_TYPE;//类型 名称
	public int getGUESTTYPE_ID() {
		return GUESTTYPE_ID;
	}
	public void setGUESTTYPE_ID(int gUESTTYPE_ID) {
		GUESTTYPE_ID = gUESTTYPE_ID;
	}
	public String getGUESTTYPE_TYPE() {
		return GUESTTYPE_TYPE;
	}
	public void setGUESTTYPE_TYPE(String gUESTTYPE_TYPE) {
		GUESTTYPE_TYPE = gUESTTYPE_TYPE;
	}


}
