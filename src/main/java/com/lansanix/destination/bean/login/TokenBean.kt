/*
 * Holds an access token, a refresh token, scope, token type and a Long expiry value.
 */
package com.lansanix.destination.bean.login

data class TokenBean(
    val access_token: String,
    val expires_in: Long,
    val refresh_token: String,
    val scope: String,
    val token_type: String
)
