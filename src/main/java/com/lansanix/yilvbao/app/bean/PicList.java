/*
 * Names one article picture in one of two ways: a server-relative upload folder plus file name, or
 * a full url. Which pair is filled depends on where the picture came from.
 */
package com.lansanix.yilvbao.app.bean;

/**
 * A picture of an article: ArticleDetailBean.list (Gson) gives upadder + upfilename (relative to
 * the server address); SituationActivity sets url for pictures found in the article's HTML.
 */
public class PicList {
    private String url;
    private String upadder;
    private String upfilename;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpadder() {
        return upadder;
    }

    public String getUpfilename() {
        return upfilename;
    }
}
