/*
 * Makes a BottomNavigationView lay out its items without the shifting style. It takes the first
 * child as the menu view and clears its private shifting field by reflection when that field
 * exists. Then it turns shifting off on each item view and reapplies the item's checked state.
 */
@file:JvmName("NavigationViewExtensionKt")

package com.lansanix.destination.utils

import android.annotation.SuppressLint
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

@SuppressLint("RestrictedApi")
@SuppressWarnings("SpellCheckingInspection")
fun BottomNavigationView.disableShiftMode() {
    val menuView = getChildAt(0) as? BottomNavigationMenuView
    // Turn off the private shifting flag via reflection
    val shiftingMode = menuView?.let {
        // Returns null when the Material library has no such field, so the reflective step is
        // skipped and only the per-item calls run.
        try { it.javaClass.getDeclaredField("mShiftingMode") } catch (e: NoSuchFieldException) { null }
    }
    shiftingMode?.apply {
        isAccessible = true
        setBoolean(menuView, false)
        isAccessible = false
    }

    menuView?.let { view ->
        for (i in 0 until view.childCount) {
            val itemView = view.getChildAt(i)
            (itemView as? BottomNavigationItemView)?.apply {
                setShifting(false)
                setChecked(itemData.isChecked)
            }
        }
    }
}
