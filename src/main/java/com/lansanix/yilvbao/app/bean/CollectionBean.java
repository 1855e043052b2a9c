/*
 * Plain holder of four strings with getters and setters and no checks, so any field may be null.
 */
package com.lansanix.yilvbao.app.bean;

/**
 * A collected article, as DbManager stores it.
 */
public class CollectionBean {
    private String title;
    private String type;
    /**
     * Stored and returned exactly as given; nothing here checks its format.
     */
    private String acid;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAcid() {
        return acid;
    }

    public void setAcid(String acid) {
        this.acid = acid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
