/*
 * Declares suspending Retrofit POSTs against the relative ApiHealth paths: a status query, a
 * login-log report, the followed-classification list, a paged article list and saving follows.
 * Each returns a BaseResp, and each throws on a non-2xx status or a network failure.
 */
package com.lantanor.health.repo.remote

import com.lantanor.health.base.BaseResp
import com.lantanor.health.repo.remote.ApiHealth.URL_CONTENT_CLASSIFICATION
import com.lantanor.health.repo.remote.ApiHealth.URL_CONTENT_LIST
import com.lantanor.health.repo.remote.ApiHealth.URL_DOCTOR_STATUS
import com.lantanor.health.repo.remote.ApiHealth.URL_PWD_LOGIN_LOG_SAVE
import com.lantanor.health.repo.remote.ApiHealth.URL_SAVE_MY_FOLLOW
import com.lantanor.health.repo.remote.model.Classification
import com.lantanor.health.repo.remote.model.ClassificationList
import com.lantanor.health.repo.remote.model.UserStatus
import com.lantanor.health.repo.remote.params.ClassParams
import com.lantanor.health.repo.remote.params.ClassificationParams
import com.lantanor.health.repo.remote.params.SaveFollowParams
import com.lantanor.health.repo.remote.params.UserLoginLogSaveParams

import retrofit2.http.Body
import retrofit2.http.POST

interface UserService {

    /**
     * 获取当前用户状态
     */
    @POST(URL_DOCTOR_STATUS)
    suspend fun getUserInfo(): BaseResp<UserStatus>

    /**
     * 保存登录日志
     */
    @POST(URL_PWD_LOGIN_LOG_SAVE)
    suspend fun savePwdLogLogin(@Body userLoginLogSaveParams: UserLoginLogSaveParams): BaseResp<Any>

    /**
     * 获取用户关注-分类列表
     */
    @POST(URL_CONTENT_CLASSIFICATION)
    suspend fun getClassification(@Body classParams: ClassParams): BaseResp<List<Classification>>

    /**
     * 获取文章列表
     */
    @POST(URL_CONTENT_LIST)
    suspend fun getContentList(@Body params: ClassificationParams): BaseResp<ClassificationList>

    /**
     * 保存用户关注
     */
    @POST(URL_SAVE_MY_FOLLOW)
    suspend fun getSaveMyFollow(@Body saveFollowParams: SaveFollowParams): BaseResp<Any>

}
