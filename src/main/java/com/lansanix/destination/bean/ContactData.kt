/*
 * Holds one PaginationSupport value, the only field of this class.
 */
package com.lansanix.destination.bean

data class ContactData(
    val PaginationSupport: PaginationSupport
)
