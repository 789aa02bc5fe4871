/*
 * Declares every call to the MedQs host as a suspending Retrofit POST whose body is one serialized
 * params object and whose result is a BaseResp wrapper. The calls fall into four groups: login
 * (captcha, user selection, login), workbench data (task icons, fee supplement, router config),
 * protocol consent (title list, content, confirm query and save, agreement report) and
 * personal-information collection (config list, record get, record save). getSelectUserId both
 * takes and returns SMSLoginInfo, the type that CenterService.smsLogin yields, so that result fits
 * this call's body type unchanged. Non-2xx statuses and network failures are thrown from the
 * suspend call.
 */
package com.lantanor.health.repo.remote

import com.lantanor.health.base.BaseResp
import com.lantanor.health.repo.remote.ApiMedQs.URL_APP_BASE_ROUTER
import com.lantanor.health.repo.remote.ApiMedQs.URL_CAPTCHA
import com.lantanor.health.repo.remote.ApiMedQs.URL_CONFIG_CLIENT_COLLECT_CONFIG_LIST
import com.lantanor.health.repo.remote.ApiMedQs.URL_CONFIG_CLIENT_COLLECT_RECORD_GET
import com.lantanor.health.repo.remote.ApiMedQs.URL_CONFIG_CLIENT_COLLECT_RECORD_SAVE
import com.lantanor.health.repo.remote.ApiMedQs.URL_CONFIG_CLIENT_PROTOCOL_GET
import com.lantanor.health.repo.remote.ApiMedQs.URL_CONFIG_CLIENT_PROTOCOL_LIST
import com.lantanor.health.repo.remote.ApiMedQs.URL_CONFIG_CLIENT_PROTOCOL_REPORT
import com.lantanor.health.repo.remote.ApiMedQs.URL_DOCTOR_PAYMENT_SUPPLE
import com.lantanor.health.repo.remote.ApiMedQs.URL_LOGIN
import com.lantanor.health.repo.remote.ApiMedQs.URL_SELECT_USER_ID
import com.lantanor.health.repo.remote.ApiMedQs.URL_USER_CONFIRM_GET
import com.lantanor.health.repo.remote.ApiMedQs.URL_USER_CONFIRM_SAVE
import com.lantanor.health.repo.remote.ApiMedQs.URL_WORK_TASK_ICON_LIST
import com.lantanor.health.repo.remote.model.AppBaseRouter
import com.lantanor.health.repo.remote.model.Captcha
import com.lantanor.health.repo.remote.model.PiiConfigList
import com.lantanor.health.repo.remote.model.PiiRecordGet
import com.lantanor.health.repo.remote.model.ProtocolDetail
import com.lantanor.health.repo.remote.model.ProtocolItem
import com.lantanor.health.repo.remote.model.PwdTokenInfo
import com.lantanor.health.repo.remote.model.SMSLoginInfo
import com.lantanor.health.repo.remote.model.WorkTaskIconListItem
import com.lantanor.health.repo.remote.params.AppBaseRouterParams
import com.lantanor.health.repo.remote.params.CollectConfigListParams
import com.lantanor.health.repo.remote.params.CollectRecordGetParams
import com.lantanor.health.repo.remote.params.CollectRecordSaveParams
import com.lantanor.health.repo.remote.params.ProtocolGetParams
import com.lantanor.health.repo.remote.params.ProtocolParams
import com.lantanor.health.repo.remote.params.ProtocolReportParams
import com.lantanor.health.repo.remote.params.SupplyParams
import com.lantanor.health.repo.remote.params.UserConfirmGetParams
import com.lantanor.health.repo.remote.params.UserLoginParams
import com.lantanor.health.repo.remote.params.UserSourceParams

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Two pairs of calls share a params type. getCaptcha and getWorkTaskIconList both post
 * UserSourceParams, which is also the body of MedService.getUserTodoPage. getUserConfirmGet and
 * getUserConfirmSave both post UserConfirmGetParams. Changing either class therefore changes every
 * request that uses it. doctorPaymentSupple, configClientProtocolReport and
 * getConfigClientCollectRecordSave are typed BaseResp<Any>, so no payload model is declared and
 * only the wrapper is typed. The task-icon and protocol-title calls return bare lists inside the
 * wrapper, not a paging model.
 */
interface MedQsService {

    /**
     * 获取验证码
     */
    @POST(URL_CAPTCHA)
    suspend fun getCaptcha(@Body userSource: UserSourceParams): BaseResp<Captcha>

    /**
     * 根据手机登录的用户列表选择用户
     */
    @POST(URL_SELECT_USER_ID)
    suspend fun getSelectUserId(@Body loginInfo: SMSLoginInfo): BaseResp<SMSLoginInfo>

    /**
     * 用户登录
     */
    @POST(URL_LOGIN)
    suspend fun login(@Body userLoginParams: UserLoginParams): BaseResp<PwdTokenInfo>

    /**
     * 获取工作台任务ICon图
     */
    @POST(URL_WORK_TASK_ICON_LIST)
    suspend fun getWorkTaskIconList(@Body userSource: UserSourceParams): BaseResp<List<WorkTaskIconListItem>>

    /**
     * 补录费用
     */
    @POST(URL_DOCTOR_PAYMENT_SUPPLE)
    suspend fun doctorPaymentSupple(@Body params: SupplyParams): BaseResp<Any>

    /**
     * 查询跳转端配置接口
     */
    @POST(URL_APP_BASE_ROUTER)
    suspend fun getAppBaseRouter(@Body appBaseRouterParams: AppBaseRouterParams): BaseResp<AppBaseRouter>


    // 获取协议（标题）列表
    @POST(URL_CONFIG_CLIENT_PROTOCOL_LIST)
    suspend fun configClientProtocolList(@Body params: ProtocolParams): BaseResp<List<ProtocolItem>>

    // 查询协议确认
    @POST(URL_USER_CONFIRM_GET)
    suspend fun getUserConfirmGet(@Body params: UserConfirmGetParams): BaseResp<Boolean>

    // 获取协议（内容）
    @POST(URL_CONFIG_CLIENT_PROTOCOL_GET)
    suspend fun configClientProtocolGet(@Body params: ProtocolGetParams): BaseResp<ProtocolDetail>

    // 上报用户已确认
    @POST(URL_USER_CONFIRM_SAVE)
    suspend fun getUserConfirmSave(@Body params: UserConfirmGetParams): BaseResp<Boolean>

    // 协议同意上报
    @POST(URL_CONFIG_CLIENT_PROTOCOL_REPORT)
    suspend fun configClientProtocolReport(@Body params: ProtocolReportParams): BaseResp<Any>

    // 查询用户填报基本信息列表
    @POST(URL_CONFIG_CLIENT_COLLECT_CONFIG_LIST)
    suspend fun getConfigClientCollectConfigList(@Body params: CollectConfigListParams): BaseResp<PiiConfigList>

    // 查询用户填报记录
    @POST(URL_CONFIG_CLIENT_COLLECT_RECORD_GET)
    suspend fun getConfigClientCollectRecordGet(@Body params: CollectRecordGetParams): BaseResp<PiiRecordGet>

    // 保存基本信息填报
    @POST(URL_CONFIG_CLIENT_COLLECT_RECORD_SAVE)
    suspend fun getConfigClientCollectRecordSave(@Body params: CollectRecordSaveParams): BaseResp<Any>
}
