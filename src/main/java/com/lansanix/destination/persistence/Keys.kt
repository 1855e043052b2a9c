/*
 * Holds the string keys under which SharedUtils stores first-launch, user, other-info and phone
 * values.
 */
package com.lansanix.destination.persistence

class Keys {
    companion object {
        val isFirstEnterApp = "key_is_first_enter_app"
        val save_user = "key_save_user"
        val save_other = "key_save_other_info"
        val save_user_phone = "key_save_user_phone"
    }
}
