/*
 * Wraps a response with a numeric code, a SceneData payload and an untyped message.
 */
package com.lansanix.destination.bean

data class ScenesBean(
    val code: Int,
    val `data`: SceneData,
    val msg: Any
)
