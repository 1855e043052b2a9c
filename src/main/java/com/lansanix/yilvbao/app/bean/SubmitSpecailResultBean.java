/*
 * Carries a submitted order record with several parts: login fields (logonstatus, username, pwd,
 * usid), the msgtp and orid values, a list of Nodes entries for tickets, and one Contact for the
 * contact person. It is a passive holder: the constructor or the setters store values and the
 * getters hand them back unchanged. No field is checked or converted, so quantities and totals
 * such as num and orzj remain strings. Contact and Nodes are inner classes, so each of their
 * instances belongs to an enclosing SubmitSpecailResultBean. All three types are Serializable,
 * with serialVersionUID fixed at 1.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No field has a default value, so a bean made with the no-argument constructor returns null from
 * every getter until the matching setter runs.
 */
public class SubmitSpecailResultBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String logonstatus;//登陆状态
	private String msgtp;//接口ID
	private String orid;//订单ID
	private String pwd;//登陆密码
	private String username;//登录用户名
	private String usid;//用户id
	/**
	 * Stored by reference as given. A null list means no entries were set, so callers iterating it
	 * must check for null first.
	 */
	private ArrayList<Nodes> nodes;//门票日期信息
	private Contact object;//联系人信息
	public SubmitSpecailResultBean() {
		super();
	}
	/**
	 * Arguments follow field declaration order, with nodes and object last; each is assigned as
	 * is, and nulls are accepted.
	 */
	public SubmitSpecailResultBean(String logonstatus, String msgtp,
			String orid, String pwd, String username, String usid,
			ArrayList<Nodes> nodes, Contact object) {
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
	/**
	 * Concatenates every field. nodes prints as a bracketed list of each Nodes toString, and
	 * object prints through Contact.toString, so the output nests, e.g. nodes=[Nodes
	 * [icrowdkindid=..., ...]], object=Contact [cardno=..., ...].
	 */
	@Override
	public String toString() {
		return "SubmitSpecailResultBean [logonstatus=" + logonstatus
				+ ", msgtp=" + msgtp + ", orid=" + orid + ", pwd=" + pwd
				+ ", username=" + username + ", usid=" + usid + ", nodes="
				+ nodes + ", object=" + object + "]";
	}
	
	/**
	 * 联系人信息
	 */
	public class Contact implements Serializable{
		/**
		 * Contact is an inner class, so it is created as result.new Contact(...), and serializing
		 * one also writes its enclosing bean.
		 */
		private static final long serialVersionUID = 1L;
		private String cardno;//身份证 ,证件号
		private String cyuser;
		private String holdername;
		private String isSync;
		private String mont;
		/**
		 * Kept as text: a caller needing a number must parse it, and a null or non-numeric value
		 * is not rejected here.
		 */
		private String orzj;//订单总价
		private String printpwd;
		private String providerid;//供应商id
		private String seq;
		private String state;
		private String telphone;//手机号
		private String zforid;
		public Contact() {
			super();
		}
		/**
		 * Takes twelve String parameters in field order, cardno first and zforid last. Because
		 * every parameter is a String, swapping two of them still compiles, so call sites must
		 * keep exactly this order.
		 */
		public Contact(String cardno,String cyuser, String holdername, String isSync,
				String mont, String orzj, String printpwd, String providerid,
				String seq, String state, String telphone, String zforid) {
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
		public String getZforid() {
			return zforid;
		}
		public void setZforid(String zforid) {
			this.zforid = zforid;
		}
		/**
		 * Prints all twelve fields in declaration order, with unset ones shown as "null".
		 */
		@Override
		public String toString() {
			return "Contact [cardno=" + cardno + ", cyuser=" + cyuser
					+ ", holdername=" + holdername + ", isSync=" + isSync
					+ ", mont=" + mont + ", orzj=" + orzj + ", printpwd="
					+ printpwd + ", providerid=" + providerid + ", seq=" + seq
					+ ", state=" + state + ", telphone=" + telphone
					+ ", zforid=" + zforid + "]";
		}
		
	}
	
	/**
	 * 门票日期信息  nodes
	 */
	public class Nodes implements Serializable{
		/**
		 * Nodes is also an inner class, so every entry is created through, and serialized together
		 * with, an enclosing SubmitSpecailResultBean.
		 */
		private static final long serialVersionUID = 1L;
		private String icrowdkindid;
		private String iscenicid;
		private String itickettypeid;
		/**
		 * Held as a string: a value such as "2" must be parsed before any arithmetic, and nothing
		 * here stops zero, negative or non-numeric text.
		 */
		private String num;//购买数量
		private String playtime;//游玩时间
		private String rzdate;
		private String tddate;
		private String ticketbook;//注意事项
		public Nodes() {
			super();
		}
		/**
		 * Takes eight String parameters in field order, so the compiler cannot catch arguments
		 * passed in the wrong order.
		 */
		public Nodes(String icrowdkindid, String iscenicid, String itickettypeid,
				String num, String playtime, String rzdate, String tddate,
				String ticketbook) {
			super();
			this.icrowdkindid = icrowdkindid;
			this.iscenicid = iscenicid;
			this.itickettypeid = itickettypeid;
			this.num = num;
			this.playtime = playtime;
			this.rzdate = rzdate;
			this.tddate = tddate;
			this.ticketbook = ticketbook;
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
		public String getPlaytime() {
			return playtime;
		}
		public void setPlaytime(String playtime) {
			this.playtime = playtime;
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
		public String getTicketbook() {
			return ticketbook;
		}
		public void setTicketbook(String ticketbook) {
			this.ticketbook = ticketbook;
		}
		@Override
		public String toString() {
			return "Nodes [icrowdkindid=" + icrowdkindid + ", iscenicid="
					+ iscenicid + ", itickettypeid=" + itickettypeid + ", num="
					+ num + ", playtime=" + playtime + ", rzdate=" + rzdate
					+ ", tddate=" + tddate + ", ticketbook=" + ticketbook + "]";
		}
		
	}
	
}
