/*
 * Holds an int status and a nested result with one formatted_address string.
 */
package com.lansanix.yilvbao.app.bean;

/**
 * @ClassName: AddresBean
 */
public class AddresBean {
    public int status;
    public Addres result;

    public class Addres {
        public String formatted_address;
    }
}
