/*
 * Holds an address entry's id and passes its name to Next.
 */
package com.lansanix.destination.bean

class AddressNext(val id:Int,name:String):Next(name)
