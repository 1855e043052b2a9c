/*
 * Wraps one VersionBeanData in BaseObjBean's reply frame. All four fields are text filled by Gson,
 * so the version and the force flag must be compared as strings. The download path must be joined
 * to the server address before use.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

/**
 * Reply (Gson) of the version check (318). isForceUpgrade "1" = the update cannot be skipped;
 * downloadUrl is relative to the server address.
 */
public class VersionBean extends BaseObjBean<VersionBean.VersionBeanData> {

    public static class VersionBeanData implements Serializable {
        private String appVersion;
        private String downloadUrl;
        private String isForceUpgrade;
        private String upgradeNotes;

        public String getAppVersion() {
            return appVersion;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getIsForceUpgrade() {
            return isForceUpgrade;
        }

        public String getUpgradeNotes() {
            return upgradeNotes;
        }
    }
}
