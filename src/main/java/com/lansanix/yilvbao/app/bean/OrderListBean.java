/*
 * Holds twelve public String fields for one entry, each also reachable through a getter and
 * setter. It has only the default constructor, implements neither Serializable nor Parcelable, and
 * has no toString, so printing an instance shows Object's default form.
 */
package com.lansanix.yilvbao.app.bean;

public class OrderListBean {
	
	public String iscenicid;
	public String orhm;
	public String orda;
	public String ornm;
	public String dtstartdate;
	public String orzj;
	public String orph;
	public String pmva;
	/**
	 * zf and zfmont are independent fields, and setting one leaves the other unchanged.
	 */
	public String zf;
	public String zfmont;
	public String szscenicname;
	public String orid;
	public String getOrid() {
		return orid;
	}
	public void setOrid(String orid) {
		this.orid = orid;
	}
	public String getSzscenicname() {
		return szscenicname;
	}
	public void setSzscenicname(String szscenicname) {
		this.szscenicname = szscenicname;
	}
	public String getIscenicid() {
		return iscenicid;
	}
	public void setIscenicid(String iscenicid) {
		this.iscenicid = iscenicid;
	}
	public String getOrhm() {
		return orhm;
	}
	public void setOrhm(String orhm) {
		this.orhm = orhm;
	}
	public String getOrda() {
		return orda;
	}
	public void setOrda(String orda) {
		this.orda = orda;
	}
	public String getOrnm() {
		return ornm;
	}
	public void setOrnm(String ornm) {
		this.ornm = ornm;
	}
	public String getDtstartdate() {
		return dtstartdate;
	}
	public void setDtstartdate(String dtstartdate) {
		this.dtstartdate = dtstartdate;
	}
	public String getOrzj() {
		return orzj;
	}
	public void setOrzj(String orzj) {
		this.orzj = orzj;
	}
	public String getPmva() {
		return pmva;
	}
	public void setPmva(String pmva) {
		this.pmva = pmva;
	}
	public String getZf() {
		return zf;
	}
	public void setZf(String zf) {
		this.zf = zf;
	}
	public String getZfmont() {
		return zfmont;
	}
	public void setZfmont(String zfmont) {
		this.zfmont = zfmont;
	}
	public String getOrph() {
		return orph;
	}
	public void setOrph(String orph) {
		this.orph = orph;
	}

}
