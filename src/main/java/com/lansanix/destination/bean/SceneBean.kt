/*
 * Nested data classes model a scene listing: SceneBean wraps a SceneList, whose items each carry
 * scene details plus a list of pictures.
 */
package com.lansanix.destination.bean

import java.util.ArrayList

data class SceneBean(
    val ticketList: SceneList
) {
    data class SceneList(
        val items: ArrayList<SceneRealBean>
    )

    data class SceneRealBean(
        val iscenicid: Long,
        val szscenicname: String,
        val price: String,
        val piclist: ArrayList<ScenePicBean>,
        val szsimpleintroduction: String,
        val szgrade:String,
        val strgrade: String
    ) {
        /**
         * Computed on each access, it gives the first picture's upadder, or the literal "error"
         * when piclist is empty.
         */
        val pic: String
            get() {
                return if (piclist.isNotEmpty()) piclist[0].upadder
                else "error"
            }
    }

    data class ScenePicBean(
        val upadder: String,
        val upfilename: String
    )
}
