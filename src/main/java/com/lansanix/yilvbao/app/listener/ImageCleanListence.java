/*
 * Callback with one no-argument method, imageClean(), returning nothing.
 */
package com.lansanix.yilvbao.app.listener;

public interface ImageCleanListence {
    void imageClean();
}
