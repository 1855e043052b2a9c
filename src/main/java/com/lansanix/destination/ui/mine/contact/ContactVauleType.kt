/*
 * Lists kinds of contact fields, from names and ID data to sex.
 */
package com.lansanix.destination.ui.mine.contact

enum class ContactVauleType {
    NONE, CN_NAME, EN_FIRST_NAME, EN_SECOND_NAME, ID_NO, PHONE_NUM, EMAIL, ID_TYPE, BIRTHDAY, SEX
}
