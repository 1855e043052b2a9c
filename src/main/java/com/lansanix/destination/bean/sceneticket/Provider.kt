package com.lansanix.destination.bean.sceneticket

/**
 * The scenic spot of a ticket answer. longitude holds both coordinates, "lon,lat"; szlocation is
 * the traffic guide.
 */
data class Provider(
    val szscenicname: String,
    val strgrade: String?,
    val businesshours: String?,
    val szaddress: String?,
    val szphone: String?,
    val szsimpleintroduction: String?,
    val longitude: String?,
    val szlocation: String?,
    val list: List<Img>
)
