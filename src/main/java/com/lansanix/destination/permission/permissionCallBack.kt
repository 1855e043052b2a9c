/*
 * Receives permission outcomes and a flag telling whether every permission was granted.
 */
package com.lansanix.destination.permission

interface permissionCallBack{
    fun myPermissionResult(request : Int,permissions :Array<PermissionResult> , all_ok:Boolean) ;
}
