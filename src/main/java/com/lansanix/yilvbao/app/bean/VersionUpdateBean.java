/*
 * A mutable holder that fastjson fills through its setters; its four texts describe one
 * downloadable apk. fastjson maps JSON keys to bean properties, so renaming a getter or setter
 * changes which key is read.
 */
package com.lansanix.yilvbao.app.bean;

/**
 * Reply (fastjson) of the old version check (101): the newest version, its notes, the apk name and
 * its address.
 */
public class VersionUpdateBean {
    private String version;
    private String desc;
    private String name;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
