/*
 * Holds one scenic spot entry with its id and prices kept as strings, plus a picture list.
 */
package com.lansanix.destination.bean

data class SceneItem(
	val iscenicid: String,
	val outPrice: String,
	val piclist: List<Piclist>,
	val price: String,
	val szaddress: String,
	val strgrade: String,
	val szgrade: String,
	val szscenicname: String,
	val szsimpleintroduction: String
)
