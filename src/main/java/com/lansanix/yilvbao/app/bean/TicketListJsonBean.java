/*
 * Models a paged scenic-spot list response whose payload type is DataBean, given as the type
 * argument to BaseObjBean. DataBean carries paging numbers together with a List of ItemsBean, and
 * each item describes one spot with numeric fields typed as int and double rather than the Strings
 * used in TicketListBean. All fields are private behind plain getters and setters, and nothing
 * here computes or cross-checks the paging values, so they are only as consistent as the data put
 * into them. Both nested classes are static, so either can be created on its own without an outer
 * instance.
 */
package com.lansanix.yilvbao.app.bean;

import com.mob.tools.gui.Scrollable;

import java.io.Serializable;
import java.util.List;

/**
 * Adds no fields or methods of its own; it only fixes BaseObjBean's type parameter to DataBean.
 */
public class TicketListJsonBean extends BaseObjBean<TicketListJsonBean.DataBean> implements Serializable {



    /**
     * Static nested, so it keeps no reference to a TicketListJsonBean and can be built or
     * deserialized by itself.
     */
    public static class DataBean implements Serializable {

        /**
         * The int paging fields default to 0 when never set, so a 0 cannot be told apart from a
         * value that was missing; the String and List fields default to null instead.
         */
        private int firstIndex;
        private int lastIndex;
        private int nextIndex;
        private int pageCount;
        private String pageHead;
        private int pageIndexCount;
        private int pageSize;
        private int previousIndex;
        private int startIndex;
        private String staticPageHead;
        private int totalCount;
        private String url;
        /**
         * Both lists are null until set; callers iterating indexs or items must check for null,
         * while an empty list is kept exactly as given.
         */
        private List<Integer> indexs;
        private List<ItemsBean> items;

        public int getFirstIndex() {
            return firstIndex;
        }

        public void setFirstIndex(int firstIndex) {
            this.firstIndex = firstIndex;
        }

        public int getLastIndex() {
            return lastIndex;
        }

        public void setLastIndex(int lastIndex) {
            this.lastIndex = lastIndex;
        }

        public int getNextIndex() {
            return nextIndex;
        }

        public void setNextIndex(int nextIndex) {
            this.nextIndex = nextIndex;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public String getPageHead() {
            return pageHead;
        }

        public void setPageHead(String pageHead) {
            this.pageHead = pageHead;
        }

        public int getPageIndexCount() {
            return pageIndexCount;
        }

        public void setPageIndexCount(int pageIndexCount) {
            this.pageIndexCount = pageIndexCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPreviousIndex() {
            return previousIndex;
        }

        public void setPreviousIndex(int previousIndex) {
            this.previousIndex = previousIndex;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public String getStaticPageHead() {
            return staticPageHead;
        }

        public void setStaticPageHead(String staticPageHead) {
            this.staticPageHead = staticPageHead;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<Integer> getIndexs() {
            return indexs;
        }

        public void setIndexs(List<Integer> indexs) {
            this.indexs = indexs;
        }

        /**
         * Returns the stored list itself rather than a copy, so adding or removing items through
         * the result changes this DataBean.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Implements Scrollable while writing no methods beyond accessors; because a concrete
         * class must implement every abstract method of its interfaces, Scrollable demands none
         * from this class and here serves to mark the type.
         */
        public static class ItemsBean implements Scrollable, Serializable {

            /**
             * Typed as int, unlike the String imaxdata in TicketListBean.Node, so the value mapped
             * into it must be a whole number and reads as 0 when absent.
             */
            private int imaxdata;
            private int iscenicid;
            private String longitude;
            private String picaddr;
            /**
             * A double, unlike the String price of TicketListBean.Node; a price that was never set
             * reads as 0.0, which looks the same as a real zero price.
             */
            private double price;
            private String szaddress;
            private String szgrade;
            private String szlasttime;
            private String szscenicname;
            private String szsimpleintroduction;
            private String url;
            /**
             * Kept beside the single picaddr String; the two are set independently and neither is
             * filled from the other.
             */
            private List<String> picaddrList;

            public int getImaxdata() {
                return imaxdata;
            }

            public void setImaxdata(int imaxdata) {
                this.imaxdata = imaxdata;
            }

            public int getIscenicid() {
                return iscenicid;
            }

            public void setIscenicid(int iscenicid) {
                this.iscenicid = iscenicid;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getPicaddr() {
                return picaddr;
            }

            public void setPicaddr(String picaddr) {
                this.picaddr = picaddr;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getSzaddress() {
                return szaddress;
            }

            public void setSzaddress(String szaddress) {
                this.szaddress = szaddress;
            }

            public String getSzgrade() {
                return szgrade;
            }

            public void setSzgrade(String szgrade) {
                this.szgrade = szgrade;
            }

            public String getSzlasttime() {
                return szlasttime;
            }

            public void setSzlasttime(String szlasttime) {
                this.szlasttime = szlasttime;
            }

            public String getSzscenicname() {
                return szscenicname;
            }

            public void setSzscenicname(String szscenicname) {
                this.szscenicname = szscenicname;
            }

            public String getSzsimpleintroduction() {
                return szsimpleintroduction;
            }

            public void setSzsimpleintroduction(String szsimpleintroduction) {
                this.szsimpleintroduction = szsimpleintroduction;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public List<String> getPicaddrList() {
                return picaddrList;
            }

            /**
             * Stores the given list reference as is, null included, so later changes to that list
             * by the caller are seen through getPicaddrList.
             */
            public void setPicaddrList(List<String> picaddrList) {
                this.picaddrList = picaddrList;
            }
        }
    }
}
