/*
 * Wraps a list of ResultBean entries, each holding four Strings and an int amid, in a Serializable
 * holder with plain getters and setters. The list is stored and returned as given, so it is null
 * until setResult is called and it reflects any caller changes.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared here or in ResultBean, Java derives one from the class
 * structure, so adding or changing members makes previously serialized copies fail to load.
 */
public class InformationDetailBean implements Serializable {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested, so entries can be created without an enclosing InformationDetailBean and
     * serialize on their own.
     */
    public static class ResultBean implements Serializable{
        private String amdesc;
        /**
         * amid is a primitive int, so an entry that was never given one reads 0 rather than null.
         */
        private int amid;
        private String amnote;
        private String amtopicf;
        private String amtopics;

        public String getAmdesc() {
            return amdesc;
        }

        public void setAmdesc(String amdesc) {
            this.amdesc = amdesc;
        }

        public int getAmid() {
            return amid;
        }

        public void setAmid(int amid) {
            this.amid = amid;
        }

        public String getAmnote() {
            return amnote;
        }

        public void setAmnote(String amnote) {
            this.amnote = amnote;
        }

        public String getAmtopicf() {
            return amtopicf;
        }

        public void setAmtopicf(String amtopicf) {
            this.amtopicf = amtopicf;
        }

        public String getAmtopics() {
            return amtopics;
        }

        public void setAmtopics(String amtopics) {
            this.amtopics = amtopics;
        }
    }
}
