/*
 * Binds BaseListBean's data to Mdata, so getData returns the carousel entries with the base status
 * fields beside them.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

/**
 * Reply (Gson) of the home carousel (400). url is relative to the server address; providerType
 * "01" is a ticket, "06" a hotel, providerId its id.
 */
public class IndexCarouselListBean extends BaseListBean<IndexCarouselListBean.Mdata> {

    /**
     * Static nested, so entries serialize on their own without the enclosing reply.
     */
    public static class Mdata implements Serializable {
        private String url;
        private String providerType;
        private String providerId;

        public String getUrl() {
            return url;
        }

        public String getProviderType() {
            return providerType;
        }

        public String getProviderId() {
            return providerId;
        }
    }
}
