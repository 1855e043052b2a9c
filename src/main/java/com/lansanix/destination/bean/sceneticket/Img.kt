/*
 * Holds string fields such as upid and upfilename, with upname left as untyped Any.
 */
package com.lansanix.destination.bean.sceneticket

data class Img(
    val isecenicpictureid: String,
    val upadder: String,
    val upfilename: String,
    val upid: String,
    val upname: Any
)
