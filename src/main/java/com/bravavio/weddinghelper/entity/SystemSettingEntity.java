package com.bravavio.weddinghelper.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * No id column and no unique constraint, so one KEY can have several rows.
 */
@DatabaseTable(tableName = "SYSTEM_SETTING")
public class SystemSettingEntity  implements Serializable{

	private static final long serialVersionUID = 6834443776092362571L;

	/**
	 * ORMLite needs a no-argument constructor to build rows from query results.
	 */
	public SystemSettingEntity(){
		
	}

	@DatabaseField(canBeNull = true)
	private String KEY; // 设置项
	@DatabaseField(canBeNull = true)
	private String VALUE; // 设置值
	
	/**
	 * @return the kEY
	 */
	public String getKEY() {
		return KEY;
	}
	/**
	 * @param kEY the kEY to set
	 */
	public void setKEY(String kEY) {
		KEY = kEY;
	}
	/**
	 * @return the vALUE
	 */
	public String getVALUE() {
		return VALUE;
	}
	/**
	 * @param vALUE the vALUE to set
	 */
	public void setVALUE(String vALUE) {
		VALUE = vALUE;
	}

}
