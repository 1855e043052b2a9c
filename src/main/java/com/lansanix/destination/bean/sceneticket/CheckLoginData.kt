/*
 * Pairs a Custom value with a non-null type string.
 */
package com.lansanix.destination.bean.sceneticket

data class CheckLoginData(
        val custom: Custom,
        val type: String
)
