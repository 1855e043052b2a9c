/*
 * Passes the nested DataBean to BaseObjBean as its type argument, so whatever BaseObjBean declares
 * with that parameter is typed as DataBean here; TicketDetailsBean itself adds no fields or
 * methods. DataBean is a static nested, Serializable record of strings plus one ArrayList of
 * strings. It is filled through setters and read back unchanged with no parsing, so values such as
 * price or longitude must be converted by the caller.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describe: 门票详情
 */
public class TicketDetailsBean extends BaseObjBean<TicketDetailsBean.DataBean> implements
		Serializable {


	/**
	 * Static, so it is built with new TicketDetailsBean.DataBean() without an outer instance;
	 * every field starts null.
	 */
	public static class DataBean implements Serializable {

		/**
		 * longitude : 经度
		 * szsimpleintroduction : 门票简单介绍
		 * sznote : 预订须知
		 * szphone : 电话
		 * imaxdata : 最大票数据
		 * iscenicid : 景区id
		 * picaddr : 图片地址
		 * price : 当前价格
		 * szaddress : 地址
		 * szgrade : 门票等级
		 * szlasttime : 最晚入园时间
		 * szscenicname : 门票名
		 * url : 接口地址
		 * picaddrList : 图片地址(显示图片轮播)
		 * strbookdescription : 退票信息
		 */
		private String longitude;
		private String szsimpleintroduction;
		private String sznote;
		private String szphone;
		private String imaxdata;
		private String iscenicid;
		/**
		 * picaddr holds a single address string while picaddrList holds many; the two are set
		 * independently, and nothing keeps them consistent with each other.
		 */
		private String picaddr;
		private String price;
		private String szaddress;
		private String szgrade;
		private String szlasttime;
		private String szscenicname;
		private String url;
		private String strbookdescription;
		/**
		 * Holds plain strings, unlike SpecailProvidBean.PicaddrList, which pairs each picaddr with
		 * an upname. The stored list is returned as is, so a null list must be checked before
		 * iterating.
		 */
		private ArrayList<String> picaddrList;

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}
		public String getSzsimpleintroduction() {
			return szsimpleintroduction;
		}

		public void setSzsimpleintroduction(String szsimpleintroduction) {
			this.szsimpleintroduction = szsimpleintroduction;
		}


		public String getSznote() {
			return sznote;
		}

		public void setSznote(String sznote) {
			this.sznote = sznote;
		}


		public String getSzphone() {
			return szphone;
		}

		public void setSzphone(String szphone) {
			this.szphone = szphone;
		}

		public String getImaxdata() {
			return imaxdata;
		}

		public void setImaxdata(String imaxdata) {
			this.imaxdata = imaxdata;
		}

		public String getIscenicid() {
			return iscenicid;
		}

		public void setIscenicid(String iscenicid) {
			this.iscenicid = iscenicid;
		}

		public String getPicaddr() {
			return picaddr;
		}

		public void setPicaddr(String picaddr) {
			this.picaddr = picaddr;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getSzaddress() {
			return szaddress;
		}

		public void setSzaddress(String szaddress) {
			this.szaddress = szaddress;
		}

		public String getSzgrade() {
			return szgrade;
		}

		public void setSzgrade(String szgrade) {
			this.szgrade = szgrade;
		}

		public String getSzlasttime() {
			return szlasttime;
		}

		public void setSzlasttime(String szlasttime) {
			this.szlasttime = szlasttime;
		}

		public String getSzscenicname() {
			return szscenicname;
		}

		public void setSzscenicname(String szscenicname) {
			this.szscenicname = szscenicname;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public ArrayList<String> getPicaddrList() {
			return picaddrList;
		}

		public void setPicaddrList(ArrayList<String> picaddrList) {
			this.picaddrList = picaddrList;
		}


		public String getStrbookdescription() {
			return strbookdescription;
		}

		public void setStrbookdescription(String strbookdescription) {
			this.strbookdescription = strbookdescription;
		}
	}
}
