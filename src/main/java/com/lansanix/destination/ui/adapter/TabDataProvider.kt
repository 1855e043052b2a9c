/*
 * Lets a tab strip ask for each page's title, content description and icon by position; any of
 * them may be null.
 */
package com.lansanix.destination.ui.adapter

import android.graphics.drawable.Drawable

interface TabDataProvider {
    fun getPageTitle(position: Int): CharSequence?
    fun getContentDes(position: Int):CharSequence?
    fun getPageIcon(position: Int): Drawable?
}
