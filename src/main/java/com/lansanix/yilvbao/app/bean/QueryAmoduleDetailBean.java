/*
 * Holds one article module entry from the article module response: its ID, note, name, headline
 * picture, title, source link, share link and share text, and a list of AttachList attachments.
 * Each field is private and is reached only through a plain getter and setter pair. The class is
 * Serializable, so a non-null attachList and its AttachList elements must also be serializable for
 * writing to succeed. No serialVersionUID is declared, so the default one computed from the class
 * shape is used, and changing the fields can stop older streams from reading back.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文章模块响应中信息对象
 */
public class QueryAmoduleDetailBean implements Serializable{
	/**
	 * 模块ID
	 */
	private String amid;
	/**
	 * 注释
	 */
	private String note;
	/**
	 * 模块名称
	 */
	private String amename;
	/**
	 * 附件集合
	 */
	private List<AttachList> attachList;
	/**
	 * 头条图片
	 */
	private String ampicadder;
	/**
	 * 文章标题
	 */
	private String amcname;
	/**
	 * 文章源地址链接
	 */
	private String amadder;
	/**
	 * acpicupfilename has no field comment and is stored and returned as given, like the other
	 * fields.
	 */
	private String acpicupfilename;
	/**
	 * 分享中的链接地址
	 */
	private String amadder2;
	/**
	 * 分享中的内容
	 */
	private String amnote;
	public String getAmid() {
		return amid;
	}
	public void setAmid(String amid) {
		this.amid = amid;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getAmename() {
		return amename;
	}
	public void setAmename(String amename) {
		this.amename = amename;
	}
	/**
	 * The getter returns the stored list itself and the setter keeps the caller's list, so changes
	 * made to that list later show up through this bean.
	 */
	public List<AttachList> getAttachList() {
		return attachList;
	}
	public void setAttachList(List<AttachList> attachList) {
		this.attachList = attachList;
	}
	public String getAmpicadder() {
		return ampicadder;
	}
	public void setAmpicadder(String ampicadder) {
		this.ampicadder = ampicadder;
	}
	public String getAmcname() {
		return amcname;
	}
	public void setAmcname(String amcname) {
		this.amcname = amcname;
	}
	public String getAmadder() {
		return amadder;
	}
	public void setAmadder(String amadder) {
		this.amadder = amadder;
	}
	public String getAcpicupfilename() {
		return acpicupfilename;
	}
	public void setAcpicupfilename(String acpicupfilename) {
		this.acpicupfilename = acpicupfilename;
	}
	public String getAmadder2() {
		return amadder2;
	}
	public void setAmadder2(String amadder2) {
		this.amadder2 = amadder2;
	}
	public String getAmnote() {
		return amnote;
	}
	public void setAmnote(String amnote) {
		this.amnote = amnote;
	}
	
	
}
