/*
 * Holds the same six private fields and constructors as OrderDetailBean1 but without key or
 * expiringTime. Values enter only through the constructor or setters, and the lists and nested
 * beans are kept as the references passed in, not copied.
 */
package com.lansanix.yilvbao.app.bean;

import java.util.ArrayList;

public class OrderDetailBean2 implements java.io.Serializable {
	private static final long	serialVersionUID	= 1L;

	private CustomBean							custom;

	private String										editfirstDay;

	private MorderBean							morder;

	private String										status;

	private ArrayList<TorderBean>				torder;

	private ArrayList<TorderlistBean>			torderlist;

	public OrderDetailBean2() {
		super();
	}

	public OrderDetailBean2(CustomBean custom, String editfirstDay, MorderBean morder, String status, ArrayList<TorderBean> torder, ArrayList<TorderlistBean> torderlist) {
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

	@Override
	public String toString() {
		// Delegates to the nested beans' and lists' own toString methods, and any unset part
		// appears as "null".
		return "OrderDetailBean [custom=" + custom + ", editfirstDay=" + editfirstDay + ", morder=" + morder + ", status=" + status + ", torder=" + torder + ", torderlist=" + torderlist + "]";
	}

}
