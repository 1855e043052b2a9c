/*
 * Holds the cards on sale as an array of Node entries whose upper-case field names mirror the
 * reply's tags. Every value, price included, is text and must be parsed by the reader.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

/**
 * Reply (XML) of the travel-card buy list (301): one &lt;nodes&gt; per card. ISBINDING is "true"
 * or "false".
 */
public class TravelCardBean extends BaseBean implements Serializable {
    public Node[] nodes;

    public Node[] getNodes() {
        return nodes;
    }

    /**
     * Node is an inner, non-static class, so each Node keeps a reference to its TravelCardBean and
     * cannot be created without one.
     */
    public class Node implements Serializable {
        public String ID;
        public String ISBINDING;
        public String IMAGEURL;
        public String NAME;
        public String PRICE;

        public String getID() {
            return ID;
        }

        public String getISBINDING() {
            return ISBINDING;
        }

        public String getIMAGEURL() {
            return IMAGEURL;
        }

        public String getNAME() {
            return NAME;
        }

        public String getPRICE() {
            return PRICE;
        }
    }
}
