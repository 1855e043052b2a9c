/*
 * Carries nine String values of one item and implements Parcelable, so Android can flatten it into
 * a Parcel and rebuild it. writeToParcel writes the fields in a fixed order, and CREATOR reads
 * them back in that same order into a fresh instance. Both sequences must change together: adding,
 * removing or reordering a field on only one side shifts every later value into the wrong field.
 * Five fields are public and four are private, and both kinds go through the parcel the same way.
 */
package com.lansanix.yilvbao.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NodesBean implements Parcelable {

	public String	iscenicid;

	public String	itickettypeid;

	public String	playtime;

	public String	num;

	public String	icrowdkindid;

	private String	mactualsaleprice;

	private String	sztickettypename;

	private String	icrowdkindpriceid;

	private String	real;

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

	public String getMactualsaleprice() {
		return mactualsaleprice;
	}

	public void setMactualsaleprice(String mactualsaleprice) {
		this.mactualsaleprice = mactualsaleprice;
	}

	public String getSztickettypename() {
		return sztickettypename;
	}

	public void setSztickettypename(String sztickettypename) {
		this.sztickettypename = sztickettypename;
	}

	public String getIcrowdkindpriceid() {
		return icrowdkindpriceid;
	}

	public void setIcrowdkindpriceid(String icrowdkindpriceid) {
		this.icrowdkindpriceid = icrowdkindpriceid;
	}

	public String getReal() {
		return real;
	}

	public void setReal(String real) {
		this.real = real;

	}

	@Override
	public int describeContents() {

		// Zero means the parcel holds no special objects such as file descriptors, which is true
		// because every field is a String.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {

		// This order is the parcel layout that createFromParcel must mirror exactly. writeString
		// accepts null and readString returns it, so unset fields come back as null.
		parcel.writeString(iscenicid);
		parcel.writeString(itickettypeid);
		parcel.writeString(playtime);
		parcel.writeString(num);
		parcel.writeString(icrowdkindid);
		parcel.writeString(mactualsaleprice);
		parcel.writeString(sztickettypename);
		parcel.writeString(icrowdkindpriceid);
		parcel.writeString(real);

	}

	/**
	 * Android finds this field by its exact name, CREATOR, and it must be public and static.
	 * Renaming it or dropping either modifier breaks unparcelling of NodesBean.
	 */
	public static final Parcelable.Creator<NodesBean>	CREATOR	= new Parcelable.Creator<NodesBean>() {
																		@Override
																		public NodesBean createFromParcel(Parcel source) {
																			// Assigns private fields directly, which works
																			// because this anonymous class is nested inside
																			// NodesBean and bypasses the setters.
																			NodesBean nodesBean = new NodesBean();
																			nodesBean.iscenicid = source.readString();
																			nodesBean.itickettypeid = source.readString();
																			nodesBean.playtime = source.readString();
																			nodesBean.num = source.readString();
																			nodesBean.icrowdkindid = source.readString();
																			nodesBean.mactualsaleprice = source.readString();
																			nodesBean.sztickettypename = source.readString();
																			nodesBean.icrowdkindpriceid = source.readString();
																			nodesBean.real = source.readString();
																			return nodesBean;
																		}

																		@Override
																		public NodesBean[] newArray(int size) {
																			// Returns an array of the requested size with every
																			// slot null; the caller fills it.
																			return new NodesBean[size];
																		}

																	};

}
