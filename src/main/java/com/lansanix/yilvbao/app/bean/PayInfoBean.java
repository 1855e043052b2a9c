/*
 * Carries seven private values, six Strings and the int orderType, as a Serializable bean with
 * getters, setters and a toString. The stored values are never checked or converted.
 */
package com.lansanix.yilvbao.app.bean;

public class PayInfoBean implements java.io.Serializable {
	private static final long	serialVersionUID	= 1L;

	private String								zfmont;

	private String										zfid;

	private String										tickettypename;

	private String										szcrowdkindname;

	private String										orderId;

	/**
	 * A primitive, so an unset orderType reads as 0; what each number means is decided outside
	 * this class.
	 */
	private int										orderType;
	private String iscenicid;

	public String getZfmont() {
		return zfmont;
	}

	public void setZfmont(String zfmont) {
		this.zfmont = zfmont;
	}

	public String getZfid() {
		return zfid;
	}

	public void setZfid(String zfid) {
		this.zfid = zfid;
	}

	public String getTickettypename() {
		return tickettypename;
	}

	public void setTickettypename(String tickettypename) {
		this.tickettypename = tickettypename;
	}

	public String getSzcrowdkindname() {
		return szcrowdkindname;
	}

	public void setSzcrowdkindname(String szcrowdkindname) {
		this.szcrowdkindname = szcrowdkindname;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getIscenicid() {
		return iscenicid;
	}

	public void setIscenicid(String iscenicid) {
		this.iscenicid = iscenicid;
	}

	@Override
	public String toString() {
		// Prints all seven fields, but not in declaration order: orderId and iscenicid come before
		// tickettypename and szcrowdkindname.
		return "PayInfoBean{" +
				"zfmont='" + zfmont + '\'' +
				", zfid='" + zfid + '\'' +
				", orderId='" + orderId + '\'' +
				", iscenicid='" + iscenicid + '\'' +
				", tickettypename='" + tickettypename + '\'' +
				", szcrowdkindname='" + szcrowdkindname + '\'' +
				", orderType=" + orderType +
				'}';
	}
}
