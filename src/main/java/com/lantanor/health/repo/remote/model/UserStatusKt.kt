@file:JvmName("UserStatusKt")

package com.lantanor.health.repo.remote.model

fun UserStatus?.titleMapperValue(): String {
    if (this == null) {
        return "--"
    }
    // Codes 1–6 are physician titles and 21–24 pharmacist titles; unlisted codes show "--", as a
    // null receiver does.
    return when (title) {
        1L -> "主任医师"
        2L -> "副主任医师"
        3L -> "主治医师"
        4L -> "住院医师"
        5L -> "医士"
        6L -> "医师"
        21L -> "药师"
        22L -> "主管药师"
        23L -> "副主任药师"
        24L -> "主任药师"
        else -> "--"
    }
}
fun UserStatus?.acceptsStateMapperValue(): String {
    if (this == null) {
        return "--"
    }
    return if (acceptsState == 1L) {
        "可接诊"
    } else {
        "休息中"
    }
}
