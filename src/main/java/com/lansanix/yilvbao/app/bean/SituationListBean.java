/*
 * Lets an article be shown as an ordered list of rows. Each row points by index into a separate
 * picture list or text list.
 */
package com.lansanix.yilvbao.app.bean;

/**
 * One row of an article: tag "a"/"img" (a picture, position indexes the pictures) or "p" (a
 * paragraph, position indexes the texts).
 */
public class SituationListBean {
    private String tag;
    private int position;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
