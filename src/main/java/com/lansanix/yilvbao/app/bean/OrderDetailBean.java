/*
 * Groups the parts of one order: a single Morder, lists of Torder and Torderlist entries, plus
 * String status and key and an int expiringTime. Torder, Morder and Torderlist are non-static
 * inner classes, so each instance is tied to an enclosing OrderDetailBean and is serialized
 * together with it. Every field is public and also has a getter and setter. Nothing ties the lists
 * to each other or to morder, so their sizes and matching values depend entirely on whoever fills
 * them.
 */
package com.lansanix.yilvbao.app.bean;

import java.util.List;

public class OrderDetailBean implements java.io.Serializable {	
	/**
	 * This fixed version covers the outer class only. The three inner classes declare none, so
	 * Java computes theirs from their members, and that value changes whenever those members
	 * change.
	 */
	private static final long	serialVersionUID	= 1L;
	public Morder						morder;
	public String										status;
	/**
	 * Declared as the List interface, so any implementation fits, but Java serialization of this
	 * bean also needs the actual list object and its elements to be serializable.
	 */
	public List<Torder>							torder;
	public List<Torderlist>						torderlist;
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}

	public String										key;

	public int getExpiringTime() {
		return expiringTime;
	}
	public void setExpiringTime(int expiringTime) {
		this.expiringTime = expiringTime;
	}

	/**
	 * A primitive int defaults to 0 when never set, so readers cannot tell an unset value from a
	 * real zero.
	 */
	public int expiringTime;
	
	public Morder getMorder() {
		return morder;
	}
	public void setMorder(Morder morder) {
		this.morder = morder;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<Torder> getTorder() {
		return torder;
	}
	public void setTorder(List<Torder> torder) {
		this.torder = torder;
	}
	public List<Torderlist> getTorderlist() {
		return torderlist;
	}
	public void setTorderlist(List<Torderlist> torderlist) {
		this.torderlist = torderlist;
	}


	
	/**
	 * Being an inner class, each Torder keeps a hidden reference to its OrderDetailBean. Code
	 * without an outer instance must write outer.new Torder(), and serializing a Torder also
	 * writes that outer bean.
	 */
	public class Torder implements java.io.Serializable{
		
		/**
		 * Dates are kept as plain Strings, and no format is checked or parsed here.
		 */
		public String dtstartdate;
		public String dtenddate;
    	public String iscenicid;
    	public String orhm;
    	public String orzj;
    	public String orid;
    	public String orph;
    	public String szscenicname;
    	public String ornm;
    	public String scenictype;
		public String szaddress;
		public String upadder;

		public String getUpadder() {
			return upadder;
		}

		public void setUpadder(String upadder) {
			this.upadder = upadder;
		}

		public String getSzaddress() {
			return szaddress;
		}

		public void setSzaddress(String szaddress) {
			this.szaddress = szaddress;
		}

		public String getDtstartdate() {
			return dtstartdate;
		}
		public void setDtstartdate(String dtstartdate) {
			this.dtstartdate = dtstartdate;
		}
		public String getDtenddate() {
			return dtenddate;
		}
		public void setDtenddate(String dtenddate) {
			this.dtenddate = dtenddate;
		}
		public String getIscenicid() {
			return iscenicid;
		}
		public void setIscenicid(String iscenicid) {
			this.iscenicid = iscenicid;
		}
		public String getOrhm() {
			return orhm;
		}
		public void setOrhm(String orhm) {
			this.orhm = orhm;
		}
		public String getOrzj() {
			return orzj;
		}
		public void setOrzj(String orzj) {
			this.orzj = orzj;
		}
		public String getOrid() {
			return orid;
		}
		public void setOrid(String orid) {
			this.orid = orid;
		}
		public String getOrph() {
			return orph;
		}
		public void setOrph(String orph) {
			this.orph = orph;
		}
		public String getSzscenicname() {
			return szscenicname;
		}
		public void setSzscenicname(String szscenicname) {
			this.szscenicname = szscenicname;
		}
		public String getOrnm() {
			return ornm;
		}
		public void setOrnm(String ornm) {
			this.ornm = ornm;
		}
		public String getScenictype() {
			return scenictype;
		}
		public void setScenictype(String scenictype) {
			this.scenictype = scenictype;
		}
	}
	/**
	 * A separate type from MorderBean: it has nine fields, including refundddzt, which MorderBean
	 * lacks, and leaves out eight of MorderBean's fields. No code here converts between the two
	 * types.
	 */
	public class Morder implements java.io.Serializable{
		
		public String ddzt;
    	public String mont;
    	public String orda;
    	public String orti;
    	public String orid;
    	public String pmva;
    	public String zfmont;
		public String yhamnt;
		public String refundddzt;

		public String getRefundddzt() {
			return refundddzt;
		}

		public void setRefundddzt(String refundddzt) {
			this.refundddzt = refundddzt;
		}

		public String getDdzt() {
			return ddzt;
		}
		public void setDdzt(String ddzt) {
			this.ddzt = ddzt;
		}
		public String getMont() {
			return mont;
		}
		public void setMont(String mont) {
			this.mont = mont;
		}
		public String getOrda() {
			return orda;
		}
		public void setOrda(String orda) {
			this.orda = orda;
		}
		public String getOrti() {
			return orti;
		}
		public void setOrti(String orti) {
			this.orti = orti;
		}
		public String getOrid() {
			return orid;
		}
		public void setOrid(String orid) {
			this.orid = orid;
		}
		public String getPmva() {
			return pmva;
		}
		public void setPmva(String pmva) {
			this.pmva = pmva;
		}
		public String getZfmont() {
			return zfmont;
		}
		public void setZfmont(String zfmont) {
			this.zfmont = zfmont;
		}
		public String getYhamnt() {
			return yhamnt;
		}
		public void setYhamnt(String yhamnt) {
			this.yhamnt = yhamnt;
		}
		
		
    	
	}
	
	/**
	 * Same inner-class shape as Torder. numb, pric and amnt are Strings, so any arithmetic on them
	 * means parsing in the caller, and parsing fails on null or non-numeric text.
	 */
	public class Torderlist implements java.io.Serializable{
		
		public String numb;
		public String icrowdkindid;
		public String icrowdkindpriceid;
    	public String dtstartdate;
    	public String dtenddate;
    	public String iscenicid;
    	public String itickettypeid;
    	public String scenictype;
		public String szcrowdkindname;
		public String sztickettypename;
		public String pric;
		public String amnt;
		
		public String getNumb() {
			return numb;
		}
		public void setNumb(String numb) {
			this.numb = numb;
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
		public String getDtstartdate() {
			return dtstartdate;
		}
		public void setDtstartdate(String dtstartdate) {
			this.dtstartdate = dtstartdate;
		}
		public String getDtenddate() {
			return dtenddate;
		}
		public void setDtenddate(String dtenddate) {
			this.dtenddate = dtenddate;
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
		public String getPric() {
			return pric;
		}
		public void setPric(String pric) {
			this.pric = pric;
		}
		public String getAmnt() {
			return amnt;
		}
		public void setAmnt(String amnt) {
			this.amnt = amnt;
		}
		
		
	}
	

	
}
