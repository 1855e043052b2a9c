/*
 * Groups domain, provider, group, ticket and year-card data into one record that is immutable
 * except collectInfo.
 */
package com.lansanix.destination.bean.sceneticket

import com.lansanix.destination.bean.traffic.CollectInfoItem

data class Data(
    val domain: Domain,
    val groupList: List<Group>,
    val iscenicid: String,
    val normalticket: List<Normalticket>,
    val provider: Provider,
    val providerattr: Providerattr,
    val yearCardList: List<YearCard>,
    val strbookdescription: String,
    var collectInfo: List<CollectInfoItem>?,

    )
