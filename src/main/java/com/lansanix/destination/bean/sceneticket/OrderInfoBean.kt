/*
 * Order response wrapper defaulting to code 200 with empty lists and strings.
 */
package com.lansanix.destination.bean.sceneticket

data class OrderInfoBean(
    var code: Int = 200,
    var data: OrderInfoData = OrderInfoData(
        arrayListOf(),
        "",
        arrayListOf(),
        ""),
    var msg: Any = ""
)
