/*
 * Holds sixteen String fields of one record as a plain mutable bean that Java serialization can
 * carry, for example inside the morder field of OrderDetailBean1 and OrderDetailBean2. Values go
 * in through the all-arguments constructor or through setters one at a time, and come out only
 * through getters and toString. No method checks, converts or links the values, so any field may
 * be null, empty or whatever text the sender supplied.
 */
package com.lansanix.yilvbao.app.bean;

public class MorderBean implements java.io.Serializable {

	/**
	 * Fixed stream version: a serialized instance only loads into a class with the same number, so
	 * changing it makes previously stored or sent objects fail to deserialize.
	 */
	private static final long	serialVersionUID	= 1L;

	private String				orid;

	private String				mont;
	private String				orti;
	private String				orda;
	private String				isjl;
	private String				ddzt;
	private String				notec;
	private String				pmcd;
	private String				usid;
	private String				tpmont;
	private String				tpsx;
	private String				tpfl;
	private String				isi;
	private String				pmva;
	private String				zfmont;

	private String				yhamnt;

	/**
	 * Every field starts as null, so callers that fill the bean through setters get null for any
	 * field they skip.
	 */
	public MorderBean() {
	}

	/**
	 * Parameters run in alphabetical order, ddzt first and zfmont last, not in declaration order.
	 * Because all sixteen are String, swapping two arguments still compiles and quietly stores
	 * values in the wrong fields.
	 */
	public MorderBean(String ddzt, String isi, String isjl, String mont, String notec, String orda, String orid, String orti, String pmcd, String pmva, String tpfl, String tpmont, String tpsx, String usid, String yhamnt, String zfmont) {
		super();
		this.ddzt = ddzt;
		this.isi = isi;
		this.isjl = isjl;
		this.mont = mont;
		this.notec = notec;
		this.orda = orda;
		this.orid = orid;
		this.orti = orti;
		this.pmcd = pmcd;
		this.pmva = pmva;
		this.tpfl = tpfl;
		this.tpmont = tpmont;
		this.tpsx = tpsx;
		this.usid = usid;
		this.yhamnt = yhamnt;
		this.zfmont = zfmont;
	}

	public String getDdzt() {
		return ddzt;
	}

	public void setDdzt(String ddzt) {
		this.ddzt = ddzt;
	}

	public String getIsi() {
		return isi;
	}

	public void setIsi(String isi) {
		this.isi = isi;
	}

	public String getIsjl() {
		return isjl;
	}

	public void setIsjl(String isjl) {
		this.isjl = isjl;
	}

	public String getMont() {
		return mont;
	}

	public void setMont(String mont) {
		this.mont = mont;
	}

	public String getNotec() {
		return notec;
	}

	public void setNotec(String notec) {
		this.notec = notec;
	}

	public String getOrda() {
		return orda;
	}

	public void setOrda(String orda) {
		this.orda = orda;
	}

	public String getOrid() {
		return orid;
	}

	public void setOrid(String orid) {
		this.orid = orid;
	}

	public String getOrti() {
		return orti;
	}

	public void setOrti(String orti) {
		this.orti = orti;
	}

	public String getPmcd() {
		return pmcd;
	}

	public void setPmcd(String pmcd) {
		this.pmcd = pmcd;
	}

	public String getPmva() {
		return pmva;
	}

	public void setPmva(String pmva) {
		this.pmva = pmva;
	}

	public String getTpfl() {
		return tpfl;
	}

	public void setTpfl(String tpfl) {
		this.tpfl = tpfl;
	}

	public String getTpmont() {
		return tpmont;
	}

	public void setTpmont(String tpmont) {
		this.tpmont = tpmont;
	}

	public String getTpsx() {
		return tpsx;
	}

	public void setTpsx(String tpsx) {
		this.tpsx = tpsx;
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

	@Override
	public String toString() {
		// Fields appear in the same alphabetical order as the constructor, and string
		// concatenation prints any null field as "null".
		return "MorderBean [ddzt=" + ddzt + ", isi=" + isi + ", isjl=" + isjl + ", mont=" + mont + ", notec=" + notec + ", orda=" + orda + ", orid=" + orid + ", orti=" + orti + ", pmcd=" + pmcd + ", pmva=" + pmva + ", tpfl=" + tpfl + ", tpmont=" + tpmont + ", tpsx=" + tpsx + ", usid=" + usid + ", yhamnt=" + yhamnt + ", zfmont=" + zfmont + "]";
	}

}
