/*
 * @Parcelize generates the Parcel writing and reading for the four String properties.
 */
package com.lansanix.destination.bean.comment

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommentType (val type: String, val typeName: String, val secondType: String, val title: String):
    Parcelable
