/*
 * Holds a submission result as six Strings, a list of Nodes entries and one Contact, with both
 * nested types defined here as inner classes. Its shape mirrors HotelSubmitBean, but the nested
 * types are unrelated to HotelNodesBean and HolderInfoBean, so data moves between them only by
 * copying each field. Nodes also has no playtime. Every field, outer and nested, is a plain String
 * or a reference stored by its constructor or setter without checks or copies.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelSubmitResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Scalar fields here, in Nodes and in Contact are declared in alphabetical order, and each
	 * constructor takes them in that order, with nodes and object last in the outer one.
	 */
	private String logonstatus;
	private String msgtp;
	private String orid;
	private String pwd;
	private String username;
	private String usid;

	/**
	 * Stored as given: null until set, and an empty list is kept as empty rather than replaced.
	 */
	private ArrayList<Nodes> nodes;

	private Contact object;

	/**
	 * Eight positional parameters, six of them Strings, so a misplaced argument among those six
	 * compiles without error.
	 */
	public HotelSubmitResult(String logonstatus, String msgtp, String orid,
			String pwd, String username, String usid, ArrayList<Nodes> nodes,
			Contact object) {
		super();
		this.logonstatus = logonstatus;
		this.msgtp = msgtp;
		this.orid = orid;
		this.pwd = pwd;
		this.username = username;
		this.usid = usid;
		this.nodes = nodes;
		this.object = object;
	}

	public HotelSubmitResult() {
		super();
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

	public ArrayList<Nodes> getNodes() {
		return nodes;
	}

	public void setNodes(ArrayList<Nodes> nodes) {
		this.nodes = nodes;
	}

	public Contact getObject() {
		return object;
	}

	public void setObject(Contact object) {
		this.object = object;
	}

	@Override
	public String toString() {
		return "HotalSubmitResult [logonstatus=" + logonstatus + ", msgtp="
				+ msgtp + ", orid=" + orid + ", pwd=" + pwd + ", username="
				+ username + ", usid=" + usid + ", nodes=" + nodes
				+ ", object=" + object + "]";
	}

	/**
	 * Non-static inner class: every Nodes keeps a hidden reference to an enclosing
	 * HotelSubmitResult and is created as result.new Nodes(...). Serializing a Nodes also
	 * serializes that enclosing result, including its other nodes and its Contact.
	 */
	public class Nodes implements Serializable {
		private static final long serialVersionUID = 1L;
		private String icrowdkindid;
		private String iscenicid;
		private String itickettypeid;
		private String num;
		private String rzdate;
		private String tddate;

		/**
		 * Argument order is icrowdkindid, iscenicid, itickettypeid, num, rzdate, tddate.
		 * HotelNodesBean's constructor starts with iscenicid instead and adds playtime after
		 * itickettypeid, so positional copies between the two must be reordered.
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

		public Nodes() {
			super();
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

		@Override
		public String toString() {
			return "Nodes [icrowdkindid=" + icrowdkindid + ", iscenicid="
					+ iscenicid + ", itickettypeid=" + itickettypeid + ", num="
					+ num + ", rzdate=" + rzdate + ", tddate=" + tddate + "]";
		}

	}

	/**
	 * Also a non-static inner class, so it is built with result.new Contact(...) and carries and
	 * serializes its enclosing HotelSubmitResult.
	 */
	public class Contact implements Serializable {
		private static final long serialVersionUID = 1L;
		private String cardno;
		private String cyuser;
		private String holdername;
		/**
		 * isSync is a String, not a boolean, so its values are compared as text, and its getter is
		 * getIsSync rather than isSync.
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
		 * Thirteen String parameters taken by position in field declaration order; any two can be
		 * swapped without a compile error.
		 */
		public Contact(String cardno, String cyuser, String holdername,
				String isSync, String mont, String orzj, String printpwd,
				String providerid, String seq, String state, String telphone,
				String ticketbook, String zforid) {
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

		public Contact() {
			super();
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
}
