/*
 * Holds a reply made of msgtp, orid, an OrdDetial object, a list of Nodes entries and a payUrl,
 * all strings kept as received; most fields are public and also have accessors. The sample above
 * msgtp shows the mapping. Its object keys fill isSync, mont, state and zforid. cardno,
 * holdername, orzj, providerid and telphone stay null, as do nodes and payUrl, because the sample
 * has no such keys.
 */
package com.lansanix.yilvbao.app.bean;

import java.util.List;

/**
 * Overrides BaseBean's msgtp and object accessors so that they use the fields declared here; code
 * holding a BaseBean reference reaches them through dynamic dispatch.
 */
public class SumitResultBean extends BaseBean {
	//"{"msgtp":"724","object":{"isSync":"0","mont":"235.0","state":"1","zforid":"22574"},"orid":"788855"}",
	public String msgtp;
	public OrdDetial object;
	public String orid;
	public List<Nodes> nodes;
	/**
	 * The only private field; it stays null until setPayUrl is called.
	 */
	private String payUrl;

	@Override
	public String getMsgtp() {
		return msgtp;
	}

	@Override
	public void setMsgtp(String msgtp) {
		this.msgtp = msgtp;
	}

	/**
	 * Narrows the return type to OrdDetial. Java allows this only because the overridden BaseBean
	 * method returns a supertype of OrdDetial, and it lets callers of this class get an OrdDetial
	 * without a cast.
	 */
	@Override
	public OrdDetial getObject() {
		return object;
	}

	public void setObject(OrdDetial object) {
		this.object = object;
	}

	public List<Nodes> getNodes() {
		return nodes;
	}

	public void setNodes(List<Nodes> nodes) {
		this.nodes = nodes;
	}

	public String getOrid() {
		return orid;
	}

	public void setOrid(String orid) {
		this.orid = orid;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	/**
	 * Quotes the string fields and prints object and nodes through their own toString. For the
	 * sample reply this gives orid='788855', object=OrdDetial [isSync=0, mont=235.0, state=1,
	 * zforid=22574] and nodes=null.
	 */
	@Override
	public String toString() {
		return "SumitResultBean{" +
				"msgtp='" + msgtp + '\'' +
				", object=" + object +
				", orid='" + orid + '\'' +
				", nodes=" + nodes +
				", payUrl='" + payUrl + '\'' +
				'}';
	}

	public class OrdDetial {
		public String isSync;
		public String mont;
		public String state;
		public String zforid;
		public String cardno;
		public String holdername;
		public String orzj;
		public String providerid;
		public String telphone;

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

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getZforid() {
			return zforid;
		}

		public void setZforid(String zforid) {
			this.zforid = zforid;
		}

		public String getCardno() {
			return cardno;
		}

		public void setCardno(String cardno) {
			this.cardno = cardno;
		}

		public String getHoldername() {
			return holdername;
		}

		public void setHoldername(String holdername) {
			this.holdername = holdername;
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

		public String getTelphone() {
			return telphone;
		}

		public void setTelphone(String telphone) {
			this.telphone = telphone;
		}

		/**
		 * Prints only isSync, mont, state and zforid; the other five fields are not included even
		 * when set.
		 */
		@Override
		public String toString() {
			return "OrdDetial [isSync=" + isSync + ", mont=" + mont + ", state=" + state + ", zforid=" + zforid + "]";
		}

	}

	/**
	 * An inner class like OrdDetial. It has the fields of SubmitTravelCardOrder.NodesBean except
	 * icrowdkindpriceid, and it defines no toString, so nodes prints each entry as default object
	 * text.
	 */
	public class Nodes {
		public String icrowdkindid;
		public String iscenicid;
		public String itickettypeid;
		public String mactualsaleprice;
		public String num;
		public String playtime;
		public String sztickettypename;
		public String ticketbook;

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
