/*
 * Gathers the app's account, login, agreement, personal-information and home-page calls behind one
 * injectable repository whose callers never see which backend serves them. Five Retrofit service
 * proxies are built once at construction, each from its own qualified Retrofit instance. Most
 * methods fill a params object and forward to one of them, returning the BaseResp as received.
 * Local flags, auth and cached profiles go through UserLocalService. The user and chat profile
 * loaders either read only the local cache or fetch remotely and store a successful result before
 * returning it.
 */
package com.lantanor.health.repo

import androidx.datastore.preferences.core.Preferences
import com.lantanor.health.App
import com.lantanor.health.base.BaseResp
import com.lantanor.health.base.isOk
import com.lantanor.health.base.wrapper
import com.lantanor.health.repo.local.UserLocalService
import com.lantanor.health.repo.remote.AiAppService
import com.lantanor.health.repo.remote.CenterService
import com.lantanor.health.repo.remote.MedQsService
import com.lantanor.health.repo.remote.MedService
import com.lantanor.health.repo.remote.RetrofitAiApp
import com.lantanor.health.repo.remote.RetrofitCenter
import com.lantanor.health.repo.remote.RetrofitHealth
import com.lantanor.health.repo.remote.RetrofitMed
import com.lantanor.health.repo.remote.RetrofitMedQs
import com.lantanor.health.repo.remote.UserService
import com.lantanor.health.repo.remote.model.AppBaseRouter
import com.lantanor.health.repo.remote.model.AuthInfo
import com.lantanor.health.repo.remote.model.ChatgptUserInfo
import com.lantanor.health.repo.remote.model.PersonalInfoData
import com.lantanor.health.repo.remote.model.PersonalItems
import com.lantanor.health.repo.remote.model.PiiConfigList
import com.lantanor.health.repo.remote.model.PiiRecordGet
import com.lantanor.health.repo.remote.model.ProtocolContent
import com.lantanor.health.repo.remote.model.ProtocolDetail
import com.lantanor.health.repo.remote.model.ProtocolItem
import com.lantanor.health.repo.remote.model.ProtocolList
import com.lantanor.health.repo.remote.model.PwdTokenInfo
import com.lantanor.health.repo.remote.model.RefreshTokenInfo
import com.lantanor.health.repo.remote.model.SMSLoginInfo
import com.lantanor.health.repo.remote.model.SignProtoc
import com.lantanor.health.repo.remote.model.TokenInfo
import com.lantanor.health.repo.remote.model.User
import com.lantanor.health.repo.remote.model.WorkTaskIconListItem
import com.lantanor.health.repo.remote.params.AgentsCenterWebSessionListParams
import com.lantanor.health.repo.remote.params.AppBaseRouterParams
import com.lantanor.health.repo.remote.params.AuthKeyParams
import com.lantanor.health.repo.remote.params.ClassParams
import com.lantanor.health.repo.remote.params.ClassificationParams
import com.lantanor.health.repo.remote.params.CollectConfigListParams
import com.lantanor.health.repo.remote.params.CollectRecordGetParams
import com.lantanor.health.repo.remote.params.CollectRecordSaveParams
import com.lantanor.health.repo.remote.params.PPIParams
import com.lantanor.health.repo.remote.params.PPIParamsByReport
import com.lantanor.health.repo.remote.params.PPIParamsByReportItem
import com.lantanor.health.repo.remote.params.PPIParamsWithKey
import com.lantanor.health.repo.remote.params.PhoneMultiUserLoginParams
import com.lantanor.health.repo.remote.params.ProtocolContentParams
import com.lantanor.health.repo.remote.params.ProtocolGetParams
import com.lantanor.health.repo.remote.params.ProtocolReportParams
import com.lantanor.health.repo.remote.params.QRCodeParams
import com.lantanor.health.repo.remote.params.ReminderCompleteParams
import com.lantanor.health.repo.remote.params.SaveFollowParams
import com.lantanor.health.repo.remote.params.SmsCaptchaLoginParams
import com.lantanor.health.repo.remote.params.SmsCaptchaParams
import com.lantanor.health.repo.remote.params.SupplyParams
import com.lantanor.health.repo.remote.params.TokenPlusParams
import com.lantanor.health.repo.remote.params.UserConfirmGetParams
import com.lantanor.health.repo.remote.params.UserLoginLogSaveParams
import com.lantanor.health.repo.remote.params.UserLoginParams
import com.lantanor.health.repo.remote.params.UserSourceParams
import com.lantanor.health.utils.aesEncrypt
import com.lantanor.health.utils.curDate
import com.lantanor.health.utils.valOrEmpty
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * The Retrofit parameters are plain constructor arguments, not properties, so they are used only
 * in the initializers below and are not kept after construction.
 */
class UserRepo @Inject constructor(
    private val userLocalService: UserLocalService,
    @RetrofitHealth retrofitHealth: Retrofit,
    @RetrofitMed retrofitMed: Retrofit,
    @RetrofitMedQs retrofitMedQs: Retrofit,
    @RetrofitCenter retrofitCenter: Retrofit,
    @RetrofitAiApp retrofitAiApp: Retrofit
) {
    /**
     * Each interface is bound to a different Retrofit instance, so moving a call to another
     * service also moves it to that instance's base URL and client setup.
     */
    private val userService = retrofitHealth.create(UserService::class.java)
    private val medService = retrofitMed.create(MedService::class.java)
    private val medQsService = retrofitMedQs.create(MedQsService::class.java)
    private val centerService = retrofitCenter.create(CenterService::class.java)
    private val aiAppService = retrofitAiApp.create(AiAppService::class.java)

    /**
     * The page name is fixed, so every caller loads the same index page.
     */
    suspend fun loadIndexPage() = aiAppService.getIndexInfo(pageName = "channel")

    suspend fun getConversationList() =
        aiAppService.getConversationList(params = AgentsCenterWebSessionListParams())

    suspend fun reminderComplete(medicineRemindId: Int, remindId: Int) =
        aiAppService.reminderComplete(
            ReminderCompleteParams(
                medicine_remind_id = medicineRemindId,
                remind_id = remindId
            )
        )


    /**
     * The optional default is forwarded unchanged; what comes back for a missing key is decided by
     * UserLocalService.getBoolean.
     */
    suspend fun loadEnabled(key: Preferences.Key<Boolean>, default: Boolean? = null): Boolean {
        return userLocalService.getBoolean(key, default)
    }

    suspend fun saveEnabled(key: Preferences.Key<Boolean>, value: Boolean) {
        userLocalService.saveBoolean(key, value)
    }


    /**
     * With cache true no request is made and the stored value is wrapped via wrapper. With cache
     * false the response is stored only when data is non-null and isOk holds, so a failed or empty
     * reply leaves the old cached info in place. The response is returned unchanged either way.
     */
    suspend fun getChatgptUserInfo(cache: Boolean = true): BaseResp<ChatgptUserInfo> {
        if (cache) {
            return userLocalService.getChatgptUserInfo().wrapper()
        }
        val resp = aiAppService.getChatgptUserInfo()
        resp.data?.let {
            if (resp.isOk()) {
                saveChatgptUserInfo(it)
            }
        }
        return resp
    }

    /**
     * Kept private so the cache is written only from a fetched response inside getChatgptUserInfo.
     */
    private suspend fun saveChatgptUserInfo(info: ChatgptUserInfo) {
        userLocalService.saveChatgptUserInfo(info)
    }


    /**
     * Same cache-or-fetch rule as getChatgptUserInfo, but the profile comes from the center
     * service. For example, with cache false and a reply whose data is non-null but isOk is false,
     * nothing is saved and the caller still gets that reply.
     */
    suspend fun loadUserInfo(cache: Boolean = true): BaseResp<User> {
        if (cache) {
            return userLocalService.getUserInfo().wrapper()
        }
        val resp = centerService.getUserInfo()
        resp.data?.let {
            if (resp.isOk()) {
                saveUserInfo(it)
            }
        }
        return resp
    }

    private suspend fun saveUserInfo(user: User) {
        userLocalService.saveUserInfo(user)
    }

    /**
     * Pairs with localAuth, which reads back what was stored here.
     */
    suspend fun saveAuth(auth: AuthInfo) {
        userLocalService.saveAuth(auth)
    }

    suspend fun localAuth() = userLocalService.getAuth()

    /**
     * Only UserLocalService.clear is called; no request is sent.
     */
    suspend fun clearUserInfo() {
        userLocalService.clear()
    }

    suspend fun loadTodoPage() =
        medService.getUserTodoPage(userSourceParams = UserSourceParams())

    suspend fun loadClassification() =
        userService.getClassification(classParams = ClassParams())

    suspend fun loadClassificationList(params: ClassificationParams) =
        userService.getContentList(params = params)

    /**
     * Goes to the MedQs service, unlike the SMS captcha below, which goes to the center service.
     */
    suspend fun loadCaptcha() = medQsService.getCaptcha(UserSourceParams())

    /**
     * The phone is sent as given, with no format check here.
     */
    suspend fun getSmsCaptcha(phone: String) = centerService.getSmsCaptcha(
        smsCaptchaParams = SmsCaptchaParams(phone = phone)
    )

    /**
     * The parameter smsCode goes out as the sms_code request field.
     */
    suspend fun smsLogin(phone: String, smsCode: String) = centerService.smsLogin(
        smsCaptchaLoginParams = SmsCaptchaLoginParams(
            phone = phone,
            sms_code = smsCode,
        )
    )

    /**
     * The caller's object is modified: user_list is copied into userList, and the same object is
     * then sent as the request body, so the caller sees the changed field afterwards.
     */
    suspend fun getSelectUserId(loginInfo: SMSLoginInfo): BaseResp<SMSLoginInfo> {
        loginInfo.userList = loginInfo.user_list
        return medQsService.getSelectUserId(loginInfo)

    }

    /**
     * The parameter randomNum is sent as the random_num field to the center service.
     */
    suspend fun phoneMultiUser(randomNum: String): BaseResp<TokenInfo> = centerService.phoneMultiUser(
        phoneMultiUserLoginParams = PhoneMultiUserLoginParams(
            random_num = randomNum
        )
    )

    suspend fun login(userLoginParams: UserLoginParams): BaseResp<PwdTokenInfo>{
        return medQsService.login(
            userLoginParams
        )
    }

    /**
     * The token is read from App.gvm() at each call and passed through valOrEmpty, so the request
     * carries whatever token is current at that moment.
     */
    suspend fun tokenPlus(): BaseResp<RefreshTokenInfo> = centerService.tokenPlus(
        tokenPlusParams = TokenPlusParams(),token = App.gvm().token.valOrEmpty()
    )

    /**
     * The log-save call goes to the health service, while the password login itself goes to MedQs.
     */
    suspend fun savePwdLogLogin(userLoginLogSaveParams: UserLoginLogSaveParams): BaseResp<Any> = userService.savePwdLogLogin(
        userLoginLogSaveParams
    )

    suspend fun getWorkTaskIconList() : BaseResp<List<WorkTaskIconListItem>>{
        return medQsService.getWorkTaskIconList(UserSourceParams())
    }
    /**
     * Both values are put into one AppBaseRouterParams for MedQs.
     */
    suspend fun getAppBaseRouter(source:Long ,jumpUrl:String): BaseResp<AppBaseRouter>{
        return medQsService.getAppBaseRouter(AppBaseRouterParams(source = source, jumpUrl = jumpUrl))
    }

    suspend fun getSaveMyFollow(params: SaveFollowParams): BaseResp<Any> {
        return userService.getSaveMyFollow(params)
    }

    suspend fun getInvitationMembershipAdd(qrCodeParams: QRCodeParams): BaseResp<Any> {
        return medService.getInvitationMembershipAdd(
            qrCodeParams
        )
    }


    /**
     * The signed items become protocolReportList of a SupplyParams body.
     */
    suspend fun doctorPaymentSupple(params: List<SignProtoc>):BaseResp<Any> {
        return medQsService.doctorPaymentSupple(params = SupplyParams(
            protocolReportList = params
        ))
    }

    /**
     * Protocol titles and contents come from the center service, while protocol reports and
     * lookups by code go to MedQs, so one agreement flow touches two backends.
     */
    suspend fun configClientProtocolList():BaseResp<ProtocolList>{
        return centerService.getProtocolTitleList(params = AuthKeyParams())
    }

    /**
     * The sign string identifies the protocol and is sent as protocol_sign.
     */
    suspend fun configClientCollectDetail(sign:String):BaseResp<ProtocolContent>{
        return centerService.getProtocolContent(params = ProtocolContentParams(protocol_sign = sign))
    }

    suspend fun configClientProtocolReport(params: List<ProtocolItem>):BaseResp<Any>{
        return medQsService.configClientProtocolReport(params = ProtocolReportParams(protocolReportList = params))
    }

    suspend fun configClientProtocolGet(code:String):BaseResp<ProtocolDetail>{
        return medQsService.configClientProtocolGet(ProtocolGetParams(code = code))
    }

    suspend fun getUserConfirmGet(params: UserConfirmGetParams):BaseResp<Boolean>{
        return medQsService.getUserConfirmGet(params)
    }
    suspend fun getUserConfirmSave(params: UserConfirmGetParams):BaseResp<Any>{
        return medQsService.getUserConfirmSave(params)
    }
    /**
     * This agreement flag lives only in local storage; nothing is reported to a server here.
     */
    suspend fun saveAgreementUserPrivacyProtocolStatus(isAgree: Boolean){
        userLocalService.saveAgreementUserPrivacyProtocolStatus(isAgree)
    }

    suspend fun loadAgreementUserPrivacyProtocolStatus():Boolean{
        return userLocalService.getAgreementUserPrivacyProtocolStatus()
    }

    /**
     * This dialog flag is also stored only locally, next to the agreement flag.
     */
    suspend fun saveAddSelfDialogStatus(isShow: Boolean){
        userLocalService.saveAddSelfDialogStatus(isShow)
    }

    suspend fun loadAddSelfDialogStatus():Boolean{
        return userLocalService.getAddSelfDialogStatus()
    }

    /**
     * This and the next two collect-config calls pass their params straight to MedQs.
     */
    suspend fun getConfigClientCollectConfigList(params: CollectConfigListParams)
            :BaseResp<PiiConfigList>{
        return medQsService.getConfigClientCollectConfigList(params)
    }

    suspend fun getConfigClientCollectRecordGet(params: CollectRecordGetParams)
            :BaseResp<PiiRecordGet>{
        return medQsService.getConfigClientCollectRecordGet(params)
    }
    suspend fun getConfigClientCollectRecordSave(params: CollectRecordSaveParams)
            :BaseResp<Any>{
        return medQsService.getConfigClientCollectRecordSave(params)
    }

    suspend fun getPersonalItems(): BaseResp<PersonalItems> {
        // A default PPIParams asks the center service for the list of personal items.
        return centerService.getPersonalItems(params = PPIParams())
    }

    /**
     * The second argument is sent as the time_type field of the request (1 = 7 days … 4 = 1 year).
     */
    suspend fun getPersonalInfo(key: String, timeType: Int): BaseResp<PersonalInfoData> {
        // Neither value is checked here, so an out-of-range timeType reaches the server unchanged.
        return centerService.getPersonalInfo(
            params = PPIParamsWithKey(
                personal_info_key = key,
                time_type = timeType
            )
        )
    }


    /**
     * 加密内容后保存单条个人信息
     */
    suspend fun savePPIPersonalInfo(
        key: String, scene: String, content: String
    ): BaseResp<Any?> {
        // The payload is always a one-element list. If aesEncrypt returns null, the request still
        // goes out with empty content. acquisition is stamped with curDate() at the moment of the
        // call, not when the value was captured.
        val params = PPIParamsByReport(
            list = listOf(
                PPIParamsByReportItem(
                    key = key,
                    scene = scene,
                    content = content.aesEncrypt() ?: "",
                    acquisition = curDate()
                )
            )
        )

        // Both overloads end at the same savePersonalCollect endpoint.
        return centerService.savePersonalCollect(params = params)
    }

    /**
     * 批量保存个人信息
     */
    suspend fun savePPIPersonalInfo(
        list: List<PPIParamsByReportItem>
    ): BaseResp<Any?> {
        // Unlike the single-item overload, this one neither encrypts content nor stamps
        // acquisition. Items go out exactly as the caller built them.
        val params = PPIParamsByReport(
            list = list
        )

        return centerService.savePersonalCollect(params = params)
    }
}
