/*
 * Parameterizes BaseObjBean with Mdata, which describes one ticket through twelve String fields
 * and a list of ImageAddr entries. Each ImageAddr holds an uploaded file name and an address.
 * Field names are all upper case and the accessors copy that casing, as in getSZPHONE. Mdata and
 * ImageAddr are inner classes, so each instance is tied to an enclosing TravelCardInfoTicketBean,
 * and serializing one carries that outer object with it.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;
import java.util.List;

public class TravelCardInfoTicketBean extends BaseObjBean<TravelCardInfoTicketBean.Mdata> implements Serializable {
    /**
     * Non-static inner class; constructing one directly requires an outer TravelCardInfoTicketBean
     * instance.
     */
    public class Mdata implements Serializable {
        private String CADRTYPE;
        private String ICROWDKINDID;
        private String ITICKETTYPEID;
        private String SZTICKETTYPENAME;
        private String SZSIMPLEINTRODUCTION;
        private String SZLASTTIME;
        private String SZINNERNAME;
        /**
         * LISTINGPRICE and IMAXDATA are text; no numeric parsing happens in this class.
         */
        private String LISTINGPRICE;
        private String ISCENICID;
        private String IMAXDATA;
        private String ICROWDKINDPRICEID;
        private String SZPHONE;

        /**
         * Null until setPicture is called, so readers must check before iterating.
         */
        private List<ImageAddr> picture;

        public String getSZPHONE() {
            return SZPHONE;
        }

        public void setSZPHONE(String SZPHONE) {
            this.SZPHONE = SZPHONE;
        }

        public String getICROWDKINDPRICEID() {
            return ICROWDKINDPRICEID;
        }

        public void setICROWDKINDPRICEID(String ICROWDKINDPRICEID) {
            this.ICROWDKINDPRICEID = ICROWDKINDPRICEID;
        }

        public String getIMAXDATA() {
            return IMAXDATA;
        }

        public void setIMAXDATA(String IMAXDATA) {
            this.IMAXDATA = IMAXDATA;
        }

        public String getISCENICID() {
            return ISCENICID;
        }

        public void setISCENICID(String ISCENICID) {
            this.ISCENICID = ISCENICID;
        }

        public String getLISTINGPRICE() {
            return LISTINGPRICE;
        }

        public void setLISTINGPRICE(String LISTINGPRICE) {
            this.LISTINGPRICE = LISTINGPRICE;
        }

        public String getSZINNERNAME() {
            return SZINNERNAME;
        }

        public void setSZINNERNAME(String SZINNERNAME) {
            this.SZINNERNAME = SZINNERNAME;
        }

        public String getSZLASTTIME() {
            return SZLASTTIME;
        }

        public void setSZLASTTIME(String SZLASTTIME) {
            this.SZLASTTIME = SZLASTTIME;
        }

        public String getSZSIMPLEINTRODUCTION() {
            return SZSIMPLEINTRODUCTION;
        }

        public void setSZSIMPLEINTRODUCTION(String SZSIMPLEINTRODUCTION) {
            this.SZSIMPLEINTRODUCTION = SZSIMPLEINTRODUCTION;
        }

        public String getSZTICKETTYPENAME() {
            return SZTICKETTYPENAME;
        }

        public void setSZTICKETTYPENAME(String SZTICKETTYPENAME) {
            this.SZTICKETTYPENAME = SZTICKETTYPENAME;
        }

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes show up in this
         * bean.
         */
        public List<ImageAddr> getPicture() {
            return picture;
        }

        /**
         * Keeps the caller's list reference as is, so later edits to that list also change this
         * bean; null is accepted.
         */
        public void setPicture(List<ImageAddr> picture) {
            this.picture = picture;
        }



        public String getITICKETTYPEID() {
            return ITICKETTYPEID;
        }

        public void setITICKETTYPEID(String ITICKETTYPEID) {
            this.ITICKETTYPEID = ITICKETTYPEID;
        }

        public String getICROWDKINDID() {
            return ICROWDKINDID;
        }

        public void setICROWDKINDID(String ICROWDKINDID) {
            this.ICROWDKINDID = ICROWDKINDID;
        }

        public String getCADRTYPE() {
            return CADRTYPE;
        }

        public void setCADRTYPE(String CADRTYPE) {
            this.CADRTYPE = CADRTYPE;
        }
    }

    /**
     * Also a non-static inner class, so an ImageAddr likewise needs an outer
     * TravelCardInfoTicketBean instance. Its two fields are plain strings with no checks.
     */
    public class ImageAddr implements Serializable {
        private String UPFILENAME;
        private String UPADDER;

        public String getUPADDER() {
            return UPADDER;
        }

        public void setUPADDER(String UPADDER) {
            this.UPADDER = UPADDER;
        }

        public String getUPFILENAME() {
            return UPFILENAME;
        }

        public void setUPFILENAME(String UPFILENAME) {
            this.UPFILENAME = UPFILENAME;
        }
    }
}
