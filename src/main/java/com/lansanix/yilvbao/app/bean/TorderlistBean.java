/*
 * Holds one order line as plain String fields. You can fill them through the 24-argument
 * constructor or one setter at a time, and read them back through the matching getters. No method
 * converts, parses or checks any value, so amounts, counts, ids and dates keep whatever text was
 * stored, and an unset field stays null. The class is Serializable, so a whole instance can be
 * written out and restored as one object. toString prints every field.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

/**
 * Every field is a String with a plain getter and setter. Nothing ties one field to another, so
 * the caller must keep related values, such as amounts and counts, consistent.
 */
public class TorderlistBean implements Serializable{
    /**
     * Fixed at 1L, so serialized instances stay readable after compatible field changes. Changing
     * the value makes earlier serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as text with no numeric check, so a value such as "12.50" or an empty string is kept
     * exactly as given.
     */
    private String amnt;
    private String basenum;
    private String dtenddate;
    /**
     * The start and end dates are independent strings. Nothing checks their format or that the
     * start comes before the end.
     */
    private String dtstartdate;
    /**
     * 是否需要发票
     */
    private String hasraft;
    /**
     * 门票人群分类id
     */
    private String icrowdkindid;
    /**
     * 门票人群价格id
     */
    private String icrowdkindpriceid;
    /**
     * 供应商id
     */
    private String ioffersschemeid;
    /**
     * 景区id
     */
    private String iscenicid;
    /**
     * 主id
     */
    private String ish;
    /**
     * 明细id
     */
    private String isi;
    /**
     * 门票类别id
     */
    private String itickettypeid;
    /**
     * A count kept as text. Callers that need a number must parse it themselves and handle null or
     * non-numeric input.
     */
    private String numb;
    /**
     * 供应商编号
     */
    private String offernum;
    /**
     * 预订单id
     */
    private String orderlistid;
    /**
     * 预定单类型(门票或酒店)
     */
    private String orid;
    /**
     * 兑换价
     */
    private String pric;
    /**
     * 景区类型 1  单次有效  2 有效期 ;
     */
    private String scenictype;
    /**
     * 人群分类
     */
    private String szcrowdkindname;
    /**
     * 门票类别名称
     */
    private String sztickettypename;
    /**
     * Kept alongside amnt and numb but never computed from them; each of these four values is set
     * on its own.
     */
    private String yhamnt;
    private String yhnumb;

    /**
     * Leaves every field null; values arrive later through the setters.
     */
    public TorderlistBean() {
    }

    /**
     * All 24 parameters are Strings, so arguments in the wrong order still compile and silently
     * land in the wrong fields. The last two fill starttime and endtime, which are declared near
     * the end of the class.
     */
    public TorderlistBean(String amnt, String basenum, String dtenddate, String dtstartdate, String hasraft, String icrowdkindid, String icrowdkindpriceid, String ioffersschemeid, String iscenicid, String ish, String isi, String itickettypeid, String numb, String offernum, String orderlistid, String orid, String pric, String scenictype, String szcrowdkindname, String sztickettypename, String yhamnt, String yhnumb, String starttime, String endtime) {
        this.amnt = amnt;
        this.basenum = basenum;
        this.dtenddate = dtenddate;
        this.dtstartdate = dtstartdate;
        this.hasraft = hasraft;
        this.icrowdkindid = icrowdkindid;
        this.icrowdkindpriceid = icrowdkindpriceid;
        this.ioffersschemeid = ioffersschemeid;
        this.iscenicid = iscenicid;
        this.ish = ish;
        this.isi = isi;
        this.itickettypeid = itickettypeid;
        this.numb = numb;
        this.offernum = offernum;
        this.orderlistid = orderlistid;
        this.orid = orid;
        this.pric = pric;
        this.scenictype = scenictype;
        this.szcrowdkindname = szcrowdkindname;
        this.sztickettypename = sztickettypename;
        this.yhamnt = yhamnt;
        this.yhnumb = yhnumb;
        // Java allows assigning fields that are declared later in the class body, so these two
        // lines work even though starttime and endtime appear after the setters.
        this.starttime = starttime;
        this.endtime = endtime;
    }

    public String getAmnt() {
        return amnt;
    }

    /**
     * Stores the argument as is, including null, with no trimming or validation. The same holds
     * for every setter below.
     */
    public void setAmnt(String amnt) {
        this.amnt = amnt;
    }

    public String getBasenum() {
        return basenum;
    }

    public void setBasenum(String basenum) {
        this.basenum = basenum;
    }

    public String getDtenddate() {
        return dtenddate;
    }

    public void setDtenddate(String dtenddate) {
        this.dtenddate = dtenddate;
    }

    public String getDtstartdate() {
        return dtstartdate;
    }

    public void setDtstartdate(String dtstartdate) {
        this.dtstartdate = dtstartdate;
    }

    public String getHasraft() {
        return hasraft;
    }

    public void setHasraft(String hasraft) {
        this.hasraft = hasraft;
    }

    public String getIcrowdkindid() {
        return icrowdkindid;
    }

    public void setIcrowdkindid(String icrowdkindid) {
        this.icrowdkindid = icrowdkindid;
    }

    public String getIcrowdkindpriceid() {
        return icrowdkindpriceid;
    }

    public void setIcrowdkindpriceid(String icrowdkindpriceid) {
        this.icrowdkindpriceid = icrowdkindpriceid;
    }

    public String getIoffersschemeid() {
        return ioffersschemeid;
    }

    public void setIoffersschemeid(String ioffersschemeid) {
        this.ioffersschemeid = ioffersschemeid;
    }

    public String getIscenicid() {
        return iscenicid;
    }

    public void setIscenicid(String iscenicid) {
        this.iscenicid = iscenicid;
    }

    public String getIsh() {
        return ish;
    }

    public void setIsh(String ish) {
        this.ish = ish;
    }

    public String getIsi() {
        return isi;
    }

    public void setIsi(String isi) {
        this.isi = isi;
    }

    public String getItickettypeid() {
        return itickettypeid;
    }

    public void setItickettypeid(String itickettypeid) {
        this.itickettypeid = itickettypeid;
    }

    public String getNumb() {
        return numb;
    }

    public void setNumb(String numb) {
        this.numb = numb;
    }

    public String getOffernum() {
        return offernum;
    }

    public void setOffernum(String offernum) {
        this.offernum = offernum;
    }

    public String getOrderlistid() {
        return orderlistid;
    }

    public void setOrderlistid(String orderlistid) {
        this.orderlistid = orderlistid;
    }

    public String getOrid() {
        return orid;
    }

    public void setOrid(String orid) {
        this.orid = orid;
    }

    public String getPric() {
        return pric;
    }

    public void setPric(String pric) {
        this.pric = pric;
    }

    public String getScenictype() {
        return scenictype;
    }

    public void setScenictype(String scenictype) {
        this.scenictype = scenictype;
    }

    public String getSzcrowdkindname() {
        return szcrowdkindname;
    }

    public void setSzcrowdkindname(String szcrowdkindname) {
        this.szcrowdkindname = szcrowdkindname;
    }

    public String getSztickettypename() {
        return sztickettypename;
    }

    public void setSztickettypename(String sztickettypename) {
        this.sztickettypename = sztickettypename;
    }

    public String getYhamnt() {
        return yhamnt;
    }

    public void setYhamnt(String yhamnt) {
        this.yhamnt = yhamnt;
    }

    public String getYhnumb() {
        return yhnumb;
    }

    public void setYhnumb(String yhnumb) {
        this.yhnumb = yhnumb;
    }


    /**
     * This pair is separate from dtstartdate and dtenddate. Neither pair is filled from the other,
     * so both must be set when both are used.
     */
    private String starttime;
    private String endtime;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, with starttime and endtime last, quoting
        // each value. A null field prints as the text null inside quotes, so amnt "10" with
        // basenum unset gives TorderlistBean{amnt='10', basenum='null', and so on.
        return "TorderlistBean{" +
                "amnt='" + amnt + '\'' +
                ", basenum='" + basenum + '\'' +
                ", dtenddate='" + dtenddate + '\'' +
                ", dtstartdate='" + dtstartdate + '\'' +
                ", hasraft='" + hasraft + '\'' +
                ", icrowdkindid='" + icrowdkindid + '\'' +
                ", icrowdkindpriceid='" + icrowdkindpriceid + '\'' +
                ", ioffersschemeid='" + ioffersschemeid + '\'' +
                ", iscenicid='" + iscenicid + '\'' +
                ", ish='" + ish + '\'' +
                ", isi='" + isi + '\'' +
                ", itickettypeid='" + itickettypeid + '\'' +
                ", numb='" + numb + '\'' +
                ", offernum='" + offernum + '\'' +
                ", orderlistid='" + orderlistid + '\'' +
                ", orid='" + orid + '\'' +
                ", pric='" + pric + '\'' +
                ", scenictype='" + scenictype + '\'' +
                ", szcrowdkindname='" + szcrowdkindname + '\'' +
                ", sztickettypename='" + sztickettypename + '\'' +
                ", yhamnt='" + yhamnt + '\'' +
                ", yhnumb='" + yhnumb + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                '}';
    }
}
