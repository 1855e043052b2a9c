/*
 * Extends BaseBean with a public nodes list of NodesBean items, read and written through getBeans
 * and setBeans.
 */
package com.lansanix.yilvbao.app.bean;

import java.util.List;

public class SumitTicketBean extends BaseBean {

	public List<NodesBean> nodes;

	public List<NodesBean> getBeans() {
		return nodes;
	}

	public void setBeans(List<NodesBean> nodes) {
		this.nodes = nodes;
	}
}
