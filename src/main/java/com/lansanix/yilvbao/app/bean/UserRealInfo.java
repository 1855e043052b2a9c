/*
 * Declares Mdata as the payload type for BaseObjBean. Mdata holds nine String fields, each with a
 * getter and setter and no checks or conversion. Mdata is a non-static inner class, so every
 * instance is tied to an enclosing UserRealInfo and must be created through one, as in outer.new
 * Mdata().
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

/**
 * @description:实名认证
 */
public class UserRealInfo extends BaseObjBean<UserRealInfo.Mdata> {
        /**
         * Because Mdata is an inner class, Java serialization of an Mdata also writes its hidden
         * reference to the enclosing UserRealInfo. That outer object must therefore be
         * serializable too, or writing fails with NotSerializableException.
         */
        public class Mdata implements Serializable {
            private String cardnumber;
            private String idnumber;
            private String cvvr2;
            private String ubid;
            private String cardphone;
            private String adddate;

            public String getAdddate() {
                return adddate;
            }

            public void setAdddate(String adddate) {
                this.adddate = adddate;
            }

            public String getUbid() {
                return ubid;
            }

            public void setUbid(String ubid) {
                this.ubid = ubid;
            }

            public String getCardnumber() {
                return cardnumber;
            }

            public void setCardnumber(String cardnumber) {
                this.cardnumber = cardnumber;
            }

            public String getCardphone() {
                return cardphone;
            }

            public void setCardphone(String cardphone) {
                this.cardphone = cardphone;
            }

            public String getCvvr2() {
                return cvvr2;
            }

            public void setCvvr2(String cvvr2) {
                this.cvvr2 = cvvr2;
            }

            public String getIdname() {
                return idname;
            }

            public void setIdname(String idname) {
                this.idname = idname;
            }

            public String getIdnumber() {
                return idnumber;
            }

            public void setIdnumber(String idnumber) {
                this.idnumber = idnumber;
            }

            /**
             * Some fields are declared among the methods rather than with the others; Java allows
             * a field to be used before its declaration, so their position has no effect.
             */
            private String idname;

            public String getTermofvalidity() {
                return termofvalidity;
            }

            public void setTermofvalidity(String termofvalidity) {
                this.termofvalidity = termofvalidity;
            }

            private String termofvalidity;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            private String userid;

        }
}
