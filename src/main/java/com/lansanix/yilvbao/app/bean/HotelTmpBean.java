/*
 * Holds one selected line as eight Strings: the six keys shared with the order line types plus
 * price and sztickettypename. Value-based equals and hashCode let instances be compared,
 * deduplicated in a HashSet or used as HashMap keys. Both methods read all eight fields with the
 * same null handling, so beans that are equal always share a hash. Every field has a setter, so
 * changing one after the bean is placed in a hashed collection changes its hash, and lookups then
 * stop finding it.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

public class HotelTmpBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String iscenicid;
	private String itickettypeid;
	private String num;
	private String icrowdkindid;
	private String rzdate;
	private String tddate;
	private String price;
	private String sztickettypename;

	public HotelTmpBean() {
		super();
	}

	/**
	 * Order is iscenicid, itickettypeid, num, icrowdkindid, rzdate, tddate, price,
	 * sztickettypename, unlike HotelNodesBean, which puts playtime before num.
	 */
	public HotelTmpBean(String iscenicid, String itickettypeid, String num,
			String icrowdkindid, String rzdate, String tddate, String price,
			String sztickettypename) {
		super();
		this.iscenicid = iscenicid;
		this.itickettypeid = itickettypeid;
		this.num = num;
		this.icrowdkindid = icrowdkindid;
		this.rzdate = rzdate;
		this.tddate = tddate;
		this.price = price;
		this.sztickettypename = sztickettypename;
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

	public String getIcrowdkindid() {
		return icrowdkindid;
	}

	public void setIcrowdkindid(String icrowdkindid) {
		this.icrowdkindid = icrowdkindid;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSztickettypename() {
		return sztickettypename;
	}

	public void setSztickettypename(String sztickettypename) {
		this.sztickettypename = sztickettypename;
	}

	@Override
	public String toString() {
		return "HotalTmpBean [iscenicid=" + iscenicid + ", itickettypeid="
				+ itickettypeid + ", num=" + num + ", icrowdkindid="
				+ icrowdkindid + ", rzdate=" + rzdate + ", tddate=" + tddate
				+ ", price=" + price + ", sztickettypename=" + sztickettypename
				+ "]";
	}

	/**
	 * Folds each field in alphabetical order as result = 31 * result + fieldHash, using 0 for null
	 * and letting int overflow wrap. For a bean with all fields null this is 31 to the eighth
	 * power wrapped to int, which is -1807454463.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((icrowdkindid == null) ? 0 : icrowdkindid.hashCode());
		result = prime * result
				+ ((iscenicid == null) ? 0 : iscenicid.hashCode());
		result = prime * result
				+ ((itickettypeid == null) ? 0 : itickettypeid.hashCode());
		result = prime * result + ((num == null) ? 0 : num.hashCode());
		result = prime * result + ((price == null) ? 0 : price.hashCode());
		result = prime * result + ((rzdate == null) ? 0 : rzdate.hashCode());
		result = prime
				* result
				+ ((sztickettypename == null) ? 0 : sztickettypename.hashCode());
		result = prime * result + ((tddate == null) ? 0 : tddate.hashCode());
		return result;
	}

	/**
	 * Requires the same runtime class and equal values in all eight fields, so a difference in any
	 * one field, price included, makes two otherwise identical beans unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Using getClass rather than instanceof means a subclass instance never equals a plain
		// HotelTmpBean, which keeps equals symmetric.
		if (getClass() != obj.getClass()) {
			return false;
		}
		HotelTmpBean other = (HotelTmpBean) obj;
		// Two nulls match, null never matches a value, and values compare with String.equals, so
		// num values of "2" and "02" count as different.
		if (icrowdkindid == null) {
			if (other.icrowdkindid != null) {
				return false;
			}
		} else if (!icrowdkindid.equals(other.icrowdkindid)) {
			return false;
		}
		if (iscenicid == null) {
			if (other.iscenicid != null) {
				return false;
			}
		} else if (!iscenicid.equals(other.iscenicid)) {
			return false;
		}
		if (itickettypeid == null) {
			if (other.itickettypeid != null) {
				return false;
			}
		} else if (!itickettypeid.equals(other.itickettypeid)) {
			return false;
		}
		if (num == null) {
			if (other.num != null) {
				return false;
			}
		} else if (!num.equals(other.num)) {
			return false;
		}
		if (price == null) {
			if (other.price != null) {
				return false;
			}
		} else if (!price.equals(other.price)) {
			return false;
		}
		if (rzdate == null) {
			if (other.rzdate != null) {
				return false;
			}
		} else if (!rzdate.equals(other.rzdate)) {
			return false;
		}
		if (sztickettypename == null) {
			if (other.sztickettypename != null) {
				return false;
			}
		} else if (!sztickettypename.equals(other.sztickettypename)) {
			return false;
		}
		if (tddate == null) {
			if (other.tddate != null) {
				return false;
			}
		} else if (!tddate.equals(other.tddate)) {
			return false;
		}
		return true;
	}

}
