/*
 * Mutable record that reuses some of Lpr's property names.
 */
package com.lansanix.destination.bean.sceneticket

data class Lprlist(
    var daoyou: String,
    var iscenicid: Long,
    var mobile: String,
    var rzti: String,
    var zjhm: String,
    var zjlb: String,
    var ornote1: String
) {
    /**
     * Fills empty strings and zero so an instance exists before its fields are set.
     */
    constructor() : this("", 0, "", "", "", "","")

}
