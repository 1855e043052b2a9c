/*
 * Holds four mutable string fields, each empty until assigned.
 */
package com.lansanix.destination.bean

class UserBean {
    var name: String = ""
    var pwd: String = ""
    var usid: String = ""
    var access_token: String = ""
}
