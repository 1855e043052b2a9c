/*
 * Order payload of product and time lists plus two strings, all nullable.
 */
package com.lansanix.destination.bean.sceneticket

data class OrderInfoData(
    var productInfo: List<ProductInfo>?,
    var strbookdescription: String?,
    var timeList: List<Time>?,
    var playTime: String?
)
