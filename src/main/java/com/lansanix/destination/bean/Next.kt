/*
 * Builds a tree of named nodes: addNex links a child in both directions, and subclasses may
 * override calculationNexts to return other children.
 */
package com.lansanix.destination.bean

import java.util.ArrayList

open class Next(val name: String, protected val nexts: ArrayList<Next> = ArrayList()) {
    var parent: Next? = null

    fun addNex(next: Next) {
        nexts.add(next)
        next.setMyParent(this)
    }

    private fun setMyParent(parent: Next?) {
        this.parent = parent
    }

    open fun calculationNexts(): ArrayList<Next> {
        // Returns the live list rather than a copy, so a caller's changes alter this node's
        // children.
        return nexts
    }

    companion object {
        val empty = Next("empty")
    }
}
