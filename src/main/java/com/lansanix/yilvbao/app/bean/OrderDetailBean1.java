/*
 * Bundles the parts of an order in private fields: a CustomBean, a MorderBean, ArrayLists of
 * TorderBean and TorderlistBean, and editfirstDay, status, key and expiringTime. Access goes only
 * through getters and setters. The six-argument constructor matches OrderDetailBean2 exactly and
 * does not take key or expiringTime, so those must be set afterwards.
 */
package com.lansanix.yilvbao.app.bean;

import java.util.ArrayList;

public class OrderDetailBean1 implements java.io.Serializable {
	private static final long	serialVersionUID	= 1L;

	private CustomBean							custom;

	private String										editfirstDay;

	private MorderBean							morder;

	private String										status;

	private ArrayList<TorderBean>				torder;

	private ArrayList<TorderlistBean>			torderlist;

	private String key;

	/**
	 * Stays 0 until setExpiringTime is called, because an int field cannot be null.
	 */
	private int expiringTime;

	public int getExpiringTime() {
		return expiringTime;
	}

	public void setExpiringTime(int expiringTime) {
		this.expiringTime = expiringTime;
	}

	@Override
	public String toString() {
		// Nested beans print through their own toString, and each ArrayList prints its elements
		// through theirs; null parts print as "null".
		return "OrderDetailBean1{" +
				"custom=" + custom +
				", editfirstDay='" + editfirstDay + '\'' +
				", morder=" + morder +
				", status='" + status + '\'' +
				", torder=" + torder +
				", torderlist=" + torderlist +
				", key='" + key + '\'' +
				", expiringTime=" + expiringTime +
				'}';
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public OrderDetailBean1() {
		super();
	}

	/**
	 * Leaves key null and expiringTime 0; call setKey and setExpiringTime afterwards when those
	 * values are needed.
	 */
	public OrderDetailBean1(CustomBean custom, String editfirstDay, MorderBean morder, String status, ArrayList<TorderBean> torder, ArrayList<TorderlistBean> torderlist) {
		super();
		this.custom = custom;
		this.editfirstDay = editfirstDay;
		this.morder = morder;
		this.status = status;
		this.torder = torder;
		this.torderlist = torderlist;
	}

	public CustomBean getCustom() {
		return custom;
	}

	public void setCustom(CustomBean custom) {
		this.custom = custom;
	}

	public String getEditfirstDay() {
		return editfirstDay;
	}

	public void setEditfirstDay(String editfirstDay) {
		this.editfirstDay = editfirstDay;
	}

	public MorderBean getMorder() {
		return morder;
	}

	public void setMorder(MorderBean morder) {
		this.morder = morder;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<TorderBean> getTorder() {
		return torder;
	}

	public void setTorder(ArrayList<TorderBean> torder) {
		this.torder = torder;
	}

	public ArrayList<TorderlistBean> getTorderlist() {
		return torderlist;
	}

	public void setTorderlist(ArrayList<TorderlistBean> torderlist) {
		this.torderlist = torderlist;
	}
}
