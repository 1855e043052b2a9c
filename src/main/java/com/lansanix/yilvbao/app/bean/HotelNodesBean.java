/*
 * Holds one line of an order request as seven Strings keyed by iscenicid and itickettypeid, with
 * num, playtime, icrowdkindid, rzdate and tddate alongside; HotelSubmitBean carries a list of
 * these in its nodes field. It does no parsing or validation, so date and count formats are
 * whatever the caller supplies.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

public class HotelNodesBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String iscenicid;
	private String itickettypeid;
	private String playtime;
	private String num;
	private String icrowdkindid;
	private String rzdate;
	private String tddate;

	/**
	 * Parameter order is iscenicid, itickettypeid, playtime, num, icrowdkindid, rzdate, tddate,
	 * which differs from both HotelTmpBean's and HotelSubmitResult.Nodes' constructors, so copying
	 * between them needs care with positions.
	 */
	public HotelNodesBean(String iscenicid, String itickettypeid,
			String playtime, String num, String icrowdkindid, String rzdate,
			String tddate) {
		super();
		this.iscenicid = iscenicid;
		this.itickettypeid = itickettypeid;
		this.playtime = playtime;
		this.num = num;
		this.icrowdkindid = icrowdkindid;
		this.rzdate = rzdate;
		this.tddate = tddate;
	}

	public HotelNodesBean() {
		super();
	}

	public String getIscenicid() {
		return iscenicid;
	}

	public void setIscenicid(String iscenicid) {
		this.iscenicid = iscenicid;
	}

	public String getItickettypeid() {
		return itickettypeid;
	}

	public void setItickettypeid(String itickettypeid) {
		this.itickettypeid = itickettypeid;
	}

	public String getPlaytime() {
		return playtime;
	}

	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getIcrowdkindid() {
		return icrowdkindid;
	}

	public void setIcrowdkindid(String icrowdkindid) {
		this.icrowdkindid = icrowdkindid;
	}

	public String getRzdate() {
		return rzdate;
	}

	public void setRzdate(String rzdate) {
		this.rzdate = rzdate;
	}

	public String getTddate() {
		return tddate;
	}

	public void setTddate(String tddate) {
		this.tddate = tddate;
	}

	@Override
	public String toString() {
		return "HotalNodesBean [iscenicid=" + iscenicid + ", itickettypeid="
				+ itickettypeid + ", playtime=" + playtime + ", num=" + num
				+ ", icrowdkindid=" + icrowdkindid + ", rzdate=" + rzdate
				+ ", tddate=" + tddate + "]";
	}

}
