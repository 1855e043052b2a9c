/*
 * Two strings set one by one as the parser reads them, with no checks.
 */
package com.lansanix.yilvbao.app.bean;

/**
 * An ID type read by Parser.parserIdcard: pmcd (code), pmva (name).
 */
public class IdcardTypeBean {
    private String pmcd;
    private String pmva;

    public void setPmcd(String pmcd) {
        this.pmcd = pmcd;
    }

    public void setPmva(String pmva) {
        this.pmva = pmva;
    }
}
