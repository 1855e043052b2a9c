/*
 * Wraps Android runtime permission requests so that subclasses get the outcome through one
 * callback, myPermissionResult, for every request. On Android M and above, permissions that are
 * already held are reported at once; otherwise the request is stored in operatingCache under its
 * requestCode, and the system is asked to show its prompt. When the system answers,
 * onRequestPermissionsResult looks up and removes that entry, builds one PermissionResult per
 * permission, and then either reports the outcome or, if something was denied and showDialog was
 * set, shows a dialog that ends the activity. Below M, everything is reported as granted.
 */
package com.lansanix.destination.permission

import android.content.pm.PackageManager
import android.os.Build
import android.util.SparseArray
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.lansanix.destination.R
import com.lansanix.destination.utils.getAppDetailSettingIntent

abstract class PermissionActivity : AppCompatActivity(), permissionCallBack {

    /**
     * Pending requests keyed by requestCode; putting the same code again before its answer arrives
     * replaces the earlier entry.
     */
    private val operatingCache: SparseArray<PermissionOperating> = SparseArray()

    fun myRequestPermission(requestCode: Int,
                            permission: String,
                            showDialog: Boolean = false,
                            attention: String = getString(R.string.authorization_message)) {
        // Runtime permissions only exist from Android M on; older versions grant at install time
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // An already-held permission skips the system prompt and is reported as granted with
            // all_ok true.
            if (havePermission(permission)) {
                myPermissionResult(requestCode, arrayOf(PermissionResult(true, permission)), true)
            } else {
                operatingCache.put(requestCode, PermissionOperating(requestCode, arrayOf(permission), attention, showDialog))
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            }
        } else {
            myPermissionResult(requestCode, arrayOf(PermissionResult(true, permission)), true)
        }

    }

    fun myRequestPermissions(requestCode: Int,
                             permissions: Array<String>,
                             showDialog: Boolean = false,
                             attention: String = getString(R.string.authorization_message)) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions.all { havePermission(it) }) {
                myPermissionResult(requestCode, permissions.map {
                    PermissionResult(true, it)
                }.toTypedArray(), true)
            } else {
                // Copies are stored and sent, so later changes to the caller's array cannot alter
                // the pending request.
                operatingCache.put(requestCode, PermissionOperating(requestCode, permissions.copyOf(), attention, showDialog))
                ActivityCompat.requestPermissions(this, permissions.copyOf(), requestCode)
            }
        } else {
            myPermissionResult(requestCode, permissions.map {
                PermissionResult(true, it)
            }.toTypedArray(), true)
        }

    }

    /**
     * The default does nothing; subclasses override it to receive results.
     */
    override fun myPermissionResult(request: Int,
                                    permissions: Array<PermissionResult>,
                                    all_ok: Boolean) {

    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Codes with no cached entry, such as requests not made through these helpers, are ignored
        // here.
        val operating = operatingCache.get(requestCode)
        if (operating != null) {
            // Removing the entry first means a repeated answer for the same code dispatches
            // nothing.
            operatingCache.remove(requestCode)
            // grantResults is matched to permissions by position: for [CAMERA, LOCATION] with
            // [GRANTED, DENIED], this gives ok=true then ok=false, so all_ok is false.
            val results = permissions.mapIndexed { index, s ->
                PermissionResult(grantResults[index] == PackageManager.PERMISSION_GRANTED, s)
            }.toTypedArray()
            val all_ok = results.all { it.ok }
            if (all_ok) {
                myPermissionResult(requestCode, results, true)
            } else {
                // With showDialog set, a denial never reaches myPermissionResult: both buttons
                // call finish(), and the positive one first calls getAppDetailSettingIntent.
                if (operating.showDialog) {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.authorization)
                        .setMessage(R.string.authorization_message)
                        .setNegativeButton(R.string.cancel) { _, _ ->
                            finish()
                        }
                        .setPositiveButton(R.string.to_auth) { _, _ ->
                            getAppDetailSettingIntent(this)
                            finish()
                        }
                        .create().show()
                } else {
                    myPermissionResult(requestCode, results, false)
                }
            }
        }
    }

    private fun havePermission(p: String): Boolean {
        return ActivityCompat.checkSelfPermission(applicationContext, p) == PackageManager.PERMISSION_GRANTED
    }



}
