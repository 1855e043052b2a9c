/*
 * Holds one permission name and whether it was granted.
 */
package com.lansanix.destination.permission

data class PermissionResult(val ok : Boolean,
                            val permission : String)
