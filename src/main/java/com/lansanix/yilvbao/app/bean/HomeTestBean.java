/*
 * Plain holder of a name, a text and an image address, all strings with no checks.
 */
package com.lansanix.yilvbao.app.bean;

public class HomeTestBean {
    private String name;
    private String content;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
