/*
 * Models an order submission as a tree: top-level login and message fields, one ObjectBean holding
 * the buyer and order details, and a list of NodesBean entries. Unlike in SubmitSpecailResultBean,
 * the nested types here are static, so ObjectBean and NodesBean can be created on their own with
 * new. None of the three types is Serializable or defines a constructor or toString. Each has only
 * the implicit no-argument constructor, so every reference field starts null, and ObjectBean's
 * isSync and mont start at false and 0 until a setter runs.
 */
package com.lansanix.yilvbao.app.bean;

import java.util.List;

public class SubmitTravelCardOrder {

    private String logonstatus;
    private String msgtp;

    private ObjectBean object;
    private String pwd;
    private String usid;

    /**
     * Declared as the List interface, so any List implementation can be set; the list passed in is
     * stored, not copied.
     */
    private List<NodesBean> nodes;

    public String getLogonstatus() {
        return logonstatus;
    }

    public void setLogonstatus(String logonstatus) {
        this.logonstatus = logonstatus;
    }

    public String getMsgtp() {
        return msgtp;
    }

    public void setMsgtp(String msgtp) {
        this.msgtp = msgtp;
    }

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getUsid() {
        return usid;
    }

    public void setUsid(String usid) {
        this.usid = usid;
    }

    public List<NodesBean> getNodes() {
        return nodes;
    }

    public void setNodes(List<NodesBean> nodes) {
        this.nodes = nodes;
    }

    /**
     * Static, so it needs no enclosing SubmitTravelCardOrder and can be built directly with new
     * SubmitTravelCardOrder.ObjectBean().
     */
    public static class ObjectBean {
        private String cardNumber;
        private String cardno;
        private String casher;
        private String holdername;
        /**
         * A primitive boolean, unlike the String isSync in SubmitSpecailResultBean.Contact, so it
         * can never be null and reads false when unset.
         */
        private boolean isSync;
        /**
         * A primitive int, so an amount with a fraction such as 235.0 cannot be held here without
         * conversion, and an unset value reads 0 rather than null.
         */
        private int mont;
        private String orzj;
        private String providerid;
        private String state;
        private String telphone;
        private String zforid;

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getCardno() {
            return cardno;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
        }

        public String getCasher() {
            return casher;
        }

        public void setCasher(String casher) {
            this.casher = casher;
        }

        public String getHoldername() {
            return holdername;
        }

        public void setHoldername(String holdername) {
            this.holdername = holdername;
        }

        /**
         * Named isIsSync because the field is isSync and a boolean getter takes the is prefix;
         * JavaBeans introspection maps this getter and setIsSync to a property called isSync.
         */
        public boolean isIsSync() {
            return isSync;
        }

        public void setIsSync(boolean isSync) {
            this.isSync = isSync;
        }

        public int getMont() {
            return mont;
        }

        public void setMont(int mont) {
            this.mont = mont;
        }

        public String getOrzj() {
            return orzj;
        }

        public void setOrzj(String orzj) {
            this.orzj = orzj;
        }

        public String getProviderid() {
            return providerid;
        }

        public void setProviderid(String providerid) {
            this.providerid = providerid;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getZforid() {
            return zforid;
        }

        public void setZforid(String zforid) {
            this.zforid = zforid;
        }
    }

    /**
     * Static like ObjectBean. Compared with SubmitSpecailResultBean.Nodes it adds
     * icrowdkindpriceid, mactualsaleprice and sztickettypename and lacks rzdate and tddate; all
     * its fields, price and num included, are strings.
     */
    public static class NodesBean {
        private String icrowdkindid;
        private String icrowdkindpriceid;
        private String iscenicid;
        private String itickettypeid;
        private String mactualsaleprice;
        private String num;
        private String playtime;
        private String sztickettypename;
        private String ticketbook;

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

        public String getMactualsaleprice() {
            return mactualsaleprice;
        }

        public void setMactualsaleprice(String mactualsaleprice) {
            this.mactualsaleprice = mactualsaleprice;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPlaytime() {
            return playtime;
        }

        public void setPlaytime(String playtime) {
            this.playtime = playtime;
        }

        public String getSztickettypename() {
            return sztickettypename;
        }

        public void setSztickettypename(String sztickettypename) {
            this.sztickettypename = sztickettypename;
        }

        public String getTicketbook() {
            return ticketbook;
        }

        public void setTicketbook(String ticketbook) {
            this.ticketbook = ticketbook;
        }
    }
}
