/*
 * Reuses BaseObjBean with TravelCardTicketListBean.ValueData as its type argument, adding no
 * members.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

public class TravelCardDetailBean extends BaseObjBean<TravelCardTicketListBean.ValueData> implements Serializable{
}
