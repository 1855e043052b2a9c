/*
 * Holds one record as a set of string fields plus two lists: one of ProductList items that carry
 * only a sztickettypename, and one of PicaddrList items that pair a picaddr with an upname. Values
 * go in through the full constructor or the setters and come back unchanged through the getters.
 * Nothing is checked or parsed, so discount and lowprice stay strings for the caller to convert.
 * Both item types are inner classes, not static ones, so each item instance is tied to an
 * enclosing SpecailProvidBean.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The class is Serializable, so the elements of both lists are written along with the bean.
 * Because the elements are inner-class instances, each one also carries a reference to its
 * enclosing bean.
 */
public class SpecailProvidBean implements Serializable{

	/**
	 * Kept at 1 so that a stream written before a field is added still reads back, with the
	 * missing field left null.
	 */
	private static final long serialVersionUID = 1L;
	private String areaname;
	private String discount;
	private String height;
	private String iordernumber;
	private String iscenicid;
	private String lowprice;
	private String providername;
	private String scenictype;
	private String szphone;
	private String szregionalid;
	private String upadder;
	/**
	 * The list passed in is stored, not copied, so later changes made by the caller show through
	 * getProductList; picaddrList works the same way.
	 */
	private ArrayList<ProductList> productList;
	private ArrayList<PicaddrList> picaddrList;
	
	
	/**
	 * Leaves every field null, both lists included, so callers must check the lists for null
	 * before iterating.
	 */
	public SpecailProvidBean() {
		super();
	}
	/**
	 * Assigns each argument to the field of the same name; nothing is validated and null is
	 * accepted for any argument.
	 */
	public SpecailProvidBean(String areaname, String discount, String height,
			String iordernumber, String iscenicid, String lowprice,
			String providername, String scenictype, String szphone,
			String szregionalid, String upadder,
			ArrayList<ProductList> productList,
			ArrayList<PicaddrList> picaddrList) {
		super();
		this.areaname = areaname;
		this.discount = discount;
		this.height = height;
		this.iordernumber = iordernumber;
		this.iscenicid = iscenicid;
		this.lowprice = lowprice;
		this.providername = providername;
		this.scenictype = scenictype;
		this.szphone = szphone;
		this.szregionalid = szregionalid;
		this.upadder = upadder;
		this.productList = productList;
		this.picaddrList = picaddrList;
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
	public String getSzphone() {
		return szphone;
	}
	public void setSzphone(String szphone) {
		this.szphone = szphone;
	}
	public String getSzregionalid() {
		return szregionalid;
	}
	public void setSzregionalid(String szregionalid) {
		this.szregionalid = szregionalid;
	}
	public String getUpadder() {
		return upadder;
	}
	public void setUpadder(String upadder) {
		this.upadder = upadder;
	}
	public ArrayList<ProductList> getProductList() {
		return productList;
	}
	public void setProductList(ArrayList<ProductList> productList) {
		this.productList = productList;
	}
	public ArrayList<PicaddrList> getPicaddrList() {
		return picaddrList;
	}
	public void setPicaddrList(ArrayList<PicaddrList> picaddrList) {
		this.picaddrList = picaddrList;
	}
	/**
	 * Concatenates all fields and prints unset ones as "null"; each list prints through its
	 * elements' own toString, for example picaddrList=[PicaddrList [picaddr=..., upname=...]].
	 */
	@Override
	public String toString() {
		return "SpecailProvidBean [areaname=" + areaname + ", discount="
				+ discount + ", height=" + height + ", iordernumber="
				+ iordernumber + ", iscenicid=" + iscenicid + ", lowprice="
				+ lowprice + ", providername=" + providername + ", scenictype="
				+ scenictype + ", szphone=" + szphone + ", szregionalid="
				+ szregionalid + ", upadder=" + upadder + ", productList="
				+ productList + ", picaddrList=" + picaddrList + "]";
	}

	/**
	 * 产品list
	 */
	public class ProductList implements Serializable{

		/**
		 * As an inner class, a ProductList can only be created through an existing bean, as in
		 * bean.new ProductList(name).
		 */
		private static final long serialVersionUID = 1L;
		private String sztickettypename;
		public ProductList() {
			super();
		}
		public ProductList(String sztickettypename) {
			super();
			this.sztickettypename = sztickettypename;
		}
		public String getSztickettypename() {
			return sztickettypename;
		}
		public void setSztickettypename(String sztickettypename) {
			this.sztickettypename = sztickettypename;
		}
		@Override
		public String toString() {
			return "ProductList [sztickettypename=" + sztickettypename + "]";
		}
	}
	
	/**
	 * Inner like ProductList, so it is built as bean.new PicaddrList(picaddr, upname).
	 */
	public class PicaddrList  implements Serializable{
		private static final long serialVersionUID = 1L;
		private String picaddr;
		private String upname;
		public PicaddrList() {
			super();
		}
		public PicaddrList(String picaddr, String upname) {
			super();
			this.picaddr = picaddr;
			this.upname = upname;
		}
		public String getPicaddr() {
			return picaddr;
		}
		public void setPicaddr(String picaddr) {
			this.picaddr = picaddr;
		}
		public String getUpname() {
			return upname;
		}
		public void setUpname(String upname) {
			this.upname = upname;
		}
		@Override
		public String toString() {
			return "PicaddrList [picaddr=" + picaddr + ", upname=" + upname
					+ "]";
		}
		
	}
}
