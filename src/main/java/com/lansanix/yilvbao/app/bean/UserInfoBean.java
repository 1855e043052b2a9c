/*
 * Wraps one DataBean of seven String fields in a subclass of BaseBean, reached through getData and
 * setData. DataBean is a static nested class, so it can be created on its own without a
 * UserInfoBean, and it implements Serializable itself.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

/**
 * @description:客户信息
 */
public class UserInfoBean extends BaseBean {

    /**
     * Starts null; getData returns whatever was last set, null included.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean  implements Serializable {

        /**
         * Field names are upper-case, and the accessor names copy that case exactly, as in
         * getMOBILE and setUPFILENAME. No value is checked or converted on the way in or out.
         */
        private String BIRTHDAY;
        private String MOBILE;
        private String NAMES;
        private String SEX;
        private String SZINNERNAME;
        private String UPADDER;
        private String UPFILENAME;

        public String getBIRTHDAY() {
            return BIRTHDAY;
        }

        public void setBIRTHDAY(String BIRTHDAY) {
            this.BIRTHDAY = BIRTHDAY;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public void setMOBILE(String MOBILE) {
            this.MOBILE = MOBILE;
        }

        public String getNAMES() {
            return NAMES;
        }

        public void setNAMES(String NAMES) {
            this.NAMES = NAMES;
        }

        public String getSEX() {
            return SEX;
        }

        public void setSEX(String SEX) {
            this.SEX = SEX;
        }

        public String getSZINNERNAME() {
            return SZINNERNAME;
        }

        public void setSZINNERNAME(String SZINNERNAME) {
            this.SZINNERNAME = SZINNERNAME;
        }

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
