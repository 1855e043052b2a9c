/*
 * Carries an integer code, a message and SceneOrderData together as one response.
 */
package com.lansanix.destination.bean.sceneticket

data class SaveSceneOrderBean(
    val code: Int,
    val data: SceneOrderData,
    val msg: String
)
