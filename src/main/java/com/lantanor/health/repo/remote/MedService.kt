package com.lantanor.health.repo.remote

import com.lantanor.health.base.BaseResp
import com.lantanor.health.repo.remote.ApiMed.URL_INVITATION_MEMBERSHIP_ADD
import com.lantanor.health.repo.remote.ApiMed.URL_TODO_PAGE
import com.lantanor.health.repo.remote.model.UserTodos
import com.lantanor.health.repo.remote.params.QRCodeParams
import com.lantanor.health.repo.remote.params.UserSourceParams

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths come from ApiMed. getInvitationMembershipAdd posts to an add endpoint and returns
 * BaseResp<Any>, so callers get no typed result.
 */
interface MedService {

    /**
     * 获取登录用户的待办
     */
    @POST(URL_TODO_PAGE)
    suspend fun getUserTodoPage(@Body userSourceParams: UserSourceParams): BaseResp<UserTodos>

    /**
     * 新增邀约记录（扫码询诊）
     */
    @POST(URL_INVITATION_MEMBERSHIP_ADD)
    suspend fun getInvitationMembershipAdd(@Body qrCodeParams: QRCodeParams): BaseResp<Any>
}
