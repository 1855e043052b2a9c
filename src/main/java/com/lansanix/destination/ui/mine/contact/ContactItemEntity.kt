/*
 * Wraps one contact for the adapter with its picker flag. Every instance reports the single type
 * ITEM.
 */
package com.lansanix.destination.ui.mine.contact

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lansanix.destination.bean.ContactItem

class ContactItemEntity : MultiItemEntity {

	companion object {
		const val ITEM = 0
	}

	var contactItem: ContactItem? = null
	var isRequestGetContact = false
	override val itemType: Int get() = ITEM
}
