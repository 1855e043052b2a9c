/*
 * Describes one travel-card order, either just created or read back. BaseObjBean wraps a single
 * Mdata that Gson fills, and a nested TourCard gives the card kind's id and picture. Only
 * expiringTime is numeric; price, dates and status stay text.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

/**
 * Reply (Gson) of a travel-card order (303 created, 311 read). payStatus "0" unpaid (expiringTime
 * seconds left to pay), "1" paid.
 */
public class TravelOrderInfoBean extends BaseObjBean<TravelOrderInfoBean.Mdata> {

    public static class Mdata implements Serializable {
        private String orderID;
        private String merchantId;
        /**
         * Compare as text: "0" means unpaid and "1" means paid. Any other value, null included,
         * matches neither.
         */
        private String payStatus;
        private String payStatusDesc;
        private String cardName;
        private String cardNum;
        /**
         * Seconds left to pay while payStatus is "0". Because the field is an int, Gson leaves it
         * at 0 when the reply omits it, and that reads the same as no time left.
         */
        private int expiringTime;
        private String periodStartDate;
        private String periodEndDate;
        private String price;
        private TourCard tourCard;

        public String getOrderID() {
            return orderID;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public String getPayStatusDesc() {
            return payStatusDesc;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardNum() {
            return cardNum;
        }

        public int getExpiringTime() {
            return expiringTime;
        }

        public String getPeriodStartDate() {
            return periodStartDate;
        }

        public String getPeriodEndDate() {
            return periodEndDate;
        }

        public String getPrice() {
            return price;
        }

        public TourCard getTourCard() {
            return tourCard;
        }

        public static class TourCard implements Serializable {
            private String id;
            private String imageUrl;

            public String getId() {
                return id;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
