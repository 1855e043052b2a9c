/*
 * Groups a status code, a ContactData payload and a message text.
 */
package com.lansanix.destination.bean

data class ContactListBean(
    val code: Int,
    val `data`: ContactData,
    val msg: String
)
