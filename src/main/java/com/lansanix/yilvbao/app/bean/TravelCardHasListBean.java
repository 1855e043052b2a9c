/*
 * Describes the user's travel cards. BaseListBean supplies the reply frame and the list, and each
 * element is an Mdata whose read-only fields Gson fills. The validity dates, usage counters and
 * flags all arrive as text, so any date or count arithmetic must parse them first.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

/**
 * Reply (Gson) of the user's travel cards (307, 313) and of the history cards that can be bound
 * (310). status of a card: "0", "1" valid, "2" expired; timesFlag "-1" unlimited, "0" limited to
 * effectiveTimes.
 */
public class TravelCardHasListBean extends BaseListBean<TravelCardHasListBean.Mdata> {

    public static class Mdata implements Serializable {
        private String id;
        private String code;
        private String name;
        private String imageUrl;
        /**
         * Held as text, so test it with equals, for example "1".equals(status), rather than a
         * numeric compare. A value outside "0" to "2" has no meaning in the reply's codes.
         */
        private String status;
        private String periodStartDate;
        private String periodEndDate;
        private String cardNumber;
        private String bankCardNum;
        private String scenics;
        /**
         * A text flag: with "-1" there is no cap to show, and with "0" effectiveTimes is the cap.
         * leaveTimes and usedTimes are also text and must be parsed before any arithmetic on them.
         */
        private String timesFlag;
        private String effectiveTimes;
        private String leaveTimes;
        private String usedTimes;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getStatus() {
            return status;
        }

        public String getPeriodStartDate() {
            return periodStartDate;
        }

        public String getPeriodEndDate() {
            return periodEndDate;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getBankCardNum() {
            return bankCardNum;
        }

        public String getScenics() {
            return scenics;
        }

        public String getTimesFlag() {
            return timesFlag;
        }

        public String getEffectiveTimes() {
            return effectiveTimes;
        }

        public String getLeaveTimes() {
            return leaveTimes;
        }

        public String getUsedTimes() {
            return usedTimes;
        }
    }
}
