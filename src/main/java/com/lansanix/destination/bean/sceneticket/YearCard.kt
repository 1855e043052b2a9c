package com.lansanix.destination.bean.sceneticket

/**
 * An annual card is a ticket type like a combo ticket: a name, its id and its prices.
 */
typealias YearCard = Group
