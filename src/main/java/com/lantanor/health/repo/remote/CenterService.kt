/*
 * Declares the passport and personal-information calls against the ApiCenter paths. Each is a
 * suspending Retrofit call that returns its payload wrapped in BaseResp. The login calls are
 * declared in the order captcha, SMS login, phone-linked user list, then token exchange, but
 * nothing in this interface enforces that order. The personal-information calls fetch items,
 * protocol titles and protocol content, then save a collection record. Non-2xx responses and
 * network failures are thrown from the suspend call rather than returned as a BaseResp.
 */
package com.lantanor.health.repo.remote

import com.lantanor.health.base.BaseResp
import com.lantanor.health.repo.remote.ApiCenter.URL_DC_PERSONAL_COLLECT
import com.lantanor.health.repo.remote.ApiCenter.URL_DC_PERSONAL_INFO
import com.lantanor.health.repo.remote.ApiCenter.URL_DC_PERSONAL_ITEMS
import com.lantanor.health.repo.remote.ApiCenter.URL_DC_PROTOCOL_CONTENT
import com.lantanor.health.repo.remote.ApiCenter.URL_DC_PROTOCOL_TITLE_LIST
import com.lantanor.health.repo.remote.ApiCenter.URL_PHONE_MULTI_USER
import com.lantanor.health.repo.remote.ApiCenter.URL_SMS_CAPTCHA
import com.lantanor.health.repo.remote.ApiCenter.URL_SMS_LOGIN
import com.lantanor.health.repo.remote.ApiCenter.URL_TOKEN_PLUS
import com.lantanor.health.repo.remote.ApiCenter.URL_USER_INFO
import com.lantanor.health.repo.remote.model.PersonalInfoData
import com.lantanor.health.repo.remote.model.PersonalItems
import com.lantanor.health.repo.remote.model.ProtocolContent
import com.lantanor.health.repo.remote.model.ProtocolList
import com.lantanor.health.repo.remote.model.RefreshTokenInfo
import com.lantanor.health.repo.remote.model.SMSLoginInfo
import com.lantanor.health.repo.remote.model.TokenInfo
import com.lantanor.health.repo.remote.model.User
import com.lantanor.health.repo.remote.params.AuthKeyParams
import com.lantanor.health.repo.remote.params.PPIParams
import com.lantanor.health.repo.remote.params.PPIParamsByReport
import com.lantanor.health.repo.remote.params.PPIParamsWithKey
import com.lantanor.health.repo.remote.params.PhoneMultiUserLoginParams
import com.lantanor.health.repo.remote.params.ProtocolContentParams
import com.lantanor.health.repo.remote.params.SmsCaptchaLoginParams
import com.lantanor.health.repo.remote.params.SmsCaptchaParams
import com.lantanor.health.repo.remote.params.TokenPlusParams

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit ignores parameter names, and only the annotations decide where each argument goes. For
 * example, tokenPlus sends the TokenPlusParams object as the body, serialized by the Retrofit
 * converter, and passes the token string as the Qsc-Cross-Domain-Token header on that one request
 * only. getUserInfo is a GET with no arguments, so the request carries only what the client itself
 * adds.
 */
interface CenterService {

    /**
     * 获取验证码
     */
    @POST(URL_SMS_CAPTCHA)
    suspend fun getSmsCaptcha(@Body smsCaptchaParams: SmsCaptchaParams): BaseResp<Any>

    /**
     * 验证码登录
     */
    @POST(URL_SMS_LOGIN)
    suspend fun smsLogin(@Body smsCaptchaLoginParams: SmsCaptchaLoginParams): BaseResp<SMSLoginInfo>

    /**
     * 获取手机号能登录的用户列表
     */
    @POST(URL_PHONE_MULTI_USER)
    suspend fun phoneMultiUser(@Body phoneMultiUserLoginParams: PhoneMultiUserLoginParams): BaseResp<TokenInfo>

    /**
     * 换取TOKEN信息
     */
    @POST(URL_TOKEN_PLUS)
    suspend fun tokenPlus(
        @Body tokenPlusParams: TokenPlusParams,
        @Header("Qsc-Cross-Domain-Token") token: String
    ): BaseResp<RefreshTokenInfo>

    /**
     * 获取用户信息
     */
    @GET(URL_USER_INFO)
    suspend fun getUserInfo(): BaseResp<User>

    /**
     * Posts a PPIParamsWithKey body, unlike getPersonalItems, which takes plain PPIParams, and
     * returns PersonalInfoData.
     */
    @POST(URL_DC_PERSONAL_INFO)
    suspend fun getPersonalInfo(@Body params: PPIParamsWithKey): BaseResp<PersonalInfoData>

    //个人信息项
    @POST(URL_DC_PERSONAL_ITEMS)
    suspend fun getPersonalItems(@Body params: PPIParams): BaseResp<PersonalItems>

    //获取协议标题列表信息
    @POST(URL_DC_PROTOCOL_TITLE_LIST)
    suspend fun getProtocolTitleList(@Body params: AuthKeyParams): BaseResp<ProtocolList>

    //获取协议内容
    @POST(URL_DC_PROTOCOL_CONTENT)
    suspend fun getProtocolContent(@Body params: ProtocolContentParams): BaseResp<ProtocolContent>

    //保存收集信息记录
    @POST(URL_DC_PERSONAL_COLLECT)
    suspend fun savePersonalCollect(@Body params: PPIParamsByReport): BaseResp<Any>
}
