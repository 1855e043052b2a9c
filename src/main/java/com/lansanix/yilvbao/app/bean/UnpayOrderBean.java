/*
 * Holds one order record as 42 String fields, each with a plain getter and setter, plus two
 * constructors and a toString that prints the fields as name='value' pairs. Nothing is parsed,
 * checked or derived: every value is stored and returned as the exact String given, null included.
 * An instance is filled in one of two ways: the no-arg constructor followed by setters, or the
 * 38-argument constructor, which leaves four fields for setters to fill afterwards. The class
 * implements Serializable, and since every field is a String, an instance can be written whole
 * with Java object serialization.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

/**
 * Description : 待付款订单型实体
 */

public class UnpayOrderBean implements Serializable {

    /**
     * Fixed at 1L, so Java serialization keeps reading older streams after fields are added or
     * removed. Fields missing from the stream come back null, and stream fields no longer declared
     * are skipped.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Filled only through setSzaddress. The long constructor never sets it and toString does not
     * print it, so a logged instance never shows this value.
     */
    private String szaddress;
    /**
     * Fields and accessors are interleaved in no fixed order. Java lets a method use a field
     * declared further down, so moving declarations has no effect.
     */
    public String getImgurl() {
        return imgurl;
    }

    /**
     * Every setter stores its argument as given, with no trimming or null check, and every getter
     * returns that same reference. Since String is immutable, callers cannot change the stored
     * value through it.
     */
    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    private String imgurl;
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
    public String getPeriodenddate() {
        return periodenddate;
    }


    public void setPeriodenddate(String periodenddate) {
        this.periodenddate = periodenddate;
    }

    public String getPeriodstartdate() {
        return periodstartdate;
    }

    public void setPeriodstartdate(String periodstartdate) {
        this.periodstartdate = periodstartdate;
    }
    /**
     * Both period values are plain strings; nothing here checks their format or that the start
     * comes before the end.
     */
    private String periodenddate;
    private String periodstartdate;
    public String getSzaddress() {
        return szaddress;
    }

    public void setSzaddress(String szaddress) {
        this.szaddress = szaddress;
    }
    private String refundddzt;

    public String getRefundddzt() {
        return refundddzt;
    }


    public void setRefundddzt(String refundddzt) {
        this.refundddzt = refundddzt;
    }

    public String getUpadder() {
        return upadder;
    }

    public void setUpadder(String upadder) {
        this.upadder = upadder;
    }

    private String upadder;



    public String getSztickettypename() {
        return sztickettypename;
    }

    public void setSztickettypename(String sztickettypename) {
        this.sztickettypename = sztickettypename;
    }

    public String getSzcrowdkindname() {
        return szcrowdkindname;
    }

    public void setSzcrowdkindname(String szcrowdkindname) {
        this.szcrowdkindname = szcrowdkindname;
    }

    public String getUpfilename() {
        return upfilename;
    }

    public void setUpfilename(String upfilename) {
        this.upfilename = upfilename;
    }

    private String sztickettypename;
    private String szcrowdkindname;
    private String upfilename;



    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
    /**
     * payUrl, pric and merchantId are not parameters of the long constructor, so after that
     * constructor they stay null until their setters run.
     */
    private String payUrl;

    public String getPric() {
        return pric;
    }

    public void setPric(String pric) {
        this.pric = pric;
    }

    /**
     * Stored as text like every field here. A caller needing a number must parse it and handle
     * null or non-numeric text itself.
     */
    private String pric;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    private String merchantId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;


    /**
     * Leaves all 42 fields null; the object is then filled by calling setters one at a time.
     */
    public UnpayOrderBean() {

    }
    /**
     * Takes 38 Strings by position and copies each into the field of the same name. Every
     * parameter has the same type, so swapping two arguments still compiles and silently stores
     * values in the wrong fields; callers must follow this order exactly. szaddress, payUrl, pric
     * and merchantId are not parameters and remain null.
     */
    public UnpayOrderBean(String ddzt, String dtenddate,
                          String dtstartdate, String iregionalid, String isallcp,
                          String iscenicid, String isjfjf, String mont, String notea,
                          String orda, String orfl, String orhm, String orid,
                          String ornm, String orph, String orti, String orzj, String pmva,
                          String scenictype, String szscenicname, String usid,
                          String yhamnt, String zf, String zfmont, String productType,
                          String ordersource, String notee,String num,String name,String sztickettypename,String szcrowdkindname,String upfilename,String upadder,String refundddzt,String periodenddate,String periodstartdate,String username,String imgurl) {
        this.ddzt = ddzt;
        this.dtenddate = dtenddate;
        this.dtstartdate = dtstartdate;
        this.iregionalid = iregionalid;
        this.isallcp = isallcp;
        this.iscenicid = iscenicid;
        this.isjfjf = isjfjf;
        this.mont = mont;
        this.notea = notea;
        this.orda = orda;
        this.orfl = orfl;
        this.orhm = orhm;
        this.orid = orid;
        this.ornm = ornm;
        this.orph = orph;
        this.orti = orti;
        this.orzj = orzj;
        this.pmva = pmva;
        this.scenictype = scenictype;
        this.szscenicname = szscenicname;
        this.usid = usid;
        this.yhamnt = yhamnt;
        this.zf = zf;
        this.zfmont = zfmont;
        // The one assignment where the names differ: parameter productType goes into field
        // producttype, which getProductType and setProductType also use.
        this.producttype = productType;
        this.ordersource = ordersource;
        this.notee = notee;
        this.num = num;
        this.name = name;
        this.sztickettypename=sztickettypename;
        this.szcrowdkindname=szcrowdkindname;
        this.upfilename=upfilename;
        this.upadder=upadder;
        this.refundddzt=refundddzt;
        this.periodenddate=periodenddate;
        this.periodstartdate=periodstartdate;
        this.username=username;
        this.imgurl=imgurl;
    }

    /**
     * Declared on its own, apart from the shared declaration below, but treated like the rest: the
     * long constructor sets it and toString prints it first.
     */
    private String ddzt;

    public String getDdzt() {
        return ddzt;
    }

    public void setDdzt(String ddzt) {
        this.ddzt = ddzt;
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

    public String getIregionalid() {
        return iregionalid;
    }

    public void setIregionalid(String iregionalid) {
        this.iregionalid = iregionalid;
    }

    public String getIsallcp() {
        return isallcp;
    }

    public void setIsallcp(String isallcp) {
        this.isallcp = isallcp;
    }

    public String getIscenicid() {
        return iscenicid;
    }

    public void setIscenicid(String iscenicid) {
        this.iscenicid = iscenicid;
    }

    public String getIsjfjf() {
        return isjfjf;
    }

    public void setIsjfjf(String isjfjf) {
        this.isjfjf = isjfjf;
    }

    public String getMont() {
        return mont;
    }

    public void setMont(String mont) {
        this.mont = mont;
    }

    public String getNotea() {
        return notea;
    }

    public void setNotea(String notea) {
        this.notea = notea;
    }

    public String getOrda() {
        return orda;
    }

    public void setOrda(String orda) {
        this.orda = orda;
    }

    public String getOrfl() {
        return orfl;
    }

    public void setOrfl(String orfl) {
        this.orfl = orfl;
    }

    public String getOrhm() {
        return orhm;
    }

    public void setOrhm(String orhm) {
        this.orhm = orhm;
    }

    public String getOrid() {
        return orid;
    }

    public void setOrid(String orid) {
        this.orid = orid;
    }

    public String getOrnm() {
        return ornm;
    }

    public void setOrnm(String ornm) {
        this.ornm = ornm;
    }

    public String getOrph() {
        return orph;
    }

    public void setOrph(String orph) {
        this.orph = orph;
    }

    public String getOrti() {
        return orti;
    }

    public void setOrti(String orti) {
        this.orti = orti;
    }

    public String getOrzj() {
        return orzj;
    }

    public void setOrzj(String orzj) {
        this.orzj = orzj;
    }

    public String getPmva() {
        return pmva;
    }

    public void setPmva(String pmva) {
        this.pmva = pmva;
    }

    public String getScenictype() {
        return scenictype;
    }

    public void setScenictype(String scenictype) {
        this.scenictype = scenictype;
    }

    public String getSzscenicname() {
        return szscenicname;
    }

    public void setSzscenicname(String szscenicname) {
        this.szscenicname = szscenicname;
    }

    public String getUsid() {
        return usid;
    }

    public void setUsid(String usid) {
        this.usid = usid;
    }

    public String getYhamnt() {
        return yhamnt;
    }

    public void setYhamnt(String yhamnt) {
        this.yhamnt = yhamnt;
    }

    public String getZf() {
        return zf;
    }

    public void setZf(String zf) {
        this.zf = zf;
    }

    public String getZfmont() {
        return zfmont;
    }

    public void setZfmont(String zfmont) {
        this.zfmont = zfmont;
    }

    /**
     * The accessor name is camel-cased while the field is all lower case. Code that reads fields
     * by name sees producttype, and code that uses bean properties sees productType.
     */
    public String getProductType() {
        return producttype;
    }

    public void setProductType(String productType) {
        this.producttype = productType;
    }

    public String getOrdersource() {
        return ordersource;
    }

    public void setOrdersource(String ordersource) {
        this.ordersource = ordersource;
    }

    public String getNotee() {
        return notee;
    }

    public void setNotee(String notee) {
        this.notee = notee;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * 27 fields share one private String declaration. Adding a field anywhere in the class means
     * extending the long constructor and toString by hand, since neither is built from the field
     * list.
     */
    private String dtenddate,
            dtstartdate,
            iregionalid,
            isallcp,
            iscenicid,
            isjfjf,
            mont,
            notea,
            orda,
            orfl,
            orhm,
            orid,
            ornm,
            orph,
            orti,
            orzj,
            pmva,
            scenictype,
            szscenicname,
            usid,
            yhamnt,
            zf,
            zfmont,
            producttype,
            ordersource,
            notee,
            num;


    /**
     * Prints the fields in a fixed order: ddzt, then the shared group, then name, merchantId, pric
     * and payUrl, then sztickettypename through imgurl. szaddress is not included.
     */
    @Override
    public String toString() {
        // Concatenation turns a null field into the text null, so the output cannot tell an unset
        // field from one holding the string null. For example, new UnpayOrderBean() followed by
        // setName("A") prints UnpayOrderBean{ddzt='null', dtenddate='null', ... name='A',
        // merchantId='null', ...}.
        return "UnpayOrderBean{" +
                "ddzt='" + ddzt + '\'' +
                ", dtenddate='" + dtenddate + '\'' +
                ", dtstartdate='" + dtstartdate + '\'' +
                ", iregionalid='" + iregionalid + '\'' +
                ", isallcp='" + isallcp + '\'' +
                ", iscenicid='" + iscenicid + '\'' +
                ", isjfjf='" + isjfjf + '\'' +
                ", mont='" + mont + '\'' +
                ", notea='" + notea + '\'' +
                ", orda='" + orda + '\'' +
                ", orfl='" + orfl + '\'' +
                ", orhm='" + orhm + '\'' +
                ", orid='" + orid + '\'' +
                ", ornm='" + ornm + '\'' +
                ", orph='" + orph + '\'' +
                ", orti='" + orti + '\'' +
                ", orzj='" + orzj + '\'' +
                ", pmva='" + pmva + '\'' +
                ", scenictype='" + scenictype + '\'' +
                ", szscenicname='" + szscenicname + '\'' +
                ", usid='" + usid + '\'' +
                ", yhamnt='" + yhamnt + '\'' +
                ", zf='" + zf + '\'' +
                ", zfmont='" + zfmont + '\'' +
                ", producttype='" + producttype + '\'' +
                ", ordersource='" + ordersource + '\'' +
                ", notee='" + notee + '\'' +
                ", num='" + num + '\'' +
                ", name='" + name + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", pric='" + pric + '\'' +
                ", payUrl='" + payUrl + '\'' +
                ", sztickettypename='"+sztickettypename+'\''+
                ", szcrowdkindname='"+szcrowdkindname+'\''+
                ", upfilename='"+upfilename+'\''+
                ", upadder='"+upadder+'\''+
                ", refundddzt='"+refundddzt+'\''+
                ", periodenddate='"+periodenddate+'\''+
                ", periodstartdate='"+periodstartdate+'\''+
                ", username='"+username+'\''+
                ", imgurl='"+imgurl+'\''+
                '}';
    }
}
