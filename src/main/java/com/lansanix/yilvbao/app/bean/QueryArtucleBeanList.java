/*
 * Holds one article list entry: topic text in two forms, a description, content, a date, and three
 * int fields for the column ID, the module ID and byisuse. Fields are declared both before and
 * after the methods, which Java allows, and toString and the accessors see all of them. The class
 * is not Serializable.
 */
package com.lansanix.yilvbao.app.bean;

public class QueryArtucleBeanList 
{
	/**
	 * 内容 
	 */
	private String   cmentopic;
	/**
	 * Quotes the string fields with single quotes and prints amid, cmid and byisuse bare, so
	 * amid=5 and cmid=2 give "..., amid=5, cmid=2, ..."; a null string prints as 'null'.
	 */
	@Override
	public String toString() {
		return "QueryArtucleBeanList{cmentopic='" + cmentopic + "', amdesc='"
				+ amdesc + "', cmzhtopic='" + cmzhtopic + "', amid=" + amid
				+ ", cmid=" + cmid + ", amtopics='" + amtopics + "', byisuse="
				+ byisuse + ", amtopicf='" + amtopicf + "', dtmakedate='"
				+ dtmakedate + "'}";
	}
	/**
	 * 描述
	 */
	private String   amdesc;
	/**
	 * 主题
	 */
	private String   cmzhtopic;
	public String getCmentopic() {
		return cmentopic;
	}
	public void setCmentopic(String cmentopic) {
		this.cmentopic = cmentopic;
	}
	public String getAmdesc() {
		return amdesc;
	}
	public void setAmdesc(String amdesc) {
		this.amdesc = amdesc;
	}
	public String getCmzhtopic() {
		return cmzhtopic;
	}
	public void setCmzhtopic(String cmzhtopic) {
		this.cmzhtopic = cmzhtopic;
	}
	public int getAmid() {
		return amid;
	}
	public void setAmid(int amid) {
		this.amid = amid;
	}
	public int getCmid() {
		return cmid;
	}
	public void setCmid(int cmid) {
		this.cmid = cmid;
	}
	public String getAmtopics() {
		return amtopics;
	}
	public void setAmtopics(String amtopics) {
		this.amtopics = amtopics;
	}
	public int getByisuse() {
		return byisuse;
	}
	public void setByisuse(int byisuse) {
		this.byisuse = byisuse;
	}
	public String getAmtopicf() {
		return amtopicf;
	}
	public void setAmtopicf(String amtopicf) {
		this.amtopicf = amtopicf;
	}
	public String getDtmakedate() {
		return dtmakedate;
	}
	public void setDtmakedate(String dtmakedate) {
		this.dtmakedate = dtmakedate;
	}
	/**
	 * 栏目ID
	 */
	private int   amid;
	/**
	 * 模块ID
	 */
	private int   cmid;
	/**
	 * 内容
	 */
	private String   amtopics;
	/**
	 * byisuse has no field comment and stays 0 until setByisuse is called.
	 */
	private int   byisuse;
	/**
	 * 英文主题
	 */
	private String   amtopicf;
	/**
	 * 日期
	 */
	private String dtmakedate;
	
}
