/*
 * Holds one page of news entries plus the total page count; items is null until parsed, and
 * pageCount stays 0 if never set.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply (Gson) of the news list (501): one page of items and the number of pages.
 */
public class InformationBean {
    private List<ItemsBean> items;
    private int pageCount;

    public List<ItemsBean> getItems() {
        return items;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Serializable, unlike the outer bean, so single entries can be written out alone; amid is
     * numeric, while the other fields, the date included, are kept as strings.
     */
    public static class ItemsBean implements Serializable {
        private int amid;
        private String amtopicf;
        private String amtopics;
        private String amdesc;
        private String companyname;
        private String dtmakedate;

        public int getAmid() {
            return amid;
        }

        public String getAmtopicf() {
            return amtopicf;
        }

        public String getAmtopics() {
            return amtopics;
        }

        public String getAmdesc() {
            return amdesc;
        }

        public String getCompanyname() {
            return companyname;
        }

        public String getDtmakedate() {
            return dtmakedate;
        }
    }
}
