/*
 * Maps one invitation card design in the INVCARD table: its colours, its image references and a
 * placement string for each text item on the card. Every column except the generated ID is
 * nullable, so code that reads a card must cope with any of these fields being null. Nothing in
 * this class parses or checks the strings.
 */
package com.bravavio.weddinghelper.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "INVCARD")
public class InvCardEntity implements Serializable {

	private static final long serialVersionUID = 4648077443369179929L;
	@DatabaseField(canBeNull = false,generatedId = true)
	private int ID;//ID
	
	/**
	 * The column default gives the table a preset card name. The Java field still starts as null
	 * on a new object.
	 */
	@DatabaseField(defaultValue = "春之粉")
	private String NAME;//名称
	
	@DatabaseField
	private String BGCOLOR;//背景色
	
	@DatabaseField
	private String SUBIMAGE;//模糊背景——滚动条图片
	
	@DatabaseField
	private String IMAGE;//封面图片
	
	@DatabaseField
	private String TEXTCOLOR;//字体颜色
		
	@DatabaseField
	private String BOTTOMIMAGE;//底部图片
	
	/**
	 * This field and the four below it are free-form strings, and their format is not checked
	 * here.
	 */
	@DatabaseField
	private String TEXTPOS;//正文
	
	@DatabaseField
	private String ADDRESSPOS;//婚礼地址
	
	@DatabaseField
	private String TIMEPOS;//婚礼时间
	
	@DatabaseField
	private String GROOMNAMEPOS;//新郎名字
	
	@DatabaseField
	private String BRIDENAMEPOS;//新娘名字
	
	/**
	 * This reads 0 on a new object until the database generates the value on insert.
	 */
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}

	public String getSUBIMAGE() {
		return SUBIMAGE;
	}
	public void setSUBIMAGE(String sUBIMAGE) {
		SUBIMAGE = sUBIMAGE;
	}
	public String getIMAGE() {
		return IMAGE;
	}
	public void setIMAGE(String iMAGE) {
		IMAGE = iMAGE;
	}
	public String getBRIDENAMEPOS() {
		return BRIDENAMEPOS;
	}
	public void setBRIDENAMEPOS(String bRIDENAMEPOS) {
		BRIDENAMEPOS = bRIDENAMEPOS;
	}
	public String getGROOMNAMEPOS() {
		return GROOMNAMEPOS;
	}
	public void setGROOMNAMEPOS(String gROOMNAMEPOS) {
		GROOMNAMEPOS = gROOMNAMEPOS;
	}
	public String getTIMEPOS() {
		return TIMEPOS;
	}
	public void setTIMEPOS(String tIMEPOS) {
		TIMEPOS = tIMEPOS;
	}
	public String getADDRESSPOS() {
		return ADDRESSPOS;
	}
	public void setADDRESSPOS(String aDDRESSPOS) {
		ADDRESSPOS = aDDRESSPOS;
	}
	public String getTEXTPOS() {
		return TEXTPOS;
	}
	public void setTEXTPOS(String tEXTPOS) {
		TEXTPOS = tEXTPOS;
	}
	public String getTEXTCOLOR() {
		return TEXTCOLOR;
	}
	public void setTEXTCOLOR(String tEXTCOLOR) {
		TEXTCOLOR = tEXTCOLOR;
	}
	public String getBOTTOMIMAGE() {
		return BOTTOMIMAGE;
	}
	public void setBOTTOMIMAGE(String bOTTOMIMAGE) {
		BOTTOMIMAGE = bOTTOMIMAGE;
	}
	public String getBGCOLOR() {
		return BGCOLOR;
	}
	public void setBGCOLOR(String bGCOLOR) {
		BGCOLOR = bGCOLOR;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}

}
