/*
 * Reply holder whose menu array carries the ID types. Menu is an inner, not static, class, so each
 * Menu keeps a reference to its IdTypeBean, and serializing a Menu also writes that bean.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

/**
 * Reply (XML) of the ID-type call (34): one &lt;menu&gt; per type, each with pmcd (code) and pmva
 * (name).
 */
public class IdTypeBean extends BaseBean implements Serializable {
    public Menu[] menu;

    public Menu[] getMenu() {
        return menu;
    }

    public class Menu implements Serializable {
        public String pmcd;
        public String pmva;

        public String getPmcd() {
            return pmcd;
        }

        public String getPmva() {
            return pmva;
        }
    }
}
