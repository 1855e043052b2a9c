/*
 * Holds a contact's names, ID type and number, phone, email, birthday, sex and common-contact
 * flag; @Parcelize generates its Parcelable code.
 */
package com.lansanix.destination.ui.mine.contact

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Contract(var cnName: String,var enFirstName: String,
                    var enName: String,var IDCardType: String,
                    var IDCardTypeNo: String,var tel: String,
                    var email: String,var birthday: String,
                    var sex: String,var isCommonContact:Boolean): Parcelable
