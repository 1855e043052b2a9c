/*
 * Wraps the single result text of the code and register calls. Menu is an inner, non-static class,
 * so each Menu holds a reference to its reply.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

/**
 * Reply (XML) of the verification-code (36) and register (37) calls: &lt;menu&gt;&lt;result&gt;..
 * &lt;/result&gt;&lt;/menu&gt;.
 */
public class VericationCodeBean extends BaseBean implements Serializable {
    public Menu menu;

    public Menu getMenu() {
        return menu;
    }

    public class Menu implements Serializable {
        public String result;

        public String getResult() {
            return result;
        }
    }
}
