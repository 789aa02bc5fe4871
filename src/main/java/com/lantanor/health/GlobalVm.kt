/*
 * Holds app-wide state that many screens share: login and auth info, user and AI profiles, the
 * home tab index, privacy agreement, dialog flags and a stack of status bar icon modes, exposed as
 * StateFlows or Compose states. At construction it loads the saved privacy agreement and runs
 * third-party setup only if the user has agreed, while init() must be called separately to restore
 * local auth and the AI profile. Navigation goes through a RouterProvider that exists only after
 * setNavController, so router() calls before that do nothing. A login callback ID stored by
 * initiateLoginAndStoreCallback is turned into an event by postLoginSuccess and cleared by
 * onLoginEventConsumed.
 */
package com.lantanor.health

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.window.layout.WindowMetrics
import com.lantanor.health.base.AppEvent
import com.lantanor.health.base.AppInitializer
import com.lantanor.health.base.isOk
import com.lantanor.health.feature.destinations.LoginPageDestination
import com.lantanor.health.repo.UserRepo
import com.lantanor.health.repo.remote.model.AppBaseRouter
import com.lantanor.health.repo.remote.model.AuthInfo
import com.lantanor.health.repo.remote.model.ChatgptUserInfo
import com.lantanor.health.repo.remote.model.SessionListResponse
import com.lantanor.health.repo.remote.model.User
import com.lantanor.health.repo.remote.model.hasAuth
import com.lantanor.health.repo.remote.params.PPIParamsByReportItem
import com.lantanor.health.router.RouterProvider
import com.lantanor.health.router.withArgs
import com.lantanor.health.utils.LOG
import com.lantanor.health.utils.valOrEmpty
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GlobalVm(
    private val application: Application,
    private val initializer: AppInitializer,
    private val userRepo: UserRepo
) : AndroidViewModel(application) {

    // 存储当前待处理的登录请求ID
    var pendingLoginCallbackId: String? = null
    /**
     * Retry guards: 0 allows one automatic retry, 1 blocks further retries; each is reset to 0
     * only after a successful response, so two failures in a row stop retrying until a later
     * success.
     */
    private var refreshAiRetryCount = 0
    private var refreshRetryCount = 0

    // 登录成功后调用此方法
    fun postLoginSuccess(token: String) {
        LOG.d("登录页登录成功", "postLoginSuccess")
        // With no stored callback ID the token is ignored and no back navigation happens.
        pendingLoginCallbackId?.let { id ->
            viewModelScope.launch {
                // The event is set inside a coroutine, but the ID was captured by the lambda, so
                // clearing pendingLoginCallbackId below does not affect it.
                _loginCallbackEvent.value = LoginCallbackEvent(id, token)
            }
            pendingLoginCallbackId = null // 处理完成后清空
            router()?.up()
        }
    }

    fun navToBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = url.toUri()// 要打开的网址
            // NEW_TASK is required because the activity is started from the Application context,
            // not from an Activity.
            flags += Intent.FLAG_ACTIVITY_NEW_TASK // 确保新开一个任务栈
        }
        application.startActivity(intent)
    }

    fun navToSysPermissionSetting() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", application.packageName, null)
            flags += Intent.FLAG_ACTIVITY_NEW_TASK
        }
        ContextCompat.startActivity(application, intent, null)
    }

    // 用于启动登录Activity时记录当前请求
    fun initiateLoginAndStoreCallback(callbackId: String) {
        pendingLoginCallbackId = callbackId
    }

    // 处理完事件后重置（防止重复处理）
    fun onLoginEventConsumed() {
        // The backing StateFlow keeps its last value, so a collector that subscribes later would
        // receive the same event again until it is set back to null.
        _loginCallbackEvent.value = null
    }

    fun changeHomeTab(tab: Int) {
        // The agreement check comes before the login check. For example, with no agreement while
        // on tab 0, tapping tab 2 opens the agreement dialog; once agreed but still logged out,
        // tapping tab 2 opens the login page, while tapping tab 0 just switches to it.
        if (!hasAgreementUserPrivacyProtocol.value && tab != _currentTabIndex.value) {
            agreementProtocolDialog.value = true
        } else if (!hasLogin.value && tab != 0) {
            router()?.nav(LoginPageDestination)
        } else {
            // The previous index is saved before the new one is written, so oldHomeTabIndex always
            // holds the tab that was just left.
            _oldTabIndex.value = _currentTabIndex.value
            _currentTabIndex.value = tab
        }
    }

    companion object {
        const val TAG = "GlobalVm"
    }

    /**
     * Stays null until setNavController runs, which makes router() null and all router()?.… calls
     * no-ops.
     */
    private val _routerProvider = MutableStateFlow<RouterProvider?>(null)
    val routerProvider: StateFlow<RouterProvider?> = _routerProvider

    private val _hasInit = MutableStateFlow(false)

    /**
     * Stack of icon modes whose top entry drives _isDarkIcon; it starts with one base entry, and
     * stack/pop calls are meant to pair so that this entry stays in place.
     */
    val darkIcons: MutableList<Boolean> = mutableListOf(false)
    private val _isDarkIcon = mutableStateOf(true)

    private val _authInfo = MutableStateFlow<AuthInfo?>(null)
    private val _hasLogin = MutableStateFlow(false)
    val hasLogin: StateFlow<Boolean> = _hasLogin

    val duoerDialog: MutableState<Boolean> = mutableStateOf(false)
    val duoerZYDialog: MutableState<Boolean> = mutableStateOf(false)
    val zaoShaiDialog: MutableState<Boolean> = mutableStateOf(false)
    val addSelfDialog: MutableState<Boolean> = mutableStateOf(false)

    private val _userInfo = MutableStateFlow<User?>(null)
    val userInfo: StateFlow<User?> = _userInfo

    private val _chatgptUserInfo = MutableStateFlow<ChatgptUserInfo?>(null)
    val chatgptUserInfo: StateFlow<ChatgptUserInfo?> = _chatgptUserInfo


    private val _meUsersTabState = MutableStateFlow<List<UserState>>(listOf())
    val meUsersTabState: StateFlow<List<UserState>> = _meUsersTabState.asStateFlow()

    private val _currentTabIndex = MutableStateFlow(0)
    val currentHomeTabIndex: StateFlow<Int> = _currentTabIndex

    private val _oldTabIndex = MutableStateFlow(0)
    val oldHomeTabIndex: StateFlow<Int> = _oldTabIndex

    private val _loginCallbackEvent = MutableStateFlow<LoginCallbackEvent?>(null)
    /**
     * Exposed as a SharedFlow but backed by a StateFlow, so new collectors get the latest value at
     * once and repeating an equal value emits nothing.
     */
    val loginCallbackEventFlow: SharedFlow<LoginCallbackEvent?> = _loginCallbackEvent.asSharedFlow()

    /**
     * No replay or buffer: events sent while nobody collects are dropped, and emit suspends until
     * active collectors receive the event.
     */
    private val _eventFlow = MutableSharedFlow<AppEvent>()

    private val _hasAgreementUserPrivacyProtocol = MutableStateFlow(false)
    val hasAgreementUserPrivacyProtocol: StateFlow<Boolean> = _hasAgreementUserPrivacyProtocol
    val agreementProtocolDialog = mutableStateOf(false)

    /**
     * This block must stay below the agreement flow's declaration, because property initializers
     * and init blocks run in the order they are written.
     */
    init {
        viewModelScope.launch {
            loadProtocolState()
            if (hasAgreementUserPrivacyProtocol.value) {
                initializer.initThird(application)
            }
        }
    }

    val conversationList: MutableState<SessionListResponse?> = mutableStateOf(null)


    val globalEvent = _eventFlow.asSharedFlow()
    /**
     * Used only by safeLaunch, so only those coroutines route failures to handleError, which just
     * logs them.
     */
    private val handler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        handleError(exception)
    }
    val routerDialogInfo: MutableState<AppBaseRouter?> = mutableStateOf(null)
    val dialogSetting: MutableState<Boolean> = mutableStateOf(false)

    val metricsState: MutableState<WindowMetrics?> = mutableStateOf(null)

    fun router(): RouterProvider? {
        return routerProvider.value
    }

    fun userRepo(): UserRepo {
        return userRepo
    }

    fun setNavController(navController: NavHostController) {
        _routerProvider.value = RouterProvider(navController)
    }


    /**
     * The in-memory flag changes at once, and saving to storage runs in the background.
     */
    fun updateAgreementUserPrivacyProtocol(isAgree: Boolean) {
        _hasAgreementUserPrivacyProtocol.value = isAgree
        viewModelScope.launch {
            userRepo.saveAgreementUserPrivacyProtocolStatus(isAgree)
        }
    }

    fun updateAddSelfDialogShow() {
        viewModelScope.launch {
            userRepo.saveAddSelfDialogStatus(true)
        }
    }

    fun sendEvent(event: AppEvent) {
        viewModelScope.launch {
            _eventFlow.emit(event)
        }
    }


    /**
     * Always returns true when it completes; any exception from loading propagates to the caller,
     * and _hasInit then stays false.
     */
    suspend fun init(): Boolean {
        loadUserInfoFromLocal()
        _hasInit.value = true
        return true
    }

    // 加载隐私协议状态
    private suspend fun loadProtocolState() {
        val saveAgreement = userRepo.loadAgreementUserPrivacyProtocolStatus()
        _hasAgreementUserPrivacyProtocol.value = saveAgreement
        LOG.d("PAgree", "##②loadProtocolState = saveAgreement " + saveAgreement)
    }

    fun navTell(number: String) {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = "tel:$number".toUri()
            // Plain assignment here replaces all flags, unlike the += used in the other intent
            // builders.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        App.context.startActivity(intent)
    }

    fun changeStatusBarColor(darkIcon: Boolean) {
        // Replaces the top entry. For example, [false, true] with false becomes [false, false] and
        // the icon mode becomes false.
        darkIcons.removeLast()
        darkIcons.add(darkIcon)
        _isDarkIcon.value = darkIcons.last()
    }

    fun stackStatusBarColor(darkIcon: Boolean) {
        darkIcons.add(darkIcon)
        _isDarkIcon.value = darkIcons.last()
        LOG.d(TAG, "stackStatusBarColor - ${darkIcons.toList()}")
    }

    fun popStatusBarColor() {
        // Pops the top entry and applies the one beneath it, restoring the mode that was set
        // before the matching stackStatusBarColor.
        darkIcons.removeLast()
        _isDarkIcon.value = darkIcons.last()
    }

    // 从本地加载用户信息
    private suspend fun loadUserInfoFromLocal() {
        _authInfo.value = userRepo.localAuth()
        // A null auth counts as logged out; login requires auth to be present and hasAuth() to
        // return true.
        _hasLogin.value = _authInfo.value?.hasAuth() == true
        val resp = userRepo.getChatgptUserInfo(true)
        _chatgptUserInfo.value = resp.data
        addSelfDialogShow()
        // Adds one UserState per family member onto the existing list instead of replacing it.
        _chatgptUserInfo.value?.familyMembers?.forEach {
            _meUsersTabState.value += UserState()
        }
    }

    /**
     * Hides the add-self dialog when logged out or when at least one family member exists;
     * otherwise it is shown only if no saved status is set. updateAddSelfDialogShow saves true, so
     * after that it never shows again.
     */
    private suspend fun addSelfDialogShow() {
        //判断未登录
        if (!hasLogin.value) {
            addSelfDialog.value = false
            return
        }
        //判断有无家庭成员
        val familyMembersNum = _chatgptUserInfo.value?.familyMembers?.size ?: 0
        if (familyMembersNum > 0) {
            addSelfDialog.value = false
            return
        }
        addSelfDialog.value = !userRepo.loadAddSelfDialogStatus()
    }

    // 刷新用户信息
    suspend fun refreshUserInfo(): User? {
        // On a failed response: show a toast, clear userInfo, and retry once by recursion; the
        // second failure returns null. A thrown exception returns null and leaves the retry
        // counter unchanged.
        return try {
            LOG.d(TAG, "1-isLogin , hasToken = ${_authInfo.value?.token != null}  |||   ${userInfo}")
            val resp = userRepo.loadUserInfo(false)
            LOG.d(TAG, "2-isLogin , hasToken = ${_authInfo.value?.token != null}  |||   $resp")

            if (resp.isOk()) {
                _userInfo.value = resp.data
                refreshRetryCount = 0
                resp.data
            } else {
                // The toast text falls back from msg to message to a default text.
                val errorMsg = resp.msg ?: resp.message ?: "请求失败"
                toast(errorMsg)
                _userInfo.value = null
                if (refreshRetryCount == 0) {
                    refreshRetryCount = 1
                    refreshUserInfo()
                } else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // 刷新AI用户信息
    suspend fun refreshAiUserInfo(): ChatgptUserInfo? {
        // When logged out it returns null without making a request.
        return if (hasLogin.value) {
            try {
                LOG.d(TAG, "3-isLogin , hasToken = ${_authInfo.value?.token != null}  |||   ${chatgptUserInfo}")
                val resp = userRepo.getChatgptUserInfo(false)
                LOG.d(TAG, "4-isLogin , hasToken = ${_authInfo.value?.token != null}  |||   $resp")
                if (resp.isOk()) {
                    _chatgptUserInfo.value = resp.data
                    addSelfDialogShow()
                    refreshAiRetryCount = 0
                    // Fire-and-forget report of four profile fields; valOrEmpty lets null fields
                    // be sent as well.
                    piiReportList(
                        listOf(
                            PPIParamsByReportItem("user_id", "user_center", resp.data?.userId.valOrEmpty()),
                            PPIParamsByReportItem("avatar", "user_center", resp.data?.userImage.valOrEmpty()),
                            PPIParamsByReportItem("name", "user_center", resp.data?.userName.valOrEmpty()),
                            PPIParamsByReportItem("phone", "user_center", resp.data?.userPhone.valOrEmpty())
                        )
                    )
                    // Resolution is reported at most once per metrics value: clearing metricsState
                    // skips this on later refreshes until new metrics are set.
                    metricsState.value?.let {
                        piiReport("resolution", "page_adaptation", "${it.bounds.width()}*${it.bounds.height()}")
                        metricsState.value = null
                    }
                    resp.data
                } else {
                    val errorMsg = resp.msg ?: resp.message ?: "请求失败"
                    toast(errorMsg)
                    _chatgptUserInfo.value = null
                    if (refreshAiRetryCount == 0) {
                        refreshAiRetryCount = 1
                        refreshAiUserInfo()
                    }else null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }

    val token: String?
        get() = _authInfo.value?.token

    val authInfo: AuthInfo?
        get() = _authInfo.value


    /**
     * In-memory login state is cleared synchronously so observers react at once; clearing storage
     * and navigating run in safeLaunch, so a failure there is only logged. It returns to the home
     * route with tab 0 and then opens the login page.
     */
    fun logout(rejectAgreement: Boolean = false) {
        _hasLogin.value = false
        _authInfo.value = null
        _userInfo.value = null
        _chatgptUserInfo.value = null
        if (rejectAgreement) updateAgreementUserPrivacyProtocol(false)

        safeLaunch {
            userRepo.clearUserInfo()
            router()?.upTo(withArgs("/home", "tab" to 0))
            router()?.nav(LoginPageDestination)
        }
    }

    fun toast(msg: String) {
        // Runs on viewModelScope's main dispatcher, so it can be called from background
        // coroutines.
        viewModelScope.launch {
            Toast.makeText(application, msg, Toast.LENGTH_SHORT).show()
        }
    }

    // 统一管理登录相关状态
    fun keepAuth(auth: AuthInfo) {
        LOG.d(TAG, "keepAuth - hasAuth = ${auth.hasAuth()}")
        // Memory is updated before the async save, so hasLogin changes even if persisting later
        // fails.
        _authInfo.value = auth
        _hasLogin.value = auth.hasAuth()
        safeLaunch {
            userRepo.saveAuth(auth)
        }
    }


    /**
     * Exceptions thrown in block go to handler rather than to the default uncaught handler.
     */
    private fun safeLaunch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(handler) {
            block()
        }
    }

    internal fun handleError(exception: Throwable) {
        LOG.d(TAG, "handleError = ${exception.message}")
    }

    /**
     * Only a successful response is logged; a failed one is dropped without notice.
     */
    fun piiReport(key: String, scene: String, content: String) {
        viewModelScope.launch {
            val resp = userRepo.savePPIPersonalInfo(key, scene, content)
            if (resp.isOk()) {
                LOG.d(TAG, "piiReport - resp = $resp")
            }
        }
    }

    private fun piiReportList(report: List<PPIParamsByReportItem>) {
        viewModelScope.launch {
            val resp = userRepo.savePPIPersonalInfo(report)
            if (resp.isOk()) {
                LOG.d(TAG, "piiReport - resp = $resp")
            }
        }
    }

    /**
     * routeType picks the action: 1 navigates to jumpURL, using an empty route when it is null; 2
     * and 4 store the response for a router dialog; 3 shows toastContent; null or any other value
     * does nothing. A failed request shows an error toast.
     */
    suspend fun routerCheck(source: Long, jumpUrl: String, isReplace: Boolean = false) {
        val resp = userRepo.getAppBaseRouter(source, jumpUrl)
        if (resp.isOk()) {
            LOG.d(TAG, "routerCheck - resp = $resp")
            when (resp.data?.routeType) {
                1L -> router()?.nav(resp.data?.jumpURL.valOrEmpty(), isReplace)
                2L -> routerDialogInfo.value = resp.data
                3L -> toast(resp.data?.toastContent ?: "")
                4L -> {routerDialogInfo.value = resp.data}
                else -> { }
            }
        } else {
            val errorMsg = resp.msg ?: resp.message ?: "请求失败"
            toast(errorMsg)
        }
    }
}
