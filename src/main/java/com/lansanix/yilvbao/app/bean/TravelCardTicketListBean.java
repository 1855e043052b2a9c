/*
 * Parameterizes BaseListBean with ValueData, one scenic ticket entry of eleven String fields
 * covering scenic name, id, grade, time, ticket type, price, address, location, image file data
 * and name. TravelCardDetailBean reuses the same ValueData type.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

public class TravelCardTicketListBean extends BaseListBean<TravelCardTicketListBean.ValueData> implements
		Serializable {
/**
 * Declared static, unlike the nested types in the other beans here, so a ValueData can be created
 * without an enclosing TravelCardTicketListBean instance.
 */
public static class ValueData implements Serializable{

		private String SZSCENICNAME;
		private String ISCENICID;
		/**
		 * SZGRADE and SZLASTTIME are public while the other fields are private, so these two can
		 * be written directly as well as through their setters.
		 */
		public String SZGRADE;
		public String SZLASTTIME;
		private String SZTICKETTYPENAME;
		private String LISTINGPRICE;
		private String SZADDRESS;
		/**
		 * One String holds the whole location value; no splitting or format check is done here.
		 */
		private String LONGITUDE;//经纬度
		private String UPADDER;
		private String UPFILENAME;
		private String name;

		public String getLONGITUDE() {
			return LONGITUDE;
		}

		public void setLONGITUDE(String LONGITUDE) {
			this.LONGITUDE = LONGITUDE;
		}

		public String getSZLASTTIME() {
			return SZLASTTIME;
		}

		public void setSZLASTTIME(String SZLASTTIME) {
			this.SZLASTTIME = SZLASTTIME;
		}

		public String getISCENICID() {
			return ISCENICID;
		}

		public void setISCENICID(String ISCENICID) {
			this.ISCENICID = ISCENICID;
		}

		public String getLISTINGPRICE() {
			return LISTINGPRICE;
		}

		public void setLISTINGPRICE(String LISTINGPRICE) {
			this.LISTINGPRICE = LISTINGPRICE;
		}

		public String getSZGRADE() {
			return SZGRADE;
		}

		public void setSZGRADE(String SZGRADE) {
			this.SZGRADE = SZGRADE;
		}

		public String getSZSCENICNAME() {
			return SZSCENICNAME;
		}

		public void setSZSCENICNAME(String SZSCENICNAME) {
			this.SZSCENICNAME = SZSCENICNAME;
		}

		public String getSZTICKETTYPENAME() {
			return SZTICKETTYPENAME;
		}

		public void setSZTICKETTYPENAME(String SZTICKETTYPENAME) {
			this.SZTICKETTYPENAME = SZTICKETTYPENAME;
		}

		public String getUPADDER() {
			return UPADDER;
		}

		public void setUPADDER(String UPADDER) {
			this.UPADDER = UPADDER;
		}

		public String getUPFILENAME() {
			return UPFILENAME;
		}

		public void setUPFILENAME(String UPFILENAME) {
			this.UPFILENAME = UPFILENAME;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

	/**
	 * Still a member of ValueData despite the outer indentation; it reads the SZADDRESS field
	 * declared above.
	 */
	public String getSZADDRESS() {
		return SZADDRESS;
	}

	public void setSZADDRESS(String SZADDRESS) {
		this.SZADDRESS = SZADDRESS;
	}

	}
}
