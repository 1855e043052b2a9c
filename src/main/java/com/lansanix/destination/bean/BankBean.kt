/*
 * Holds a bound bank account's agreement number, account, phone and id, plus nested bank details.
 */
package com.lansanix.destination.bean

class BankBean(val bindAgrNo: String,
               val bank: Bank,
               val accountNo: String,
               val phone: String,
               val id: Int) {
    class Bank(val bankCode: String,
               val bankName: String,
               val id: Int)
}
