/*
 * Defines the item type of a list bean, whose list handling comes from the BaseListBean
 * superclass; each Mdata item holds four strings and a boolean selection flag.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

public class CanUseCardList extends BaseListBean<CanUseCardList.Mdata> implements Serializable {
	/**
	 * Mdata is a non-static inner class, so each instance needs an enclosing CanUseCardList to be
	 * created, e.g. outer.new Mdata().
	 */
	public class Mdata implements Serializable {
		private String CARDNUMBER;
		private String NAME;
		private String PERIODSTARTDATE;
		private String PERIODENDDATE;

		public String getCARDNUMBER() {
			return CARDNUMBER;
		}

		public void setCARDNUMBER(String CARDNUMBER) {
			this.CARDNUMBER = CARDNUMBER;
		}

		public String getNAME() {
			return NAME;
		}

		public void setNAME(String NAME) {
			this.NAME = NAME;
		}

		public String getPERIODSTARTDATE() {
			return PERIODSTARTDATE;
		}

		public void setPERIODSTARTDATE(String PERIODSTARTDATE) {
			this.PERIODSTARTDATE = PERIODSTARTDATE;
		}

		public String getPERIODENDDATE() {
			return PERIODENDDATE;
		}

		public void setPERIODENDDATE(String PERIODENDDATE) {
			this.PERIODENDDATE = PERIODENDDATE;
		}

		/**
		 * Starts false; the accessor names isSelected and setSelected make the bean property
		 * "selected".
		 */
		private boolean isSelected;

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean selected) {
			isSelected = selected;
		}
	}
}
