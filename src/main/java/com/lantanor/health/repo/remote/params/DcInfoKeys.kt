/*
 * Gathers the string key names for info entries in one place: phone, name, avatar, resolution and
 * user id.
 */
package com.lantanor.health.repo.remote.params

/** 参数key 统一管理 */
object DcInfoKeys {
    const val DC_KEY_PHONE = "phone"
    const val DC_KEY_NAME = "name"
    const val DC_KEY_AVATAR = "avatar"

    // 设备信息
    const val DC_KEY_RESOLUTION = "resolution"

    // 扩展信息
    const val DC_KEY_USER_ID = "user_id"

}
