/*
 * Holds one contact's identity, name, phone and document fields as a data class that Android can
 * pass between components in a Parcel. writeToParcel writes the properties in declaration order,
 * and the Parcel constructor reads them back in exactly that order. Adding, removing or reordering
 * a property therefore needs matching edits in both places, or later fields are read into the
 * wrong slots. CREATOR wraps the Parcel constructor so that Android can rebuild single items and
 * arrays of them.
 */
package com.lansanix.destination.bean

import android.os.Parcel
import android.os.Parcelable

import com.lansanix.destination.AppContext

/**
 * usid defaults to the logged-in user's usid when the item is built, or null when no user is
 * stored.
 */
data class ContactItem(
    var birthdate: String? = "",
    var englishgivenname: String? = "",
    var englishsurname: String? = "",
    var faxno: String? = "",
    var isfirst: Int? = 1,
    var ltype: String? = "01",
    var mobile: String? = "",
    var nationality: String? = "",
    var seq: String? = "",
    var sex: Int? = -1,
    var strzjlb: String? = "",
    var username: String? = "",
    var usid: String? = AppContext.get().loginManager.t?.usid,
    var zjhm: String? = "",
    var zjlb: String? = "01"
) : Parcelable {
    /**
     * Replaces the generated data-class toString; mobile, username, usid, zjhm and zjlb are
     * wrapped in single quotes while the other fields are not, so a null in those five prints as
     * 'null'.
     */
    override fun toString(): String {
        return "ContactItem(birthdate=$birthdate, englishgivenname=$englishgivenname, englishsurname=$englishsurname, faxno=$faxno, isfirst=$isfirst, ltype=$ltype, mobile='$mobile', nationality=$nationality, seq=$seq, sex=$sex, strzjlb=$strzjlb, username='$username', usid='$usid', zjhm='$zjhm', zjlb='$zjlb')"
    }

    // Nullable Ints are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Each Int? takes one or two ints: a null writes only 0, while sex = -1 writes 1 then -1,
     * which the constructor reads back as -1 rather than null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(birthdate)
        parcel.writeString(englishgivenname)
        parcel.writeString(englishsurname)
        parcel.writeString(faxno)
        val isfirst = this.isfirst
        if (isfirst != null) {
            parcel.writeInt(1)
            parcel.writeInt(isfirst)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(ltype)
        parcel.writeString(mobile)
        parcel.writeString(nationality)
        parcel.writeString(seq)
        val sex = this.sex
        if (sex != null) {
            parcel.writeInt(1)
            parcel.writeInt(sex)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(strzjlb)
        parcel.writeString(username)
        parcel.writeString(usid)
        parcel.writeString(zjhm)
        parcel.writeString(zjlb)
    }

    /**
     * Returns 0 because no property holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactItem> {
        override fun createFromParcel(parcel: Parcel): ContactItem {
            return ContactItem(parcel)
        }

        /**
         * Slots start as null, matching the nullable element type.
         */
        override fun newArray(size: Int): Array<ContactItem?> {
            return arrayOfNulls(size)
        }
    }

}
