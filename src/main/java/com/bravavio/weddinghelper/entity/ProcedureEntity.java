/*
 * Maps one step of the ceremony schedule to a row of the PROCEDURE table: its time span, category,
 * content, responsible staff and the equipment it needs. Times and yes/no flags are kept as
 * strings, and the category is a plain int id, so no type or foreign-key check guards any of them.
 * Most columns are NOT NULL; only END_TIME and DETAILS may be left empty when a step is saved.
 */
package com.bravavio.weddinghelper.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "PROCEDURE")
public class ProcedureEntity implements Serializable {

	private static final long serialVersionUID = 1094315072727099888L;
	@DatabaseField(canBeNull = false,generatedId = true)
	private int PROCEDURE_ID;//ID
	/**
	 * Times are kept as text. Zero-padded values such as 08:00 and 08:30 compare correctly as
	 * strings, but 8:00 would sort after 10:00.
	 */
	@DatabaseField(canBeNull = false)
	private String START_TIME;//起始时间 例如:08:00
	/**
	 * This column is nullable, so a step may have a start time without an end time.
	 */
	@DatabaseField
	private String END_TIME;//结束时间 例如:08:30	
	@DatabaseField(canBeNull = false)
	private int CATAGORY_ID;//环节分类ID 外键	
	@DatabaseField(canBeNull = false)
	private String OUTLINE;//环节大概内容
	@DatabaseField
	private String DETAILS;//环节详细内容
	@DatabaseField(canBeNull = false)
	private String IMPORTANT_PERSON;//重要负责工作人员
	@DatabaseField(canBeNull = false)
	private String BACKGROUND_MUSIC;//背景音乐
	/**
	 * This and MICROPHONE hold the strings 0 or 1 as the column comment says. Compare them with
	 * string equality, not as ints or booleans.
	 */
	@DatabaseField(canBeNull = false)
	private String LIGHT;//灯光——0为否，1为是
	@DatabaseField(canBeNull = false)
	private String MICROPHONE;//麦克风——0为否，1为是
	@DatabaseField(canBeNull = false)
	private String PROPS;//道具
	
	public int getPROCEDURE_ID() {
		return PROCEDURE_ID;
	}
	public void setPROCEDURE_ID(int pROCEDURE_ID) {
		PROCEDURE_ID = pROCEDURE_ID;
	}
	public String getSTART_TIME() {
		return START_TIME;
	}
	public void setSTART_TIME(String sTART_TIME) {
		START_TIME = sTART_TIME;
	}
	public String getEND_TIME() {
		return END_TIME;
	}
	public void setEND_TIME(String eND_TIME) {
		END_TIME = eND_TIME;
	}
	public int getCATAGORY_ID() {
		return CATAGORY_ID;
	}
	public void setCATAGORY_ID(int cATAGORY_ID) {
		CATAGORY_ID = cATAGORY_ID;
	}
	public String getOUTLINE() {
		return OUTLINE;
	}
	public void setOUTLINE(String oUTLINE) {
		OUTLINE = oUTLINE;
	}
	public String getDETAILS() {
		return DETAILS;
	}
	public void setDETAILS(String dETAILS) {
		DETAILS = dETAILS;
	}
	public String getIMPORTANT_PERSON() {
		return IMPORTANT_PERSON;
	}
	public void setIMPORTANT_PERSON(String iMPORTANT_PERSON) {
		IMPORTANT_PERSON = iMPORTANT_PERSON;
	}
	public String getBACKGROUND_MUSIC() {
		return BACKGROUND_MUSIC;
	}
	public void setBACKGROUND_MUSIC(String bACKGROUND_MUSIC) {
		BACKGROUND_MUSIC = bACKGROUND_MUSIC;
	}
	public String getLIGHT() {
		return LIGHT;
	}
	public void setLIGHT(String lIGHT) {
		LIGHT = lIGHT;
	}
	public String getMICROPHONE() {
		return MICROPHONE;
	}
	public void setMICROPHONE(String mICROPHONE) {
		MICROPHONE = mICROPHONE;
	}
	public String getPROPS() {
		return PROPS;
	}
	public void setPROPS(String pROPS) {
		PROPS = pROPS;
	}


}
