/*
 * Carries the ticket fields needed for a purchase as a Parcelable, so it can be put into an Intent
 * or Bundle. writeToParcel writes the eight fields in declaration order, and the private Parcel
 * constructor reads them back in exactly that order, so the two must change together.
 */
package com.lansanix.destination.ui.scene.travelcardpro

import android.os.Parcel
import android.os.Parcelable

class TravelCardProInfo(
    val strbookdescription: String?,//预订须知
    val szcrowdkindname: String,//票名
    val iscenicid: Long,//景区ID
    val sztickettypename: String,//门票组
    val listingprice: Double,//门票价格
    val icrowdkindid: String,//门票ID
    val itickettypeid: String,//门票组ID
    val icrowdkindpriceid: String,//票价ID
): Parcelable {
    /**
     * Android looks up this companion by the name CREATOR to rebuild instances; newArray returns
     * an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<TravelCardProInfo> {
        override fun createFromParcel(parcel: Parcel): TravelCardProInfo {
            return TravelCardProInfo(parcel)
        }

        override fun newArray(size: Int): Array<TravelCardProInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only strbookdescription may be null; the other strings are non-null types, so !! restores
     * that type after readString.
     */
    private constructor(parcel: Parcel) : this(
        strbookdescription = parcel.readString(),
        szcrowdkindname = parcel.readString()!!,
        iscenicid = parcel.readLong(),
        sztickettypename = parcel.readString()!!,
        listingprice = parcel.readDouble(),
        icrowdkindid = parcel.readString()!!,
        itickettypeid = parcel.readString()!!,
        icrowdkindpriceid = parcel.readString()!!,
    )

    /**
     * The order here must match the reads in the private constructor field for field, or values
     * land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(strbookdescription)
        parcel.writeString(szcrowdkindname)
        parcel.writeLong(iscenicid)
        parcel.writeString(sztickettypename)
        parcel.writeDouble(listingprice)
        parcel.writeString(icrowdkindid)
        parcel.writeString(itickettypeid)
        parcel.writeString(icrowdkindpriceid)
    }

}
