/*
 * Holds one pending permission request for the result handler.
 */
package com.lansanix.destination.permission

data class PermissionOperating(val request : Int,
                               val permissions :Array<String> ,
                               val attention:String ,
                               val showDialog : Boolean
)
