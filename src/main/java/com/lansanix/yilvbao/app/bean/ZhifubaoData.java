/*
 * Holds Alipay order parameters under their protocol key names. The underscores in the field and
 * accessor names copy those keys, because the JSON keys must match for fastjson to fill the
 * values. Every value is text and stays null when the server leaves its key out.
 */
package com.lansanix.yilvbao.app.bean;

/**
 * One entry of ZhiFuBaoBean.data (fastjson): the Alipay order parameters the server gives.
 */
public class ZhifubaoData {
    private String service;
    private String payment_type;
    private String _input_charset;
    private String it_b_pay;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String get_input_charset() {
        return _input_charset;
    }

    public void set_input_charset(String _input_charset) {
        this._input_charset = _input_charset;
    }

    public String getIt_b_pay() {
        return it_b_pay;
    }

    public void setIt_b_pay(String it_b_pay) {
        this.it_b_pay = it_b_pay;
    }
}
