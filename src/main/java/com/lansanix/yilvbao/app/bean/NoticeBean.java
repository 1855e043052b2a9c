/*
 * Holds four public String fields with matching getters and setters and no logic, so callers can
 * read or write the fields directly and skip the accessors.
 */
package com.lansanix.yilvbao.app.bean;

public class NoticeBean {
	
	public String imaxdata;
	public String szlasttime;
	public String strbookdescription;
	public String note;
	
	public String getImaxdata() {
		return imaxdata;
	}
	public void setImaxdata(String imaxdata) {
		this.imaxdata = imaxdata;
	}
	public String getSzlasttime() {
		return szlasttime;
	}
	public void setSzlasttime(String szlasttime) {
		this.szlasttime = szlasttime;
	}
	public String getStrbookdescription() {
		return strbookdescription;
	}
	public void setStrbookdescription(String strbookdescription) {
		this.strbookdescription = strbookdescription;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	@Override
	public String toString() {
		// Prints only imaxdata and szlasttime; strbookdescription and note do not appear in the
		// text.
		return "NoticeBean [imaxdata=" + imaxdata + ", szlasttime="
				+ szlasttime + "]";
	}
	
}
