/*
 * Bundles three DataEntity sections with a plain park URL string.
 */
package com.lansanix.destination.bean.general

data class Data(
    val cityNews: DataEntity,
    val gySpecialty: DataEntity,
    val humanities: DataEntity,
    val parkUrl: String
)
