/*
 * Holds one search result item with nine string fields for topics, IDs, a date, a description,
 * content and byisuse, each read and written through a plain getter and setter.
 * QueryArtucleBeanList uses the same names, but here amid, cmid and byisuse are strings, so any
 * numeric use needs parsing by the caller. The class has no toString, equals or hashCode, so
 * instances compare by identity.
 */
package com.lansanix.yilvbao.app.bean;

public class SearchBeanItem {
	private String cmentopic;
	private String amid;
	private String cmzhtopic;
	private String dtmakedate;
	private String byisuse;
	private String cmid;
	private String amdesc;
	private String amtopicf;
	private String amtopics;

	public String getCmentopic() {
		return cmentopic;
	}

	public void setCmentopic(String cmentopic) {
		this.cmentopic = cmentopic;
	}

	public String getAmid() {
		return amid;
	}

	public void setAmid(String amid) {
		this.amid = amid;
	}

	public String getCmzhtopic() {
		return cmzhtopic;
	}

	public void setCmzhtopic(String cmzhtopic) {
		this.cmzhtopic = cmzhtopic;
	}

	public String getDtmakedate() {
		return dtmakedate;
	}

	public void setDtmakedate(String dtmakedate) {
		this.dtmakedate = dtmakedate;
	}

	public String getByisuse() {
		return byisuse;
	}

	public void setByisuse(String byisuse) {
		this.byisuse = byisuse;
	}

	public String getCmid() {
		return cmid;
	}

	public void setCmid(String cmid) {
		this.cmid = cmid;
	}

	public String getAmdesc() {
		return amdesc;
	}

	public void setAmdesc(String amdesc) {
		this.amdesc = amdesc;
	}

	public String getAmtopicf() {
		return amtopicf;
	}

	public void setAmtopicf(String amtopicf) {
		this.amtopicf = amtopicf;
	}

	public String getAmtopics() {
		return amtopics;
	}

	public void setAmtopics(String amtopics) {
		this.amtopics = amtopics;
	}
}
