/*
 * Holds the health host and the endpoint paths; UserService puts the relative paths in its call
 * annotations.
 */
package com.lantanor.health.repo.remote

object ApiHealth {
    private const val BASE_URL_TEST = "https://test-api-health.provider-c.example"
    private const val BASE_URL_RELEASE = "https://api-health.provider-c.example"
    /**
     * Assigned the release host; pointing it at BASE_URL_TEST switches environments.
     */
    val BASE_URL = BASE_URL_RELEASE
    const val URL_PWD_LOGIN_LOG_SAVE = "/client/doctor/login/log/save"  //上报登录日志
    const val URL_CONTENT_CLASSIFICATION = "/client/cms/classification/follow/list"  //获取用户关注-分类列表
    const val URL_CONTENT_LIST = "/client/cms/classification/content/page"  //获取文章列表
    /**
     * Absolute URL that ends in the id query key, so the article id is appended directly instead
     * of being resolved against BASE_URL.
     */
    const val URL_CONTENT_DETAIL = "https://doctor.provider-a.example/media/article?id="  //文章详情
    const val URL_SAVE_MY_FOLLOW = "/client/cms/classification/follow/save"  //保存用户关注
    const val URL_DOCTOR_STATUS = "/health/doctor/base/getStatus" //获取用户状态
}
