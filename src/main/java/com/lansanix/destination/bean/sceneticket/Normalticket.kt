/*
 * Holds a ticket name with its list of Crowdkindinfo entries; data-class equality and copy cover
 * both fields.
 */
package com.lansanix.destination.bean.sceneticket

data class Normalticket(
    val crowdkindinfo: List<Crowdkindinfo>,
    val name: String
)
