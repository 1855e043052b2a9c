/*
 * Immutable order record holding identifiers, a note, a realnames list and a Double amount.
 */
package com.lansanix.destination.bean.sceneticket

data class SceneOrderData(
    val Msg: Msg,
    val distributeOrid: String,
    val lpr: Lpr,
    val note: String,
    val orid: String,
    val realnames: List<Realname>,
    val usid: String,
    val view: String,
    val zfmont: Double
)
