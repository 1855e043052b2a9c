/*
 * Wraps a single QueryArtucleBeanPs under ps, with a getter and setter; serialVersionUID is fixed
 * at 1.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

public class QueryArtucleBean implements Serializable {
	private static final long serialVersionUID = 1L;
		/**
		 * 文章对象
		 */
		private QueryArtucleBeanPs ps;

		public QueryArtucleBeanPs getPs() {
			return ps;
		}

		public void setPs(QueryArtucleBeanPs ps) {
			this.ps = ps;
		}
}
