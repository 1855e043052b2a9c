/*
 * Pairs a Content with a nullable, reassignable list of CollectInfoItem.
 */
package com.lansanix.destination.bean.traffic

data class DataDetail(
        val content: Content,
        var collectInfo: MutableList<CollectInfoItem>?
)
