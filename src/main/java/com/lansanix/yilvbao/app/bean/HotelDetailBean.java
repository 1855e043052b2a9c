package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

/**
 * 酒店详情
 *
 */
public class HotelDetailBean extends BaseObjBean<HotelBean> implements
		Serializable {

}
