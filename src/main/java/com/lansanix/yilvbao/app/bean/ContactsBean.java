/*
 * Holds six string fields for one contact, reachable both as public fields and through getters and
 * setters that read and write those same fields.
 */
package com.lansanix.yilvbao.app.bean;

public class ContactsBean {
	public String providerid;
	public String holdername;
	public String telphone;
	public String orzj;
	/**
	 * cardno and cardNumber are separate fields; writing one does not change the other.
	 */
	public String cardno;
	public String cardNumber;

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

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
}
