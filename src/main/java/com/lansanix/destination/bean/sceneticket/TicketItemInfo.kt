/*
 * Mutable ticket item record; every field is a var, and a no-argument constructor supplies
 * defaults.
 */
package com.lansanix.destination.bean.sceneticket

data class TicketItemInfo(
    var basnum: Int,
    var distributePrice: Double,
    var freenum: Int,
    var icrowdkindid: Long?,
    var icrowdkindpriceid: Long?,
    var ipeoplenumrange: Boolean,
    var iscenicid: Long,
    var isenough: Boolean,
    var issale: Int,
    var itickettypeid: Long,
    var monthpoint: String,
    var numb: Int,
    var point: String,
    var scheme: Int,
    var scnum: Int,
    var totalnum: Int,
    var usid: String,
    var yearpoint: String,
    var fsstarttime: String?,
    var fsendtime: String?,
    var fstimeid: String?
){
    /**
     * Every default is zero, false or empty except isenough, which starts true; nullable ids and
     * time fields get 0L and empty strings, not null.
     */
    constructor(): this(
        0, 0.0, 0,
        0L,
        0L,
        ipeoplenumrange = false, 0L,
        true, 0, 0L, "", 0, "",
        0, 0,
        0,"", "", "",
        "", ""
    )
}
