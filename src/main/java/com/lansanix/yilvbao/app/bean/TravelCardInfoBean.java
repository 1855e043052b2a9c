/*
 * Parameterizes BaseObjBean with the nested Node type. Node carries one card's details as 22
 * String fields covering image, code, name, prices, scenic lists, card flags, validity period and
 * status. Node fields are public and also have getters and setters, so code may read or write
 * either way and both reach the same field. No value is parsed or checked, so flags, counts and
 * dates remain raw text.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

public class TravelCardInfoBean extends BaseObjBean<TravelCardInfoBean.Node> implements Serializable{   

    /**
     * Node is an inner class, not a static one. Each instance holds a hidden reference to an
     * enclosing TravelCardInfoBean, so creating one needs an outer instance, and serializing a
     * Node also serializes that outer object.
     */
    public class Node implements Serializable{
		public String imageUrl;
		public String id;
		public String code;
		public String name;
		public String tourCommission;
		public String profitNum;
		public String price;
		/**
		 * iscenicids and scenics are each one String, so the bean itself does no splitting or
		 * joining of multiple values.
		 */
		public String iscenicids;
		public String scenics;
		/**
		 * The two card flags are Strings, not booleans, so callers compare against whatever text
		 * the data uses. A null flag only means it was never set.
		 */
		public String bankCardFlag;
		public String identityCardFlag;
		public String identityCardIds;
		public String identityCardAreas;
		/**
		 * The period fields are four independent strings. Nothing here checks that the start date
		 * precedes the end date or that periodNumber is numeric.
		 */
		public String periodType;
		public String periodNumber;
		public String periodStartDate;
		public String periodEndDate;
		public String timesFlag;
		public String effectiveTimes;
		public String usePeriod;
		public String status;
		public String descpt;
		/**
		 * Getters and setters pass values straight through with no checks; writing the public
		 * field directly has the same effect.
		 */
		public String getImageUrl() {
			return imageUrl;
		}
		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getTourCommission() {
			return tourCommission;
		}
		public void setTourCommission(String tourCommission) {
			this.tourCommission = tourCommission;
		}
		public String getProfitNum() {
			return profitNum;
		}
		public void setProfitNum(String profitNum) {
			this.profitNum = profitNum;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getIscenicids() {
			return iscenicids;
		}
		public void setIscenicids(String iscenicids) {
			this.iscenicids = iscenicids;
		}
		public String getScenics() {
			return scenics;
		}
		public void setScenics(String scenics) {
			this.scenics = scenics;
		}
		public String getBankCardFlag() {
			return bankCardFlag;
		}
		public void setBankCardFlag(String bankCardFlag) {
			this.bankCardFlag = bankCardFlag;
		}
		public String getIdentityCardFlag() {
			return identityCardFlag;
		}
		public void setIdentityCardFlag(String identityCardFlag) {
			this.identityCardFlag = identityCardFlag;
		}
		public String getIdentityCardIds() {
			return identityCardIds;
		}
		public void setIdentityCardIds(String identityCardIds) {
			this.identityCardIds = identityCardIds;
		}
		public String getIdentityCardAreas() {
			return identityCardAreas;
		}
		public void setIdentityCardAreas(String identityCardAreas) {
			this.identityCardAreas = identityCardAreas;
		}
		public String getPeriodType() {
			return periodType;
		}
		public void setPeriodType(String periodType) {
			this.periodType = periodType;
		}
		public String getPeriodNumber() {
			return periodNumber;
		}
		public void setPeriodNumber(String periodNumber) {
			this.periodNumber = periodNumber;
		}
		public String getPeriodStartDate() {
			return periodStartDate;
		}
		public void setPeriodStartDate(String periodStartDate) {
			this.periodStartDate = periodStartDate;
		}
		public String getPeriodEndDate() {
			return periodEndDate;
		}
		public void setPeriodEndDate(String periodEndDate) {
			this.periodEndDate = periodEndDate;
		}
		public String getTimesFlag() {
			return timesFlag;
		}
		public void setTimesFlag(String timesFlag) {
			this.timesFlag = timesFlag;
		}
		public String getEffectiveTimes() {
			return effectiveTimes;
		}
		public void setEffectiveTimes(String effectiveTimes) {
			this.effectiveTimes = effectiveTimes;
		}
		public String getUsePeriod() {
			return usePeriod;
		}
		public void setUsePeriod(String usePeriod) {
			this.usePeriod = usePeriod;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getDescpt() {
			return descpt;
		}
		public void setDescpt(String descpt) {
			this.descpt = descpt;
		}
    }
}
