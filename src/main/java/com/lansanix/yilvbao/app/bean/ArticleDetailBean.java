/*
 * Carries string fields for one article record plus a list of PicList entries, each read and
 * written only through plain getters and setters. No method checks or converts a value, so every
 * field stays null until set, and toString gives a one-line summary for logging.
 */
package com.lansanix.yilvbao.app.bean;

import java.util.List;

public class ArticleDetailBean {
    /**
     * These fourteen fields share one declaration; each starts as null and is changed only by its
     * setter.
     */
    private String acpic, acadder, amid, acname, note1, acauthor, acpicupfilename, acecontent, acsname, acid,
            actp, acfname, straccontent, wenzi;

    public String getAcpic() {
        return acpic;
    }

    public void setAcpic(String acpic) {
        this.acpic = acpic;
    }

    public String getAcfname() {
        return acfname;
    }

    public void setAcfname(String acfname) {
        this.acfname = acfname;
    }

    public String getAcpicadder() {
        return acpicadder;
    }

    public void setAcpicadder(String acpicadder) {
        this.acpicadder = acpicadder;
    }

    /**
     * Declared after its accessors, which Java allows; where a field sits in the class has no
     * effect on behaviour.
     */
    private String acpicadder;

    public String getAcadder() {
        return acadder;
    }

    public void setAcadder(String acadder) {
        this.acadder = acadder;
    }

    public String getAcsname() {
        return acsname;
    }

    public void setAcsname(String acsname) {
        this.acsname = acsname;
    }

    public String getAmid() {
        return amid;
    }

    public void setAmid(String amid) {
        this.amid = amid;
    }

    public String getAcname() {
        return acname;
    }

    public void setAcname(String acname) {
        this.acname = acname;
    }

    public String getNote1() {
        return note1;
    }

    public void setNote1(String note1) {
        this.note1 = note1;
    }

    public String getAcauthor() {
        return acauthor;
    }

    public void setAcauthor(String acauthor) {
        this.acauthor = acauthor;
    }

    public String getAcpicupfilename() {
        return acpicupfilename;
    }

    public void setAcpicupfilename(String acpicupfilename) {
        this.acpicupfilename = acpicupfilename;
    }

    public String getAcecontent() {
        return acecontent;
    }

    public void setAcecontent(String acecontent) {
        this.acecontent = acecontent;
    }

    public List<PicList> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through getList
     * and toString.
     */
    public void setList(List<PicList> list) {
        this.list = list;
    }

    private List<PicList> list;

    public String getAcid() {
        return acid;
    }

    public void setAcid(String acid) {
        this.acid = acid;
    }

    public String getActp() {
        return actp;
    }

    public void setActp(String actp) {
        this.actp = actp;
    }

    public String getStraccontent() {
        return straccontent;
    }

    public void setStraccontent(String straccontent) {
        this.straccontent = straccontent;
    }

    public String getWenzi() {
        return wenzi;
    }

    public void setWenzi(String wenzi) {
        this.wenzi = wenzi;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * A separate field from note1; setting one leaves the other unchanged.
     */
    private String note;

    /**
     * Prints the fourteen shared-declaration fields and the list, e.g. acpic set to "a" and the
     * rest unset gives "ArticleDetailBean [acpic=a, acadder=null, ...]"; acpicadder and note are
     * not part of the output.
     */
    @Override
    public String toString() {
        return "ArticleDetailBean [acpic=" + acpic + ", acadder=" + acadder + ", amid=" + amid + ", acname=" + acname + ", note1=" + note1 + ", acauthor=" + acauthor + ", acpicupfilename=" + acpicupfilename + ", acecontent=" + acecontent + ", list=" + list + ", acsname=" + acsname + ", acid=" + acid + ", actp=" + actp + ", acfname=" + acfname + ", straccontent=" + straccontent + ", wenzi=" + wenzi + "]";
    }
}
