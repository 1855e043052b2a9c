/*
 * Product with id, external id, name and description, all non-null strings.
 */
package com.lansanix.destination.bean.sceneticket

data class Product(
    val description: String,
    val externalId: String,
    val id: String,
    val name: String
)
