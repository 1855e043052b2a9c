/*
 * Groups an article, its previous and next articles, and a nullable, mutable collectInfo list.
 */
package com.lansanix.destination.bean.article

import com.lansanix.destination.bean.traffic.CollectInfoItem

data class Data(
    val article: Article,
    var collectInfo: MutableList<CollectInfoItem>?,
    val nextarticle: Article,
    val prearticle: Article
)
