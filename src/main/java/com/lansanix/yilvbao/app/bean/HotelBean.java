/*
 * Holds one hotel record as a mutable Serializable bean: scalar values are kept as Strings and two
 * lists as ArrayList<String>, read and written only through plain getters and setters with no
 * checks or conversion. An instance is filled either by the positional constructor, which covers
 * eighteen of the fields, or by the no-arg constructor plus setters. Setters are the only way to
 * set the remaining six fields. toString renders the constructor's fields for logging. The inner
 * PicaddrList class wraps a single string but is separate from the picaddrList field, which holds
 * plain Strings.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 酒店对象
 *
 */
public class HotelBean implements Serializable {

	/**
	 * Fixing the serial version at 1L lets serialized instances be read back after compatible
	 * edits to the class; changing it makes older serialized copies fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Numeric-looking values such as discount, longitude and lowprice are stored as text, so any
	 * comparison or arithmetic needs parsing first, and every field starts as null until assigned.
	 */
	private String areaname;
	private String discount;
	private String height;
	private String iordernumber;
	private String iscenicid;
	private String longitude;
	private String lowprice;
	private String providername;
	private String scenictype;
	private String strgrade;
	private String strzxjb;
	private String szgrade;
	private String szphone;
	/**
	 * The constructor and setter keep the caller's list itself rather than a copy, so later
	 * changes to that list show through this bean, and serialization writes its elements along
	 * with the bean.
	 */
	private ArrayList<String> picaddrList;
	private String szregionalid;
	private String szsimpleintroduction;
	private String upadder;
	private String zxjb;
	private String imaxdata;
	private String numb;
	private String szbookdescription;

	/**
	 * serviceids and hotelservice, like latestordertime below, are outside the long constructor
	 * and stay null unless their setters are called.
	 */
	private ArrayList<String> serviceids;
	private String hotelservice;

	private String latestordertime;

	/**
	 * Leaves every field null, for filling values one at a time through the setters.
	 */
	public HotelBean() {
		super();
	}

	/**
	 * All parameters but picaddrList are Strings taken by position, so swapping two neighbours
	 * such as discount and height still compiles and silently stores each in the other's field;
	 * imaxdata, numb, szbookdescription, serviceids, hotelservice and latestordertime are not set
	 * here.
	 */
	public HotelBean(String areaname, String discount, String height, String iordernumber, String iscenicid, String longitude,
					 String lowprice, String providername, String scenictype, String strgrade, String strzxjb, String szgrade,
					 String szphone, ArrayList<String> picaddrList, String szregionalid, String szsimpleintroduction, String upadder, String zxjb) {
		super();
		this.areaname = areaname;
		this.discount = discount;
		this.height = height;
		this.iordernumber = iordernumber;
		this.iscenicid = iscenicid;
		this.longitude = longitude;
		this.lowprice = lowprice;
		this.providername = providername;
		this.scenictype = scenictype;
		this.strgrade = strgrade;
		this.strzxjb = strzxjb;
		this.szgrade = szgrade;
		this.szphone = szphone;
		this.picaddrList = picaddrList;
		this.szregionalid = szregionalid;
		this.szsimpleintroduction = szsimpleintroduction;
		this.upadder = upadder;
		this.zxjb = zxjb;
	}

	public String getLatestordertime() {
		return latestordertime;
	}

	public void setLatestordertime(String latestordertime) {
		this.latestordertime = latestordertime;
	}

	public ArrayList<String> getServiceids() {
		return serviceids;
	}

	public void setServiceids(ArrayList<String> serviceids) {
		this.serviceids = serviceids;
	}

	public String getHotelservice() {
		return hotelservice;
	}

	public void setHotelservice(String hotelservice) {
		this.hotelservice = hotelservice;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getIordernumber() {
		return iordernumber;
	}

	public void setIordernumber(String iordernumber) {
		this.iordernumber = iordernumber;
	}

	public String getIscenicid() {
		return iscenicid;
	}

	public void setIscenicid(String iscenicid) {
		this.iscenicid = iscenicid;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLowprice() {
		return lowprice;
	}

	public void setLowprice(String lowprice) {
		this.lowprice = lowprice;
	}

	public String getProvidername() {
		return providername;
	}

	public void setProvidername(String providername) {
		this.providername = providername;
	}

	public String getScenictype() {
		return scenictype;
	}

	public void setScenictype(String scenictype) {
		this.scenictype = scenictype;
	}

	public String getStrgrade() {
		return strgrade;
	}

	public void setStrgrade(String strgrade) {
		this.strgrade = strgrade;
	}

	public String getStrzxjb() {
		return strzxjb;
	}

	public void setStrzxjb(String strzxjb) {
		this.strzxjb = strzxjb;
	}

	public String getSzgrade() {
		return szgrade;
	}

	public void setSzgrade(String szgrade) {
		this.szgrade = szgrade;
	}

	public String getSzphone() {
		return szphone;
	}

	public void setSzphone(String szphone) {
		this.szphone = szphone;
	}

	/**
	 * Returns the stored list, not a copy, so adding or removing entries through the result
	 * changes this bean; it is null if never set.
	 */
	public ArrayList<String> getPicaddrList() {
		return picaddrList;
	}

	public void setPicaddrList(ArrayList<String> picaddrList) {
		this.picaddrList = picaddrList;
	}

	public String getSzregionalid() {
		return szregionalid;
	}

	public void setSzregionalid(String szregionalid) {
		this.szregionalid = szregionalid;
	}

	public String getSzsimpleintroduction() {
		return szsimpleintroduction;
	}

	public void setSzsimpleintroduction(String szsimpleintroduction) {
		this.szsimpleintroduction = szsimpleintroduction;
	}

	public String getUpadder() {
		return upadder;
	}

	public void setUpadder(String upadder) {
		this.upadder = upadder;
	}

	public String getZxjb() {
		return zxjb;
	}

	public void setZxjb(String zxjb) {
		this.zxjb = zxjb;
	}

	public String getImaxdata() {
		return imaxdata;
	}

	public void setImaxdata(String imaxdata) {
		this.imaxdata = imaxdata;
	}

	public String getNumb() {
		return numb;
	}

	public void setNumb(String numb) {
		this.numb = numb;
	}

	public String getSzbookdescription() {
		return szbookdescription;
	}

	public void setSzbookdescription(String szbookdescription) {
		this.szbookdescription = szbookdescription;
	}

	@Override
	public String toString() {
		// Lists only the eighteen constructor fields, so imaxdata, numb, szbookdescription,
		// serviceids, hotelservice and latestordertime do not appear, and picaddrList is printed
		// in ArrayList's own bracketed format.
		return "HotalBean [areaname=" + areaname + ", discount=" + discount
				+ ", height=" + height + ", iordernumber=" + iordernumber
				+ ", iscenicid=" + iscenicid + ", longitude=" + longitude
				+ ", lowprice=" + lowprice + ", providername=" + providername
				+ ", scenictype=" + scenictype + ", strgrade=" + strgrade
				+ ", strzxjb=" + strzxjb + ", szgrade=" + szgrade + ", szphone="
				+ szphone + ", picaddrList=" + picaddrList + ", szregionalid="
				+ szregionalid + ", szsimpleintroduction="
				+ szsimpleintroduction + ", upadder=" + upadder + ", zxjb="
				+ zxjb + "]";
	}

	/**
	 * A non-static inner class, so each instance holds a hidden reference to an enclosing
	 * HotelBean and must be created as hotel.new PicaddrList(...). Serializing one also writes
	 * that whole HotelBean.
	 */
	public class PicaddrList implements Serializable {
		private static final long serialVersionUID = 1L;
		private String picaddr;

		public PicaddrList() {
			super();
		}

		public PicaddrList(String picaddr) {
			super();
			this.picaddr = picaddr;
		}

		public String getPicaddr() {
			return picaddr;
		}

		public void setPicaddr(String picaddr) {
			this.picaddr = picaddr;
		}

		@Override
		public String toString() {
			return "PicaddrList [picaddr=" + picaddr + "]";
		}
	}
}
