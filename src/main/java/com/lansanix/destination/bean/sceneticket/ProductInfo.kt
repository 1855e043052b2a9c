/*
 * Holds one ticket price entry for a crowd kind and ticket type in a mutable data class, with a
 * shorter constructor for partial data.
 */
package com.lansanix.destination.bean.sceneticket

data class ProductInfo(
    var enddata: String,
    var ibusinessid: Long,
    var icrowdkindid: Long,
    var icrowdkindpricecode: String,
    var icrowdkindpriceid: Long,
    var ipeoplenumrange: Long,
    var isscancode: Long,
    var itickettypeid: Long,
    var mactualsaleprice: Double,
    var startdata: String,
    var szcrowdkindname: String,
    var sztickettypecode: String,
    var sztickettypename: String
) {
    /**
     * Fills unsupplied fields with empty strings or zero, so enddata, startdata and the codes are
     * empty and ibusinessid, ipeoplenumrange and isscancode are 0.
     */
    constructor(
        szcrowdkindname: String,
        icrowdkindid: Long,
        icrowdkindpriceid: Long,
        itickettypeid: Long,
        mactualsaleprice: Double,
        sztickettypename: String
    ) : this(
        "",
        0,
        icrowdkindid,
        "",
        icrowdkindpriceid,
        0,
        0,
        itickettypeid,
        mactualsaleprice,
        "",
        szcrowdkindname,
        "",
        sztickettypename
    )
}
