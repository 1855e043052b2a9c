/*
 * Wraps a Kotlin lambda as a View.OnClickListener and runs it on each click.
 */
package com.lansanix.destination.ui.mine.contact

import android.view.View

internal class ContactClickListener(private val action:() -> Unit) :View.OnClickListener{
    override fun onClick(v: View?) {
        action.invoke()
    }
}
