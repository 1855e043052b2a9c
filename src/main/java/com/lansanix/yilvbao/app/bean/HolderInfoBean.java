/*
 * Holds nine string fields for one holder and implements Serializable with a fixed UID. The
 * eight-argument constructor sets all but checkinTime, which only setCheckinTime fills, and
 * toString covers those same eight fields.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

public class HolderInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String providerid;
	private String holdername;
	private String telphone;
	private String printpwd;
	private String orzj;
	private String cardno;
	private String seq;
	private String cyuser;
	/**
	 * Stays null after either constructor until setCheckinTime is called.
	 */
	private String checkinTime;

	public HolderInfoBean() {
		super();
	}

	/**
	 * Arguments follow declaration order from providerid to cyuser; all are Strings, so swapped
	 * arguments compile without error.
	 */
	public HolderInfoBean(String providerid, String holdername,
                          String telphone, String printpwd, String orzj, String cardno,
                          String seq, String cyuser) {
		super();
		this.providerid = providerid;
		this.holdername = holdername;
		this.telphone = telphone;
		this.printpwd = printpwd;
		this.orzj = orzj;
		this.cardno = cardno;
		this.seq = seq;
		this.cyuser = cyuser;
	}

	public String getProviderid() {
		return providerid;
	}

	public void setProviderid(String providerid) {
		this.providerid = providerid;
	}

	public String getHoldername() {
		return holdername;
	}

	public void setHoldername(String holdername) {
		this.holdername = holdername;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getPrintpwd() {
		return printpwd;
	}

	public void setPrintpwd(String printpwd) {
		this.printpwd = printpwd;
	}

	public String getOrzj() {
		return orzj;
	}

	public void setOrzj(String orzj) {
		this.orzj = orzj;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getCyuser() {
		return cyuser;
	}

	public void setCyuser(String cyuser) {
		this.cyuser = cyuser;
	}

	public String getCheckinTime() {
		return checkinTime;
	}

	public void setCheckinTime(String checkinTime) {
		this.checkinTime = checkinTime;
	}

	/**
	 * For new HolderInfoBean("p", "h", ...) this gives "HolderInfoBean [providerid=p,
	 * holdername=h, ...]"; checkinTime is never shown, so two objects that differ only there print
	 * the same.
	 */
	@Override
	public String toString() {
		return "HolderInfoBean [providerid=" + providerid + ", holdername="
				+ holdername + ", telphone=" + telphone + ", printpwd="
				+ printpwd + ", orzj=" + orzj + ", cardno=" + cardno + ", seq="
				+ seq + ", cyuser=" + cyuser + "]";
	}

}
