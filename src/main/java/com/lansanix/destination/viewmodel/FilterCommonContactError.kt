package com.lansanix.destination.viewmodel

/**
 * @Description :  筛选常用联系人出错处理
 */

fun Throwable.logFilterCommonContactError() = printStackTrace()
