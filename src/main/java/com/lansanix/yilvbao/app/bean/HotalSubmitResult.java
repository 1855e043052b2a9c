/*
 * Groups the string fields, the list of Nodes entries and the single Contact object of one result,
 * all Serializable. Contact and Nodes are non-static inner classes, so each instance is tied to an
 * enclosing HotalSubmitResult, and serializing either one also writes that enclosing object. The
 * outer toString relies on ArrayList.toString and Contact.toString, and ArrayList.toString calls
 * Nodes.toString for each element. No method validates input; every field stays null until set
 * through a constructor or setter.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HotalSubmitResult implements Serializable {
    /**
     * Each of the three classes carries its own fixed UID of 1L.
     */
    private static final long serialVersionUID = 1L;
    private String logonstatus;
    private String msgtp;
    private String orid;
    private String pwd;
    private String username;
    private String usid;

    /**
     * Declared as ArrayList rather than List, so callers must supply that concrete type; ArrayList
     * is Serializable, which keeps the field serializable when its elements are.
     */
    private ArrayList<Nodes> nodes;
    /**
     * Named object but typed as Contact; it is null until set, and toString then prints it as
     * null.
     */
    private Contact object;
    private String payUrl;

    public HotalSubmitResult() {
        super();
    }

    /**
     * Copies the nine arguments in declaration order; the list and the Contact are kept by
     * reference, so later edits made through the caller's references are visible here.
     */
    public HotalSubmitResult(String logonstatus, String msgtp, String orid,
                             String pwd, String username, String usid,
                             ArrayList<Nodes> nodes, Contact object, String payUrl) {
        super();
        this.logonstatus = logonstatus;
        this.msgtp = msgtp;
        this.orid = orid;
        this.pwd = pwd;
        this.username = username;
        this.usid = usid;
        this.nodes = nodes;
        this.object = object;
        this.payUrl = payUrl;
    }

    /**
     * Example output with only orid "1" set: "HotalSubmitResult{logonstatus='null', msgtp='null',
     * orid='1', ...}"; string fields are single-quoted, while nodes and object use their own
     * toString without quotes.
     */
    @Override
    public String toString() {
        return "HotalSubmitResult{" +
                "logonstatus='" + logonstatus + '\'' +
                ", msgtp='" + msgtp + '\'' +
                ", orid='" + orid + '\'' +
                ", pwd='" + pwd + '\'' +
                ", username='" + username + '\'' +
                ", usid='" + usid + '\'' +
                ", nodes=" + nodes +
                ", object=" + object +
                ", payUrl='" + payUrl + '\'' +
                '}';
    }

    /**
     * Inner, not static: create it with an enclosing instance, e.g. result.new Contact(), and a
     * serialized Contact brings that enclosing result along.
     */
    public class Contact implements Serializable {
        private static final long serialVersionUID = 1L;
        private String cardno;
        private String cyuser;
        private String holdername;
        /**
         * isSync is a String, not a boolean, so its accessors are getIsSync and setIsSync, and
         * callers compare its text.
         */
        private String isSync;
        private String mont;
        private String orzj;
        private String printpwd;
        private String providerid;
        private String seq;
        private String state;
        private String telphone;
        private String ticketbook;
        private String zforid;

        /**
         * Leaves all thirteen fields null.
         */
        public Contact() {
            super();
        }

        /**
         * Arguments follow alphabetical order from cardno to zforid, matching the field order; all
         * thirteen are Strings, so the compiler cannot catch swapped values such as telphone and
         * ticketbook.
         */
        public Contact(String cardno, String cyuser, String holdername,
                       String isSync, String mont, String orzj, String printpwd,
                       String providerid, String seq, String state,
                       String telphone, String ticketbook, String zforid) {
            super();
            this.cardno = cardno;
            this.cyuser = cyuser;
            this.holdername = holdername;
            this.isSync = isSync;
            this.mont = mont;
            this.orzj = orzj;
            this.printpwd = printpwd;
            this.providerid = providerid;
            this.seq = seq;
            this.state = state;
            this.telphone = telphone;
            this.ticketbook = ticketbook;
            this.zforid = zforid;
        }

        public String getCardno() {
            return cardno;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
        }

        public String getCyuser() {
            return cyuser;
        }

        public void setCyuser(String cyuser) {
            this.cyuser = cyuser;
        }

        public String getHoldername() {
            return holdername;
        }

        public void setHoldername(String holdername) {
            this.holdername = holdername;
        }

        public String getIsSync() {
            return isSync;
        }

        public void setIsSync(String isSync) {
            this.isSync = isSync;
        }

        public String getMont() {
            return mont;
        }

        public void setMont(String mont) {
            this.mont = mont;
        }

        public String getOrzj() {
            return orzj;
        }

        public void setOrzj(String orzj) {
            this.orzj = orzj;
        }

        public String getPrintpwd() {
            return printpwd;
        }

        public void setPrintpwd(String printpwd) {
            this.printpwd = printpwd;
        }

        public String getProviderid() {
            return providerid;
        }

        public void setProviderid(String providerid) {
            this.providerid = providerid;
        }

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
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

        public String getTicketbook() {
            return ticketbook;
        }

        public void setTicketbook(String ticketbook) {
            this.ticketbook = ticketbook;
        }

        public String getZforid() {
            return zforid;
        }

        public void setZforid(String zforid) {
            this.zforid = zforid;
        }

        /**
         * Lists all thirteen fields unquoted, in declaration order; this is the text that appears
         * after object= in the outer summary.
         */
        @Override
        public String toString() {
            return "Contact [cardno=" + cardno + ", cyuser=" + cyuser
                    + ", holdername=" + holdername + ", isSync=" + isSync
                    + ", mont=" + mont + ", orzj=" + orzj + ", printpwd="
                    + printpwd + ", providerid=" + providerid + ", seq=" + seq
                    + ", state=" + state + ", telphone=" + telphone
                    + ", ticketbook=" + ticketbook + ", zforid=" + zforid + "]";
        }

    }

    /**
     * Also a non-static inner class; each list element needs an enclosing HotalSubmitResult, e.g.
     * result.new Nodes(), and that instance is serialized with it.
     */
    public class Nodes implements Serializable {

        private static final long serialVersionUID = 1L;
        private String icrowdkindid;
        private String iscenicid;
        private String itickettypeid;
        /**
         * num, rzdate and tddate are kept as raw strings with no parsing or range check.
         */
        private String num;
        private String rzdate;
        private String tddate;

        public Nodes() {
            super();
        }

        /**
         * Arguments map in declaration order: icrowdkindid, iscenicid, itickettypeid, num, rzdate,
         * tddate.
         */
        public Nodes(String icrowdkindid, String iscenicid,
                     String itickettypeid, String num, String rzdate, String tddate) {
            super();
            this.icrowdkindid = icrowdkindid;
            this.iscenicid = iscenicid;
            this.itickettypeid = itickettypeid;
            this.num = num;
            this.rzdate = rzdate;
            this.tddate = tddate;
        }

        public String getIcrowdkindid() {
            return icrowdkindid;
        }

        public void setIcrowdkindid(String icrowdkindid) {
            this.icrowdkindid = icrowdkindid;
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

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getRzdate() {
            return rzdate;
        }

        public void setRzdate(String rzdate) {
            this.rzdate = rzdate;
        }

        public String getTddate() {
            return tddate;
        }

        public void setTddate(String tddate) {
            this.tddate = tddate;
        }

        /**
         * Produces one element of the outer nodes list text, e.g. "[Nodes [icrowdkindid=1, ...],
         * Nodes [...]]" when the list has two elements.
         */
        @Override
        public String toString() {
            return "Nodes [icrowdkindid=" + icrowdkindid + ", iscenicid="
                    + iscenicid + ", itickettypeid=" + itickettypeid + ", num="
                    + num + ", rzdate=" + rzdate + ", tddate=" + tddate + "]";
        }

    }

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

    public String getOrid() {
        return orid;
    }

    public void setOrid(String orid) {
        this.orid = orid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsid() {
        return usid;
    }

    public void setUsid(String usid) {
        this.usid = usid;
    }

    /**
     * Returns the stored list itself, so adding to it changes this result directly.
     */
    public ArrayList<Nodes> getNodes() {
        return nodes;
    }

    /**
     * Replaces the reference; passing null makes toString print nodes=null.
     */
    public void setNodes(ArrayList<Nodes> nodes) {
        this.nodes = nodes;
    }

    public Contact getObject() {
        return object;
    }

    /**
     * The Contact passed in may belong to a different enclosing HotalSubmitResult than this one;
     * serialization then writes that other instance too.
     */
    public void setObject(Contact object) {
        this.object = object;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }


}
