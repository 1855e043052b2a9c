/*
 * Holds a parsed ticket-detail response as an array of Node entries, alongside the usid, pwd and
 * logonstatus fields it inherits from BaseBean. Each Node is a flat record of String fields for
 * one ticket price option of a scenic spot. Every field is public and also has a getter and a
 * setter, so data can be read or written either way and both reach the same storage. Nothing here
 * parses, converts or checks values; whatever fills nodes decides its contents, and nodes stays
 * null until it is set.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * JSONArray嵌套JSONobj的json串解析封装json为实体类
 *
 */
public class TicketDetialBean extends BaseBean implements Serializable {

    /**
     * Null until setNodes or a direct assignment fills it; toString passes it to Arrays.toString,
     * which prints "null" in that case rather than throwing.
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
        // Arrays.toString calls each Node's own toString in turn, and the three inherited fields
        // are appended after the array.
        return "TicketDetialBean [nodes=" + Arrays.toString(nodes) + ", usid=" + usid
                + ", pwd=" + pwd + ", logonstatus=" + logonstatus + "]";
    }

    /**
     * Non-static inner class: each Node keeps a hidden reference to its enclosing
     * TicketDetialBean, so it can only be created through an outer instance, and Java
     * serialization of a Node also writes out that outer bean along with it.
     */
    public class Node implements Serializable {

        public String bycategorytype;// 价格类别
        public String sztickettypename;// 价格分类
        public String icrowdkindpriceid;
        public String szcrowdkindname;
        public String prodaddr;// 取票地址
        /**
         * Prices such as listingprice and mactualsaleprice are stored as text, as received; any
         * arithmetic or comparison between them needs the caller to parse them and to handle null
         * or non-numeric values.
         */
        public String listingprice;// 挂牌价
        public String iscenicid;// 景点id
        public String note1;//价格描述
        public String mactualsaleprice;// 优惠价
        /**
         * Kept as a String, so a test for the 1 or 0 described beside it must compare text, e.g.
         * "1".equals(pmvc); a null or any other value matches neither case.
         */
        public String pmvc;// 1可以选其他日期购票，0只能选择当天
        public String itickettypeid;// 门票ID
        public String szlasttime;//最后修改时间
        public String salenum;
        public String getSzlasttime() {
            return szlasttime;
        }

        public void setSzlasttime(String szlasttime) {
            this.szlasttime = szlasttime;
        }

        public String getSalenum() {
            return salenum;
        }

        public void setSalenum(String salenum) {
            this.salenum = salenum;
        }

        public String getBycategorytype() {
            return bycategorytype;
        }

        public void setBycategorytype(String bycategorytype) {
            this.bycategorytype = bycategorytype;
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

        public String getSzcrowdkindname() {
            return szcrowdkindname;
        }

        public void setSzcrowdkindname(String szcrowdkindname) {
            this.szcrowdkindname = szcrowdkindname;
        }

        public String getProdaddr() {
            return prodaddr;
        }

        public void setProdaddr(String prodaddr) {
            this.prodaddr = prodaddr;
        }

        public String getListingprice() {
            return listingprice;
        }

        public void setListingprice(String listingprice) {
            this.listingprice = listingprice;
        }

        public String getIscenicid() {
            return iscenicid;
        }

        public void setIscenicid(String iscenicid) {
            this.iscenicid = iscenicid;
        }

        /**
         * These four fields are declared among the accessors rather than with the others; their
         * position has no effect on behaviour or on serialization.
         */
        public String isequence;
        public String icrowdkindid;
        public String ipeoplenumrange;
        public String bookingUrl;//门票预订地址
        public String getNote1() {
            return note1;
        }

        public void setNote1(String note1) {
            this.note1 = note1;
        }

        public String getMactualsaleprice() {
            return mactualsaleprice;
        }

        public void setMactualsaleprice(String mactualsaleprice) {
            this.mactualsaleprice = mactualsaleprice;
        }

        public String getPmvc() {
            return pmvc;
        }

        public void setPmvc(String pmvc) {
            this.pmvc = pmvc;
        }

        public String getItickettypeid() {
            return itickettypeid;
        }

        public void setItickettypeid(String itickettypeid) {
            this.itickettypeid = itickettypeid;
        }

        public String getIsequence() {
            return isequence;
        }

        public void setIsequence(String isequence) {
            this.isequence = isequence;
        }

        public String getIcrowdkindid() {
            return icrowdkindid;
        }

        public void setIcrowdkindid(String icrowdkindid) {
            this.icrowdkindid = icrowdkindid;
        }

        public String getIpeoplenumrange() {
            return ipeoplenumrange;
        }

        public void setIpeoplenumrange(String ipeoplenumrange) {
            this.ipeoplenumrange = ipeoplenumrange;
        }

        public String getBookingUrl() {
            return bookingUrl;
        }

        public void setBookingUrl(String bookingUrl) {
            this.bookingUrl = bookingUrl;
        }

        /**
         * Builds its text from a hand-written field list that leaves out szlasttime, salenum,
         * ipeoplenumrange and bookingUrl, so a field added to Node shows up here only if it is
         * also added to this string.
         */
        @Override
        public String toString() {
            return "Node [bycategorytype=" + bycategorytype + ", sztickettypename=" + sztickettypename + ", icrowdkindpriceid=" + icrowdkindpriceid
                    + ", szcrowdkindname=" + szcrowdkindname + ", prodaddr=" + prodaddr + ", listingprice=" + listingprice
                    + ", iscenicid=" + iscenicid  + ", note1=" 
                    + note1 + ", mactualsaleprice=" + mactualsaleprice 
                    + ", pmvc=" + pmvc + ", itickettypeid=" + itickettypeid 
                    + ", isequence=" + isequence + ", icrowdkindid=" + icrowdkindid +"]";
        }

    }

}
