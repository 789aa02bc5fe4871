package com.lantanor.health.repo.remote.params

/**
 * Holds the constant scene key strings, such as phone collection and page adaptation, in one
 * shared object.
 */
object DcSceneKeys {
    const val DC_KEY_PHONE_LOGIN = "collect_phone"

    //我的
    const val DC_KEY_USER_CENTER = "user_center"

    //App 整体屏幕分辨率变化
    const val DC_KEY_PAGE_ADAPTATION  = "page_adaptation"

}
