/*
 * Holds one page of an article list. pageCount arrives as text, so a reader must parse it before
 * comparing page numbers.
 */
package com.lansanix.yilvbao.app.bean;

import java.util.List;

/**
 * The page part ("ps") of an article list (Gson): the articles and the number of pages.
 */
public class QueryArtucleBeanPs {
    private List<QueryArtucleBeanList> items;
    private String pageCount;

    public List<QueryArtucleBeanList> getItems() {
        return items;
    }

    public String getPageCount() {
        return pageCount;
    }
}
