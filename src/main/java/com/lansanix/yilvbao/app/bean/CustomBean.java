/*
 * Holds a record of twenty-four string fields, filled either one by one through setters or all at
 * once through the long constructor. The class implements Serializable with a fixed
 * serialVersionUID and has no validation or type conversion, so every value stays a raw string,
 * and toString lists every field.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

/**
 * @ClassName: CustomBean
 */
public class CustomBean implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization does not compute a UID from the class shape; adding a
	 * field keeps older streams readable, with the new field left null on read.
	 */
	private static final long serialVersionUID = 1L;
	private String ibusinessid;
	/**
	 * usqx and usqx5 are independent fields with separate accessors.
	 */
	private String usqx5;
	private String usdj;
	private String lgtp;
	private String usqx;
	private String lmdate;
	private String times;
	private String ldate;
	private String note1;
	private String ttlb;
	private String logtimes;
	private String note9;
	/**
	 * Kept as a String, not a number, so comparisons must use equals on its text.
	 */
	private String status;
	private String usid;
	private String autofapiao;
	private String ustp;
	private String lpdate;
	private String lastdate;
	private String mobile;
	private String note2;
	private String note3;
	private String password;
	private String note4;
	private String note5;

	/**
	 * Leaves every field null; setters fill the object afterwards.
	 */
	public CustomBean() {
		super();
	}

	/**
	 * Parameters come in alphabetical order, not declaration order, and are all Strings, so a
	 * misplaced argument still compiles: the first argument becomes autofapiao, the second
	 * ibusinessid, the fifteenth note9 and the last ustp.
	 */
	public CustomBean(String autofapiao, String ibusinessid, String lastdate,
			String ldate, String lgtp, String lmdate, String logtimes,
			String lpdate, String mobile, String note1, String note2,
			String note3, String note4, String note5, String note9,
			String password, String status, String times, String ttlb,
			String usdj, String usid, String usqx, String usqx5, String ustp) {
		super();
		this.autofapiao = autofapiao;
		this.ibusinessid = ibusinessid;
		this.lastdate = lastdate;
		this.ldate = ldate;
		this.lgtp = lgtp;
		this.lmdate = lmdate;
		this.logtimes = logtimes;
		this.lpdate = lpdate;
		this.mobile = mobile;
		this.note1 = note1;
		this.note2 = note2;
		this.note3 = note3;
		this.note4 = note4;
		this.note5 = note5;
		this.note9 = note9;
		this.password = password;
		this.status = status;
		this.times = times;
		this.ttlb = ttlb;
		this.usdj = usdj;
		this.usid = usid;
		this.usqx = usqx;
		this.usqx5 = usqx5;
		this.ustp = ustp;
	}

	public String getAutofapiao() {
		return autofapiao;
	}

	public void setAutofapiao(String autofapiao) {
		this.autofapiao = autofapiao;
	}

	public String getIbusinessid() {
		return ibusinessid;
	}

	public void setIbusinessid(String ibusinessid) {
		this.ibusinessid = ibusinessid;
	}

	public String getLastdate() {
		return lastdate;
	}

	public void setLastdate(String lastdate) {
		this.lastdate = lastdate;
	}

	public String getLdate() {
		return ldate;
	}

	public void setLdate(String ldate) {
		this.ldate = ldate;
	}

	public String getLgtp() {
		return lgtp;
	}

	public void setLgtp(String lgtp) {
		this.lgtp = lgtp;
	}

	public String getLmdate() {
		return lmdate;
	}

	public void setLmdate(String lmdate) {
		this.lmdate = lmdate;
	}

	public String getLogtimes() {
		return logtimes;
	}

	public void setLogtimes(String logtimes) {
		this.logtimes = logtimes;
	}

	public String getLpdate() {
		return lpdate;
	}

	public void setLpdate(String lpdate) {
		this.lpdate = lpdate;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNote1() {
		return note1;
	}

	public void setNote1(String note1) {
		this.note1 = note1;
	}

	public String getNote2() {
		return note2;
	}

	public void setNote2(String note2) {
		this.note2 = note2;
	}

	public String getNote3() {
		return note3;
	}

	public void setNote3(String note3) {
		this.note3 = note3;
	}

	public String getNote4() {
		return note4;
	}

	public void setNote4(String note4) {
		this.note4 = note4;
	}

	public String getNote5() {
		return note5;
	}

	public void setNote5(String note5) {
		this.note5 = note5;
	}

	public String getNote9() {
		return note9;
	}

	public void setNote9(String note9) {
		this.note9 = note9;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getTtlb() {
		return ttlb;
	}

	public void setTtlb(String ttlb) {
		this.ttlb = ttlb;
	}

	public String getUsdj() {
		return usdj;
	}

	public void setUsdj(String usdj) {
		this.usdj = usdj;
	}

	public String getUsid() {
		return usid;
	}

	public void setUsid(String usid) {
		this.usid = usid;
	}

	public String getUsqx() {
		return usqx;
	}

	public void setUsqx(String usqx) {
		this.usqx = usqx;
	}

	public String getUsqx5() {
		return usqx5;
	}

	public void setUsqx5(String usqx5) {
		this.usqx5 = usqx5;
	}

	public String getUstp() {
		return ustp;
	}

	public void setUstp(String ustp) {
		this.ustp = ustp;
	}

	/**
	 * Fields appear in the same alphabetical order as the constructor parameters, e.g. "CustomBean
	 * [autofapiao=null, ibusinessid=null, ...]" for a default instance, so the output can be
	 * checked against constructor arguments position by position.
	 */
	@Override
	public String toString() {
		return "CustomBean [autofapiao=" + autofapiao + ", ibusinessid="
				+ ibusinessid + ", lastdate=" + lastdate + ", ldate=" + ldate
				+ ", lgtp=" + lgtp + ", lmdate=" + lmdate + ", logtimes="
				+ logtimes + ", lpdate=" + lpdate + ", mobile=" + mobile
				+ ", note1=" + note1 + ", note2=" + note2 + ", note3=" + note3
				+ ", note4=" + note4 + ", note5=" + note5 + ", note9=" + note9
				+ ", password=" + password + ", status=" + status + ", times="
				+ times + ", ttlb=" + ttlb + ", usdj=" + usdj + ", usid="
				+ usid + ", usqx=" + usqx + ", usqx5=" + usqx5 + ", ustp="
				+ ustp + "]";
	}

}
