/*
 * Wraps FoodsData with a status code and an untyped message.
 */
package com.lansanix.destination.bean.foods

data class FoodsDetailBean(
    val code: Int,
    val data: FoodsData,
    val msg: Any
)
