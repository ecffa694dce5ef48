/*
 * Maps one row of the GEN_CATAGORY lookup table, which pairs a database-generated id with a
 * category name. ProcedureEntity refers to a row only by storing that id as a plain int in its own
 * CATAGORY_ID.
 */
package com.bravavio.weddinghelper.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "GEN_CATAGORY")
public class GenCatagoryEntity implements Serializable {

	private static final long serialVersionUID = -3547150188370697320L;
	@DatabaseField(canBeNull = false,generatedId = true)
	private int CATAGORY_ID;//类型 主键ID
	/**
	 * Unlike the name columns of the other lookup tables, this one is nullable.
	 */
	@DatabaseField
	private String CATAGORY_TYPE;//类型 名称
	public int getCATAGORY_ID() {
		return CATAGORY_ID;
	}
	public void setCATAGORY_ID(int cATAGORY_ID) {
		CATAGORY_ID = cATAGORY_ID;
	}
	public String getCATAGORY_TYPE() {
		return CATAGORY_TYPE;
	}
	public void setCATAGORY_TYPE(String cATAGORY_TYPE) {
		CATAGORY_TYPE = cATAGORY_TYPE;
	}


}
