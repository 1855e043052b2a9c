/*
 * Describes one tab: its title, optional icon resource, content description, fragment class and
 * argument bundle. It is built only through the nested Builder, since the constructor is private.
 * The fragment field starts null and is set by whoever creates the page, so the entry also holds
 * that page's instance.
 */
package com.lansanix.destination.ui.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment

class TabAttrSet private constructor(val title: String
                                     ,val iconRes: Int?
                                     ,val fClass: Class<out Fragment>?
                                     ,val contentDes:CharSequence?
                                     ,val bundle: Bundle) {
    var fragment: Fragment? = null

    class Builder(val title: String) {

        private var iconRes: Int? = null
        private var fClass: Class<out Fragment>? = null
        /**
         * Each Builder starts with an empty Bundle, so build() always passes one, and it hands
         * over this same object, so later putString or putInt calls still reach the built
         * TabAttrSet.
         */
        private var bundle: Bundle = Bundle()
        private var contentDes: CharSequence?=null
        fun iconRes(res: Int): Builder {
            this.iconRes = res
            return this
        }
        fun putString(key:String,value: String):Builder{
            bundle.putString(key, value)
            return this
        }
        fun putInt(key:String,value: Int):Builder{
            bundle.putInt(key, value)
            return this
        }
        fun fragment(f: Class<out Fragment>): Builder {
            fClass=f
            return this
        }

        fun contentDes(contentDes: CharSequence?):Builder{
            this.contentDes=contentDes
            return this
        }
        fun build(): TabAttrSet {

            return TabAttrSet(title, iconRes, fClass, contentDes,bundle)
        }
    }
}
