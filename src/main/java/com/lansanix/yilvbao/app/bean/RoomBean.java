/*
 * Holds one room or ticket choice shown when picking a room type: price and ticket IDs, a scenic
 * spot ID, listed and actual prices as strings, type names, and a picture address and names, plus
 * bed, breakfast, broadband, numter1 and a booking URL. Equality, the hash code and toString are
 * built from the first ten fields only, the same ten the full constructor takes. The five later
 * fields are carried through getters and setters but never affect comparison or printing. Because
 * the prices are strings, equals compares their text, so "100" and "100.0" count as different.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

/**
 * 选择房型时要跳出的实体类
 */
public class RoomBean implements Serializable {
	/**
	 * Fixing serialVersionUID at 1 keeps the stream ID unchanged when fields are added or removed,
	 * instead of using a value computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @属性名 Icrowdkindpriceid
	 * @属性类型 String 人群价格ID
	 */
	private String icrowdkindpriceid;
	/**
	 * @属性名 Iscenicid
	 * @属性类型 String 景区ID
	 */
	private String iscenicid;
	/**
	 * @属性名 Itickettypeid
	 * @属性类型 String 门票类型ID
	 */
	private String itickettypeid;
	/**
	 * @属性名 Listingprice
	 * @属性类型 String 市场价格
	 */
	private String listingprice;
	/**
	 * @属性名 Mactualsaleprice
	 * @属性类型 String 实际价格
	 */
	private String mactualsaleprice;
	/**
	 * @属性名 Scenictype
	 * @属性类型 String 景区类型
	 */
	private String scenictype;
	/**
	 * @属性名 Sztickettypename
	 * @属性类型 String 门票类型
	 */
	private String sztickettypename;
	/**
	 * @属性名 Upadder
	 * @属性类型 String 图片地址
	 */
	private String upadder;
	/**
	 * @属性名 Upfilename
	 * @属性类型 String 图片名称
	 */
	private String upfilename;
	/**
	 * @属性名 Upname
	 * @属性类型 String 图片显示名称
	 */
	private String upname;
	/**
	 * bedtype, breakfasttype, widebandtype and numter1 are set only through setters, not through
	 * the ten-argument constructor, and take no part in equals, hashCode or toString.
	 */
	private String bedtype;
	private String breakfasttype;
	private String widebandtype;
	private String numter1;
	/**
	 * bookingUrl is likewise outside equals, hashCode and toString, so two rooms that differ only
	 * in it compare equal.
	 */
	private String bookingUrl;
	public String getBookingUrl() {
		return bookingUrl;
	}

	public void setBookingUrl(String bookingUrl) {
		this.bookingUrl = bookingUrl;
	}

	/**
	 * Leaves every field null; callers fill it through setters.
	 */
	public RoomBean() {
		super();
	}

	/**
	 * Sets the ten compared fields in one call; the five extra fields stay null.
	 */
	public RoomBean(String icrowdkindpriceid, String iscenicid,
			String itickettypeid, String listingprice, String mactualsaleprice,
			String scenictype, String sztickettypename, String upadder,
			String upfilename, String upname) {
		super();
		this.icrowdkindpriceid = icrowdkindpriceid;
		this.iscenicid = iscenicid;
		this.itickettypeid = itickettypeid;
		this.listingprice = listingprice;
		this.mactualsaleprice = mactualsaleprice;
		this.scenictype = scenictype;
		this.sztickettypename = sztickettypename;
		this.upadder = upadder;
		this.upfilename = upfilename;
		this.upname = upname;
	}

	public String getIcrowdkindpriceid() {
		return icrowdkindpriceid;
	}

	public void setIcrowdkindpriceid(String icrowdkindpriceid) {
		this.icrowdkindpriceid = icrowdkindpriceid;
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

	public String getListingprice() {
		return listingprice;
	}

	public void setListingprice(String listingprice) {
		this.listingprice = listingprice;
	}

	public String getMactualsaleprice() {
		return mactualsaleprice;
	}

	public void setMactualsaleprice(String mactualsaleprice) {
		this.mactualsaleprice = mactualsaleprice;
	}

	public String getScenictype() {
		return scenictype;
	}

	public void setScenictype(String scenictype) {
		this.scenictype = scenictype;
	}

	public String getSztickettypename() {
		return sztickettypename;
	}

	public void setSztickettypename(String sztickettypename) {
		this.sztickettypename = sztickettypename;
	}

	public String getUpadder() {
		return upadder;
	}

	public void setUpadder(String upadder) {
		this.upadder = upadder;
	}

	public String getUpfilename() {
		return upfilename;
	}

	public void setUpfilename(String upfilename) {
		this.upfilename = upfilename;
	}

	public String getUpname() {
		return upname;
	}

	public void setUpname(String upname) {
		this.upname = upname;
	}

	public String getBedtype() {
		return bedtype;
	}

	public void setBedtype(String bedtype) {
		this.bedtype = bedtype;
	}

	public String getBreakfasttype() {
		return breakfasttype;
	}

	public void setBreakfasttype(String breakfasttype) {
		this.breakfasttype = breakfasttype;
	}

	public String getWidebandtype() {
		return widebandtype;
	}

	public void setWidebandtype(String widebandtype) {
		this.widebandtype = widebandtype;
	}

	public String getNumter1() {
		return numter1;
	}

	public void setNumter1(String numter1) {
		this.numter1 = numter1;
	}

	/**
	 * Folds each of the ten fields in turn into result = 31 * result + fieldHash, starting from 1,
	 * and a null field adds 0. If only icrowdkindpriceid is non-null with hash h, the first step
	 * gives 31 + h and each of the nine later steps multiplies by 31, so the result is (31 + h) *
	 * 31^9, with int overflow wrapping silently. Field order matters: swapping the values of two
	 * fields changes the hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((icrowdkindpriceid == null) ? 0 : icrowdkindpriceid
						.hashCode());
		result = prime * result
				+ ((iscenicid == null) ? 0 : iscenicid.hashCode());
		result = prime * result
				+ ((itickettypeid == null) ? 0 : itickettypeid.hashCode());
		result = prime * result
				+ ((listingprice == null) ? 0 : listingprice.hashCode());
		result = prime
				* result
				+ ((mactualsaleprice == null) ? 0 : mactualsaleprice.hashCode());
		result = prime * result
				+ ((scenictype == null) ? 0 : scenictype.hashCode());
		result = prime
				* result
				+ ((sztickettypename == null) ? 0 : sztickettypename.hashCode());
		result = prime * result + ((upadder == null) ? 0 : upadder.hashCode());
		result = prime * result
				+ ((upfilename == null) ? 0 : upfilename.hashCode());
		result = prime * result + ((upname == null) ? 0 : upname.hashCode());
		return result;
	}

	/**
	 * Two rooms are equal only when they have the same class and each of the ten fields is either
	 * null on both sides or equal by String.equals. A subclass instance never equals a plain
	 * RoomBean, because getClass is compared rather than using instanceof. hashCode reads the same
	 * ten fields, so equal rooms always hash alike.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RoomBean other = (RoomBean) obj;
		if (icrowdkindpriceid == null) {
			if (other.icrowdkindpriceid != null)
				return false;
		} else if (!icrowdkindpriceid.equals(other.icrowdkindpriceid))
			return false;
		if (iscenicid == null) {
			if (other.iscenicid != null)
				return false;
		} else if (!iscenicid.equals(other.iscenicid))
			return false;
		if (itickettypeid == null) {
			if (other.itickettypeid != null)
				return false;
		} else if (!itickettypeid.equals(other.itickettypeid))
			return false;
		if (listingprice == null) {
			if (other.listingprice != null)
				return false;
		} else if (!listingprice.equals(other.listingprice))
			return false;
		if (mactualsaleprice == null) {
			if (other.mactualsaleprice != null)
				return false;
		} else if (!mactualsaleprice.equals(other.mactualsaleprice))
			return false;
		if (scenictype == null) {
			if (other.scenictype != null)
				return false;
		} else if (!scenictype.equals(other.scenictype))
			return false;
		if (sztickettypename == null) {
			if (other.sztickettypename != null)
				return false;
		} else if (!sztickettypename.equals(other.sztickettypename))
			return false;
		if (upadder == null) {
			if (other.upadder != null)
				return false;
		} else if (!upadder.equals(other.upadder))
			return false;
		if (upfilename == null) {
			if (other.upfilename != null)
				return false;
		} else if (!upfilename.equals(other.upfilename))
			return false;
		if (upname == null) {
			if (other.upname != null)
				return false;
		} else if (!upname.equals(other.upname))
			return false;
		return true;
	}

	/**
	 * Prints the ten compared fields in declaration order inside "RoomBean [...]"; null fields
	 * print as null, and the five later fields are not shown.
	 */
	@Override
	public String toString() {
		return "RoomBean [icrowdkindpriceid=" + icrowdkindpriceid
				+ ", iscenicid=" + iscenicid + ", itickettypeid="
				+ itickettypeid + ", listingprice=" + listingprice
				+ ", mactualsaleprice=" + mactualsaleprice + ", scenictype="
				+ scenictype + ", sztickettypename=" + sztickettypename
				+ ", upadder=" + upadder + ", upfilename=" + upfilename
				+ ", upname=" + upname + "]";
	}

}
