/*
 * Holds one Information value as the outermost layer of news data.
 */
package com.lansanix.destination.bean.news

data class Data(
    val information: Information
)
