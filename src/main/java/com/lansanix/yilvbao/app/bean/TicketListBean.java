/*
 * Holds a parsed scenic-spot list response as an array of Node records, alongside the usid, pwd
 * and logonstatus fields it inherits from BaseBean. Each Node is a flat set of String fields for
 * one spot, public and mirrored by getters and setters. No value is converted or validated here,
 * so numeric data such as price and imaxdata stay as text and null marks anything never supplied.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * JSONArray嵌套JSONobj的json串解析封装json为实体类
 *
 */
public class TicketListBean extends BaseBean implements Serializable {
	/**
	 * Null until assigned; toString hands it to Arrays.toString, which prints "null" in that case
	 * instead of throwing.
	 */
	public Node[] nodes;

	public Node[] getNodes() {
		return nodes;
	}

	public void setNodes(Node[] nodes) {
		this.nodes = nodes;
	}

	@Override
	public String toString() {
		return "TicketListBean [nodes=" + Arrays.toString(nodes) + ", usid=" + usid + ", pwd=" + pwd + ", logonstatus="
				+ logonstatus + "]";
	}

	/**
	 * As an inner, non-static class, a Node carries a reference to its enclosing TicketListBean
	 * and must be created through one; serializing a Node also serializes that bean.
	 */
	public class Node implements Serializable {
		public String url;// 景点连接
		public String iscenicid;// 景点id
		public String szaddress;// 景点位置
		public String szscenicname;// 景点名称
		public String price;// 景点门票
		/**
		 * A single String despite the List suffix; its setter takes a parameter named picaddr, and
		 * toString labels it "picaddr".
		 */
		public String picaddrList;
		public String szlasttime;
		public String szphone;//电话
		/**
		 * One String only, with no separate coordinate field, so reading a position out of it
		 * means parsing this text in the caller.
		 */
		public String longitude;// 经纬度
		public String szsimpleintroduction;// 简介
		public String imaxdata;// 最大购票(也就是库存)
		public String szgrade;// 级别
		public String sznote;
		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getSznote() {
			return sznote;
		}

		public void setSznote(String sznote) {
			this.sznote = sznote;
		}

		public String getSzgrade() {
			return szgrade;
		}

		public void setSzgrade(String szgrade) {
			this.szgrade = szgrade;
		}

		public String getImaxdata() {
			return imaxdata;
		}

		public void setImaxdata(String imaxdata) {
			this.imaxdata = imaxdata;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getPicaddrList() {
			return picaddrList;
		}

		public void setPicaddrList(String picaddr) {
			this.picaddrList = picaddr;
		}

		public String getSzsimpleintroduction() {
			return szsimpleintroduction;
		}

		public void setSzsimpleintroduction(String szsimpleintroduction) {
			this.szsimpleintroduction = szsimpleintroduction;
		}


		public String getSzlasttime() {
			return szlasttime;
		}

		public void setSzlasttime(String szlasttime) {
			this.szlasttime = szlasttime;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getIscenicid() {
			return iscenicid;
		}

		public void setIscenicid(String iscenicid) {
			this.iscenicid = iscenicid;
		}

		public String getSzaddress() {
			return szaddress;
		}

		public void setSzaddress(String szaddress) {
			this.szaddress = szaddress;
		}

		public String getSzscenicname() {
			return szscenicname;
		}

		public void setSzscenicname(String szscenicname) {
			this.szscenicname = szscenicname;
		}
       
		public String getSzphone() {
			return szphone;
		}

		public void setSzphone(String szphone) {
			this.szphone = szphone;
		}

		/**
		 * Prints a hand-picked set of fields that leaves out szphone and sznote, so a new field
		 * appears here only when it is added to this string too.
		 */
		@Override
		public String toString() {
			return "Node [longitude=" + longitude + ", szgrade=" + szgrade
					+ ", imaxdata=" + imaxdata + ", price=" + price
					+ ", picaddr=" + picaddrList + ", szsimpleintroduction="
					+ szsimpleintroduction + ", szlasttime=" + szlasttime
					+ ", url=" + url + ", iscenicid=" + iscenicid
					+ ", szaddress=" + szaddress + ", szscenicname="
					+ szscenicname + "]";
		}
 
	}

}
