/*
 * Holds an error string and a list of ZhifubaoData, each exposed both as a public field and
 * through a getter and setter.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:支付宝订单成功调用的bean
 */

public class ZhiFuBaoBean implements Serializable{
    private static final long serialVersionUID = 1L;
    public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public List<ZhifubaoData> getData() {
		return data;
	}
	public void setData(List<ZhifubaoData> data) {
		this.data = data;
	}
	@Override
	public String toString() {
         // Prints only the first list element. A null list and an empty one both print data=null.
         if (data!=null&&data.size()>0) {
        	 return "ZhiFuBaoBean [error=" + error + ", data=" + data.get(0).toString() + "]";
         }else {
        	 return "ZhiFuBaoBean [error=" + error + ", data=" + "null" + "]";
         }
	}
    
	public String error;  //错误代码
	public List<ZhifubaoData> data;
}
