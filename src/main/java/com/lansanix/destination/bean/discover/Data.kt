/*
 * Wraps the list of hot scenic entries that a FavouriteBean carries as its payload.
 */
package com.lansanix.destination.bean.discover

data class Data(
    val hotScenic: List<HotScenic>,
)
