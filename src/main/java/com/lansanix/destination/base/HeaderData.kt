/*
 * A Parcelable value holding one item's header fields: id, title, three counts, date, image URL
 * list and content URL. writeToParcel and createFromParcel must write and read the same fields in
 * the same order, since a Parcel is read back by position.
 */
package com.lansanix.destination.base

import android.os.Parcel
import android.os.Parcelable

data class HeaderData(
        val id: String,
        val title: String,
        val eyeNum: Long,
        val commentNum: Long,
        val date: String,
        val collectNum: Long,
        val imgList: List<String>,
        val contentUrl: String
): Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each String is written as non-null, which is what the `!!` reads in createFromParcel rely
     * on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val data=this
        parcel.apply {
            writeString(data.id)
            writeString(data.title)
            writeLong(data.eyeNum)
            writeLong(data.commentNum)
            writeString(data.date)
            writeLong(data.collectNum)
            writeStringList(data.imgList)
            writeString(data.contentUrl)
        }


    }

    /**
     * The companion is named CREATOR so that Android finds it as the static CREATOR field it uses
     * to rebuild HeaderData instances.
     */
    companion object CREATOR : Parcelable.Creator<HeaderData> {
        override fun createFromParcel(parcel: Parcel): HeaderData {
            return HeaderData( parcel.readString()!!,
               parcel.readString()!!,
               parcel.readLong(),
               parcel.readLong(),
               parcel.readString()!!,
               parcel.readLong(),
               parcel.createStringArrayList()!!,
               parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<HeaderData?> {
            return arrayOfNulls(size)
        }
    }


}
