/*
 * Holds a scenic spot's id, provider details and ticket list, where each ticket carries per-crowd
 * prices. Only Ticket and TicketPrice implement Serializable, so only ticket data can be
 * serialized.
 */
package com.lansanix.destination.bean

import java.io.Serializable

data class SceneDetail(
	val iscenicid: Int,
	val provider: Provider,
	val plist: ArrayList<Ticket>
) {

	data class Provider(
		val szscenicname: String,
		val szgrade: String,
		val szaddress: String,
		val szsimpleintroduction: String,
		val list: ArrayList<ScenePic>,
		val imaxdata: Int,
		val strbookdescription: String
	)

	data class Ticket(
		val itickettypeid: Int,
		val sztickettypename: String,
		val priceList: ArrayList<TicketPrice>
	) : Serializable

	data class TicketPrice(
		val icrowdkindpriceid: Int,
		val szcrowdkindname: String,
		val icrowdkindid: Int,
		val isrealname: Int,
		val listingprice: Float,
		val mactualsaleprice: Float
	) : Serializable {
		/**
		 * True only when isrealname is exactly 1; 0, 2 or any other value gives false.
		 */
		fun realName() = isrealname == 1
	}

	data class ScenePic(
		val upid: Int,
		val upadder: String
	)

}
