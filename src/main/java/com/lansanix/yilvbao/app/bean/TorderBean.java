/*
 * Holds one order record as String fields covering its state flags, dates, scenic spot, amounts
 * and visitor details. An instance is built either empty, through the no-argument constructor and
 * then setters, or all at once through the 22-argument constructor. That constructor assigns each
 * parameter to the field of the same name, but szaddress and upadder lie outside it and can be
 * filled only through their setters. Nothing is parsed or checked, so amounts, dates and flags
 * stay as text and null remains wherever nothing was supplied.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

/**
 * 订单实体类
 *
 */
public class TorderBean implements Serializable {
    /**
     * Fixed serialization version id, so Java serialization does not compute one from the class
     * shape; adding or removing fields then does not by itself make previously serialized orders
     * unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String szaddress;//景点位置

    public String getSzaddress() {
        return szaddress;
    }

    public void setSzaddress(String szaddress) {
        this.szaddress = szaddress;
    }

    public String getUpadder() {
        return upadder;
    }

    public void setUpadder(String upadder) {
        this.upadder = upadder;
    }

    /**
     * Declared after its accessors, which has no effect on behaviour; it is not taken by either
     * constructor and not printed by toString.
     */
    private String upadder;//可否升级为平台会员
    /**
     * Leaves every field null; used when the fields are filled one by one through setters.
     */
    public  TorderBean(){}
    /**
     * All 22 parameters are Strings, so arguments given in the wrong order still compile and land
     * in the wrong fields; e.g. swapping the mont and zfmont arguments stores the paid amount as
     * the total due. Callers must follow this parameter order exactly.
     */
    public  TorderBean(String canback, // 是否可以退款
                        String canedit, // 是否可以编辑
                        String caneditday, // 可编辑时间天数
                        String canview, // 是否可以点评
                        String ddzt, // 订单状态
                        String dtenddate, // 结束日期
                        String dtstartdate, // 开始日期
                        String iscenicid, // 景点id
                        String ish, // 第一张图片地址
                        String isi, // 第二张图片地址
                        String mont, // 应支付总金额
                        String notea, // 状态说明
                        String orhm, // 手机
                        String orid, // 订单号
                        String ornm, // 游客姓名（逗号拼接）
                        String orph, // 手机（逗号拼接）
                        String orzj, //证件号（逗号拼接）
                        String scenictype, //景点类型
                        String szscenicname, //景点名称
                        String usid, //登录人
                        String yhamnt, // 票价
                        String zfmont // 已支付金额
    ) {
        // Each parameter goes straight into the field of the same name; nulls and empty strings
        // are stored as given, with no defaults applied.
        this.canback = canback;
        this.canedit = canedit;
        this.caneditday = caneditday;
        this.canview = canview;
        this.ddzt = ddzt;
        this.dtenddate = dtenddate;
        this.dtstartdate = dtstartdate;
        this.iscenicid = iscenicid;
        this.ish = ish;
        this.isi = isi;
        this.mont = mont;
        this.notea = notea;
        this.orhm = orhm;
        this.orid = orid;
        this.ornm = ornm;
        this.orph = orph;
        this.orzj = orzj;
        this.scenictype = scenictype;
        this.szscenicname = szscenicname;
        this.usid = usid;
        this.yhamnt = yhamnt;
        this.zfmont = zfmont;
    }

    private String canback; // 是否可以退款
    private String canedit; // 是否可以编辑
    private String caneditday; // 可编辑时间天数
    private String canview; // 是否可以点评
    private String ddzt; // 订单状态
    private String dtenddate; // 结束日期
    private String dtstartdate; // 开始日期
    private String iscenicid; // 景点id
    private String ish; // 第一张图片地址
    private String isi; // 第二张图片地址
    /**
     * The amounts mont, yhamnt and zfmont are text; any sum or comparison, such as zfmont against
     * mont, needs parsing and a null check in the caller.
     */
    private String mont; // 应支付总金额
    private String notea; // 状态说明
    private String orhm; // 手机
    private String orid; // 订单号
    /**
     * According to their comments, ornm, orph and orzj each pack several values into one
     * comma-joined String; splitting them apart is left to the caller.
     */
    private String ornm; // 游客姓名（逗号拼接）
    private String orph; // 手机（逗号拼接）
    private String orzj; //证件号（逗号拼接）
    private String scenictype; //景点类型
    private String szscenicname; //景点名称
    private String usid; //登录人
    private String yhamnt; // 票价
    private String zfmont; // 已支付金额

    public String getCanback() {
        return canback;
    }
    public void setCanback(String canback) {
        this.canback = canback;
    }
    public String getCanedit() {
        return canedit;
    }
    public void setCanedit(String canedit) {
        this.canedit = canedit;
    }
    public String getCaneditday() {
        return caneditday;
    }
    public void setCaneditday(String caneditday) {
        this.caneditday = caneditday;
    }
    public String getCanview() {
        return canview;
    }
    public void setCanview(String canview) {
        this.canview = canview;
    }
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
    public String getOrzj() {
        return orzj;
    }
    public void setOrzj(String orzj) {
        this.orzj = orzj;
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
    public String getZfmont() {
        return zfmont;
    }
    public void setZfmont(String zfmont) {
        this.zfmont = zfmont;
    }
    /**
     * Prints the 22 constructor fields in declaration order and leaves out szaddress and upadder,
     * so those two never appear in this text.
     */
    @Override
    public String toString() {
        return "TorderBean [canback=" + canback + ", canedit=" + canedit
                + ", caneditday=" + caneditday + ", canview=" + canview
                + ", ddzt=" + ddzt + ", dtenddate=" + dtenddate
                + ", dtstartdate=" + dtstartdate + ", iscenicid=" + iscenicid
                + ", ish=" + ish + ", isi=" + isi + ", mont=" + mont
                + ", notea=" + notea + ", orhm=" + orhm + ", orid=" + orid
                + ", ornm=" + ornm + ", orph=" + orph + ", orzj=" + orzj
                + ", scenictype=" + scenictype + ", szscenicname="
                + szscenicname + ", usid=" + usid + ", yhamnt=" + yhamnt
                + ", zfmont=" + zfmont + "]";
    }

}
