/*
 * Mutable user profile that can travel in a Parcel. writeToParcel emits the fields in a fixed
 * order, and Creator.createFromParcel reads them back in exactly that order, so adding or
 * reordering a field means changing both together. The nullable inote3 and upid are each preceded
 * by an Int flag that is 1 when the value is present and 0 when it is null.
 */
package com.lansanix.destination.bean.mine

import android.os.Parcel
import android.os.Parcelable

class UserInfo(
    val usid: String,
    var email: String? = "",
    var note6: String? = "",
    var lname: String? = "",
    var inote3: Int? = null,
    var note7: String? = "",
    var upid: Long? = 1,
    var avatarUrl: String? = "",
    var mobile: String? = "",
    var addr: String? = ""
) : Parcelable {

    override fun toString(): String {
        // mobile and addr are left out of this text.
        return "UserInfo(usid='$usid', email=$email, note6=$note6, lname=$lname, inote3=$inote3, note7=$note7, upid=$upid, avatarUrl=$avatarUrl)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(usid)
        parcel.writeString(email)
        parcel.writeString(note6)
        parcel.writeString(lname)
        if (inote3 != null) {
            parcel.writeInt(1)
            parcel.writeInt(inote3 ?: 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(note7)
        if (upid != null) {
            parcel.writeInt(1)
            parcel.writeLong(upid!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(avatarUrl)
        parcel.writeString(mobile)
        parcel.writeString(addr)
    }

    class Creator : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            // usid is written first and must be non-null, because a null string there makes !!
            // throw.
            val user = UserInfo(parcel.readString()!!)
            user.email = parcel.readString()
            user.note6 = parcel.readString()
            user.lname = parcel.readString()
            // The flag is read before the value, mirroring the flag-then-value write.
            user.inote3 = if (parcel.readInt() != 0) parcel.readInt() else null
            user.note7 = parcel.readString()
            user.upid = if (parcel.readInt() != 0) parcel.readLong() else null
            user.avatarUrl = parcel.readString()
            user.mobile = parcel.readString()
            user.addr = parcel.readString()
            return user
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = Creator()
    }

}
