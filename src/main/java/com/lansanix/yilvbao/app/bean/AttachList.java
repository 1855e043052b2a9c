package com.lansanix.yilvbao.app.bean;

/**
 * One attachment of a module (QueryAmoduleDetailBean.attachList, Gson); only the count is used.
 */
public class AttachList {
}
