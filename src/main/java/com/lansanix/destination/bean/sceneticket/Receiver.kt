/*
 * Wraps a single string id in an immutable data class.
 */
package com.lansanix.destination.bean.sceneticket

data class Receiver(
    val id: String
)
