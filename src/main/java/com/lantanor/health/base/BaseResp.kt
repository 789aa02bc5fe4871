/*
 * Generic API response envelope read by Moshi. The extension functions here accept a null
 * response, classify it by its code, and choose an error message or exception to report.
 */
package com.lantanor.health.base

import com.lantanor.health.exception.MessageException
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseResp<out T>(
    val code: Int? = 0,
    val success: Boolean? = null,
    val message: String? = null,
    val msg: String? = null,
    val data: T? = null
)

/**
 * Wraps a local value as a response. success is true only when the value is non-null, and code
 * keeps its default of 0.
 */
fun <T> T?.wrapper(): BaseResp<T> = BaseResp(success = this != null, data = this)

/**
 * 是否成功，code == 0、20001 or 200
 */
fun BaseResp<*>?.isOk(): Boolean {
    return this != null && (this.code == 0 || this.code == 20001 || this.code == 200)
}

fun BaseResp<*>?.isOkAndHasData(): Boolean {
    return this != null && (this.code == 0 || this.code == 20001) && this.data != null
}

fun BaseResp<*>?.isAuthFail(): Boolean {
    return this != null && (this.code == 1004 || this.code == 4003)
}

fun BaseResp<*>?.parseException(): Throwable {
    return this?.let {
        // Only msg is checked here. A response that carries text only in message still produces
        // the generic Throwable.
        return@let it.msg?.let { msg -> MessageException(msg) } ?: Throwable("操作失败")
    } ?: Throwable("操作失败")
}

fun BaseResp<*>?.msg(): String {
    return this?.let {
        // Prefers msg over message. Falls back to the fixed string when both are null or when the
        // response itself is null.
        return@let it.msg ?: it.message ?: "网络错误"
    } ?: "网络错误"
}
