/*
 * Value type that pairs callbackId with resultToken; equality and copy cover both fields.
 */
package com.lantanor.health

data class LoginCallbackEvent(
    val callbackId: String,
    val resultToken: String
)
