/*
 * Gson fills this reply with the user's bound bank cards. Each DataBean pairs a card's last digits
 * and its unbinding agreement number with a nested bank name. Only the card entries and their Bank
 * implement Serializable. The outer reply does not, so only the entries can be written with Java
 * serialization.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply (Gson) of the bound bank cards (361); status 0 = success.
 */
public class MyBankBean {
    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * This is null when the reply has no data field, because Gson leaves absent fields unset.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The last digits of the card number.
         */
        private String accountNo;
        /**
         * Binding agreement number, sent when the card is unbound (359).
         */
        private String bindAgrNo;
        private Bank bank;

        public String getAccountNo() {
            return accountNo;
        }

        public String getBindAgrNo() {
            return bindAgrNo;
        }

        public Bank getBank() {
            return bank;
        }

        public static class Bank implements Serializable {
            private String bankName;

            public String getBankName() {
                return bankName;
            }
        }
    }
}
