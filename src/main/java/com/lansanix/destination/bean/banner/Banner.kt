/*
 * Holds one banner entry, with provider name and type left untyped as Any.
 */
package com.lansanix.destination.bean.banner

data class Banner(
    val id: String,
    val providerId: String,
    val providerName: Any,
    val providerType: Any,
    val title: String,
    val url: String
)
