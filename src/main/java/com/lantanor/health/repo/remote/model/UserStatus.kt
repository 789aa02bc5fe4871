/*
 * Holds a user's profile and work status as Moshi parses it from JSON, and turns two of its
 * numeric codes into Chinese display text. A generated adapter fills the data class by the @Json
 * names. The two extension functions take a nullable receiver and return "--" when the object is
 * null, so a value that has not loaded yet can be passed directly.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter, Moshi builds the adapter at compile time. Non-null properties without
 * defaults must be present in the JSON, while the Any? fields default to null and accept any JSON
 * shape.
 */
@JsonClass(generateAdapter = true)
data class UserStatus(
    @Json(name = "id")
    val id: Long,
    @Json(name = "userId")
    val userID: Long,
    @Json(name = "phone")
    val phone: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "logo")
    val logo: String,
    @Json(name = "sex")
    val sex: Long,
    @Json(name = "age")
    val age: Long,
    @Json(name = "hospitalName")
    val hospitalName: String,
    @Json(name = "departmentId")
    val departmentID: Long,
    @Json(name = "departmentName")
    val departmentName: String,
    @Json(name = "title")
    val title: Long,
    @Json(name = "titleType")
    val titleType: Long,
    @Json(name = "workExperience")
    val workExperience: String,
    @Json(name = "goodAt")
    val goodAt: String,
    @Json(name = "remark")
    val remark: String,
    @Json(name = "address")
    val address: String,
    @Json(name = "acceptsState")
    var acceptsState: Long,
    @Json(name = "baseState")
    val baseState: Any? = null,
    @Json(name = "checkState")
    val checkState: Long,
    @Json(name = "auditState")
    val auditState: Long,
    @Json(name = "videoState")
    val videoState: Long,
    @Json(name = "prescribeState")
    val prescribeState: Long,
    @Json(name = "prescribeStateReason")
    val prescribeStateReason: String,
    @Json(name = "auditStateReason")
    val auditStateReason: String,
    @Json(name = "checkStateReason")
    val checkStateReason: Any? = null,
    @Json(name = "signature")
    val signature: String,
    @Json(name = "qrcode")
    val qrcode: String,
    @Json(name = "patientQrcode")
    val patientQrcode: String,
    @Json(name = "pharmacistType")
    val pharmacistType: Any? = null,
    @Json(name = "password")
    val password: String,
    @Json(name = "infoAuth")
    val infoAuth: Long,
    @Json(name = "proficientDiseasesEnable")
    val proficientDiseasesEnable: Any? = null,
    @Json(name = "registerTime")
    val registerTime: String? = null,
    @Json(name = "proficientDiseases")
    val proficientDiseases: List<Any?>,
    @Json(name = "proficientDiseasesDirectionIds")
    val proficientDiseasesDirectionIDS: List<Any?>
)

/**
 * Codes 1–6 map to physician ranks and 21–24 to pharmacist ranks. For example, title 3 gives 主治医师,
 * while 7 or 0 falls through to else and gives "--".
 */
fun UserStatus?.titleMapperValue(): String {
    if (this == null) {
        return "--"
    }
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
    // Only exactly 1 yields 可接诊, and 0, 2 or any other value yields 休息中. acceptsState is the one
    // var field, so this label follows changes made after parsing.
    return if (acceptsState == 1L) {
        "可接诊"
    } else {
        "休息中"
    }
}
