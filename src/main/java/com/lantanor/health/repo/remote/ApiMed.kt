package com.lantanor.health.repo.remote

object ApiMed {
    private const val BASE_MED_URL_TEST = "https://test-api-med.provider-c.example"
    private const val BASE_MED_URL_RELEASE = "https://api-med.provider-c.example"
    /**
     * Resolves to the release host constant.
     */
    val BASE_URL = BASE_MED_URL_RELEASE

    //获取登录用户的待办
    const val URL_TODO_PAGE = "/marketing/client/user-todos/page"

    //新增邀约记录（扫码询诊）
    const val URL_INVITATION_MEMBERSHIP_ADD = "/marketing/client/invitation/membership/add"

    //获取登录用户的红点（任务中心）
    const val URL_TASK_RED_DOT = "/marketing/client/user/task/red-dot"
}
