/*
 * Declares a file-private set extension on Bundle that takes two String values.
 */
package com.lansanix.destination.ui.container

import android.os.Bundle

private fun Bundle.set(key: String, value: String) {

}
