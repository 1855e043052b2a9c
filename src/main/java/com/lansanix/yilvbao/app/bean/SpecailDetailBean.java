/*
 * Holds one ticket entry from the ticket list query: a crowd price ID, a scenic ID, a ticket type
 * ID and name, listed and actual prices as strings, a scenic type, and a list of pictures, each a
 * Picaddr with a display name and an address. Every field is public, so callers can read and write
 * them directly as well as through the getters and setters. The only constructor takes all eight
 * values, so there is no way to create an empty instance with new.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询门票列表,实体对象
 */
public class SpecailDetailBean implements Serializable
{
    /**
     * 序列化
     */
    public static final long serialVersionUID = 1L;
    //门票类型ID
    public String icrowdkindpriceid;
    //景区ID
    public String iscenicid;
    //门票ID
    public String itickettypeid;
    //市场价
    public String listingprice;
    //实际价格
    public String mactualsaleprice;
    //景区类型
    public String scenictype;
    //门票类型
    public String sztickettypename;
    //图片列表
    public ArrayList<Picaddr> picaddrList;

    /**
     * Wraps each string field in single quotes and prints picaddrList through the list's own
     * toString. Picaddr does not override toString, so each picture prints as its class name and
     * hash code rather than its fields.
     */
    @Override
    public String toString() {
        return "SpecailDetailBean{" +
                "icrowdkindpriceid='" + icrowdkindpriceid + '\'' +
                ", iscenicid='" + iscenicid + '\'' +
                ", itickettypeid='" + itickettypeid + '\'' +
                ", listingprice='" + listingprice + '\'' +
                ", mactualsaleprice='" + mactualsaleprice + '\'' +
                ", scenictype='" + scenictype + '\'' +
                ", sztickettypename='" + sztickettypename + '\'' +
                ", picaddrList=" + picaddrList +
                '}';
    }

    public SpecailDetailBean(String icrowdkindpriceid, String iscenicid, String itickettypeid, String listingprice, String mactualsaleprice, String scenictype, String sztickettypename, ArrayList<Picaddr> picaddrList) {
        this.icrowdkindpriceid = icrowdkindpriceid;
        this.iscenicid = iscenicid;
        this.itickettypeid = itickettypeid;
        this.listingprice = listingprice;
        this.mactualsaleprice = mactualsaleprice;
        this.scenictype = scenictype;
        this.sztickettypename = sztickettypename;
        this.picaddrList = picaddrList;
    }

    public void setIcrowdkindpriceid(String icrowdkindpriceid) {
        this.icrowdkindpriceid = icrowdkindpriceid;
    }

    public void setIscenicid(String iscenicid) {
        this.iscenicid = iscenicid;
    }

    public void setItickettypeid(String itickettypeid) {
        this.itickettypeid = itickettypeid;
    }

    public void setListingprice(String listingprice) {
        this.listingprice = listingprice;
    }

    public void setMactualsaleprice(String mactualsaleprice) {
        this.mactualsaleprice = mactualsaleprice;
    }

    public void setScenictype(String scenictype) {
        this.scenictype = scenictype;
    }

    public void setSztickettypename(String sztickettypename) {
        this.sztickettypename = sztickettypename;
    }

    public void setPicaddrList(ArrayList<Picaddr> picaddrList) {
        this.picaddrList = picaddrList;
    }

    /**
     * Static, so it is called on the class, and it returns the fixed value 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getIcrowdkindpriceid() {
        return icrowdkindpriceid;
    }

    public String getIscenicid() {
        return iscenicid;
    }

    public String getItickettypeid() {
        return itickettypeid;
    }

    public String getListingprice() {
        return listingprice;
    }

    public String getMactualsaleprice() {
        return mactualsaleprice;
    }

    public String getScenictype() {
        return scenictype;
    }

    public String getSztickettypename() {
        return sztickettypename;
    }

    public ArrayList<Picaddr> getPicaddrList() {
        return picaddrList;
    }

    /**
     * Picaddr is an inner, non-static class, so each instance holds a reference to the
     * SpecailDetailBean that created it and can only be built through one, as in bean.new
     * Picaddr(). Serializing a Picaddr also writes that enclosing bean.
     */
    public class Picaddr implements Serializable {
        public String upname;
        public String picaddr;

    }
}
