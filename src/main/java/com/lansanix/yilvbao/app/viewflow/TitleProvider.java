/*
 * Maps a page position to the title shown for that page.
 */
package com.lansanix.yilvbao.app.viewflow;

public interface TitleProvider {

    /**
     * @param position  TitleProvider position
     * @return the title at position
     */
    String getTitle(int position);
}
