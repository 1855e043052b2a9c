/*
 * Bundles the values sent for one submission: three Strings (usid, pwd, logonstatus), one
 * HolderInfoBean and a list of HotelNodesBean lines. The constructor and setters store the given
 * objects by reference, so edits made later to the list or the HolderInfoBean are seen through
 * this bean. toString nests each line's own toString through ArrayList's formatting.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelSubmitBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String usid;
	private String pwd;
	private String logonstatus;
	private HolderInfoBean object;
	private ArrayList<HotelNodesBean> nodes;

	public HotelSubmitBean(String usid, String pwd, String logonstatus,
			HolderInfoBean object, ArrayList<HotelNodesBean> nodes) {
		super();
		this.usid = usid;
		this.pwd = pwd;
		this.logonstatus = logonstatus;
		this.object = object;
		this.nodes = nodes;
	}

	public HotelSubmitBean() {
		super();
	}

	public String getUsid() {
		return usid;
	}

	public void setUsid(String usid) {
		this.usid = usid;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getLogonstatus() {
		return logonstatus;
	}

	public void setLogonstatus(String logonstatus) {
		this.logonstatus = logonstatus;
	}

	public HolderInfoBean getObject() {
		return object;
	}

	public void setObject(HolderInfoBean object) {
		this.object = object;
	}

	public ArrayList<HotelNodesBean> getNodes() {
		return nodes;
	}

	/**
	 * The list is kept as passed, not copied; passing null leaves nodes null, and getNodes then
	 * returns null.
	 */
	public void setNodes(ArrayList<HotelNodesBean> hotalNodesBeans) {
		this.nodes = hotalNodesBeans;
	}

	@Override
	public String toString() {
		return "HotalSubmitBean [usid=" + usid + ", pwd=" + pwd
				+ ", logonstatus=" + logonstatus + ", object=" + object
				+ ", nodes=" + nodes + "]";
	}

}
