/*
 * Holds one immutable record of attributes mixing text, flag, numeric and untyped values, with no
 * behaviour beyond what a Kotlin data class generates.
 */
package com.lansanix.destination.bean.sceneticket

/**
 * Every property is non-null with no default, so each constructor call must supply all of them;
 * properties typed Any declare no shape, so readers need a type check or cast first.
 */
data class Providerattr(
    val brandids: Any,
    val canying: Any,
    val credit: Any,
    val flag: String,
    val hotelservice: String,
    val hotelsvc: Any,
    val hotelsvcTemp: Boolean,
    val hotelsvclist: Any,
    val inoteger1: Any,
    val inoteger10: String,
    val inoteger2: Any,
    val inoteger3: String,
    val inoteger4: String,
    val inoteger5: Any,
    val inoteger6: String,
    val inoteger7: String,
    val inoteger8: String,
    val inoteger9: String,
    val iscenicid: String,
    val jwqj: String,
    val location: Any,
    val meet: Any,
    val noted1: Any,
    val noted10: Any,
    val noted2: String,
    val noted3: Any,
    val noted4: String,
    val noted5: Any,
    val noted6: Any,
    val noted7: Any,
    val noted8: Any,
    val noted9: Any,
    val numter1: Double,
    val numter2: Double,
    val numter3: Double,
    val numter4: Double,
    val numter5: Double,
    val serviceids: Any,
    val sqids: Any,
    val strjwqj: Any,
    val strzxjb: Any,
    val szscenicname: Any,
    val traids: Any,
    val yule: Any,
    val zxjb: String
)
