/*
 * Wraps a Data payload with a status code and a nullable message.
 */
package com.lansanix.destination.bean.foods

data class FoodsListEntity(
    val code: Int,
    val data: Data,
    val msg: String?
)
