/*
 * Immutable offer record: buyer name, ID and phone, a Product with quantity, unitPrice and
 * position, while id and invoice are typed Any.
 */
package com.lansanix.destination.bean.sceneticket

data class Offer(
    val description: String,
    val fullname: String,
    val id: Any,
    val idNo: String,
    val idType: String,
    val invoice: Any,
    val phone: String,
    val position: Int,
    val product: Product,
    val quantity: Int,
    val unitPrice: Double
)
