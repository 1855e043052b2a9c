/*
 * Splits one page of contacts by the isfirst flag and emits one side as a new list.
 */
package com.lansanix.destination.viewmodel

import com.lansanix.destination.bean.ContactItem
import com.lansanix.destination.bean.ContactListBean

import kotlinx.coroutines.flow.FlowCollector

/**
 * @Description : emit常用联系人
 */

suspend fun FlowCollector<MutableList<ContactItem>>.emitFilteredContacts(
    filterCommonContact: Boolean, bean: ContactListBean
) {
    // True keeps only items whose isfirst is 1; false keeps every other value.
    val list = if (filterCommonContact) {
        bean.data.PaginationSupport.items.filter { it.isfirst == 1 }
    } else {
        bean.data.PaginationSupport.items.filter { it.isfirst != 1 }
    }
    // Copied into an ArrayList because the collector takes a MutableList, while filter returns a
    // List.
    val result = ArrayList<ContactItem>()
    result.addAll(list)
    emit(result)
}
