/*
 * Holds the login screen's form state as Compose observable values and drives two sign-in paths:
 * SMS code (smsLogin) and password plus image captcha (pwdLogin). login() picks between them with
 * isSmsLogin once the agreement box is checked. A successful login stores the tokens through gvm,
 * reports the phone, refreshes user info, then either navigates home or hands the token to a
 * waiting web page through upOrHome. An SMS login that returns several accounts fills selUserList,
 * unless the account lookup yields exactly one, which is signed in directly through
 * phoneMultiUser. The resend countdown runs on a CountDownTimer that is cancelled in onCleared.
 */
package com.lantanor.health.feature.login

import android.os.CountDownTimer
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.lantanor.health.App
import com.lantanor.health.base.BaseVM
import com.lantanor.health.base.isOk
import com.lantanor.health.base.msg
import com.lantanor.health.repo.UserRepo
import com.lantanor.health.repo.remote.model.AuthInfo
import com.lantanor.health.repo.remote.model.Captcha
import com.lantanor.health.repo.remote.model.ProtocolInfo
import com.lantanor.health.repo.remote.model.UserListItem
import com.lantanor.health.repo.remote.params.UserLoginParams
import java.security.MessageDigest
import javax.inject.Inject

class LoginVm @Inject constructor(
    val userRepo: UserRepo
) : BaseVM() {

    // UI state
    val isSmsLogin = mutableStateOf(true) // true=验证码登录, false=密码登录
    val isProtoChecked = mutableStateOf(false)
    val phone = mutableStateOf("")
    val pwd = mutableStateOf("")
    val sms = mutableStateOf("")
    val captchaText = mutableStateOf("")
    val isSecure = mutableStateOf(true)

    // Captcha
    val captcha = mutableStateOf<Captcha?>(null)

    // Countdown
    val countdown = mutableStateOf(0)
    /**
     * Set only by startCountdown and its onFinish. While it is true, sendSms returns without a
     * request, which blocks resends during the countdown.
     */
    val isCountdownRunning = mutableStateOf(false)
    /**
     * Kept so that a new countdown and onCleared can cancel the running timer. It is null until
     * the first successful send.
     */
    private var countdownTimer: CountDownTimer? = null

    // Multi-user selection
    val selUserList = mutableStateListOf<UserListItem>()

    // Protocol list
    val protocols = mutableStateListOf<ProtocolInfo>()

    // Page actions, each run through its class in this package.
    fun phoneChanged(text: String) = PhoneChangeHandler(this)(text)
    fun passwordChanged(text: String) = PwdChangeHandler(this)(text)
    fun toggleSecure() = SecureToggleAction(this)()
    fun captchaChanged(text: String) = CaptchaChangeHandler(this)(text)
    fun refreshCaptcha() = ReloadCaptchaAction(this)()
    fun smsChanged(text: String) = SmsChangeHandler(this)(text)
    fun sendSmsCode() = SendSmsAction(this)()
    fun loginClick() = LoginAction(this)()
    fun protocolCheckToggle() = ProtocolToggleAction(this)()
    fun protocolClick(index: Int) = OpenProtocolAction(this)(index)
    fun uncheckedProtoClick() = ShowProtocolToast()
    fun selUserPicked(user: UserListItem) = UserSelectAction(this)(user)
    fun topBarBack() = TopBarBackAction(this)()

    /**
     * Both fetches start as soon as the view model is created, so the captcha and the agreement
     * list begin loading before any input. In debug builds the form fields are also prefilled.
     */
    init {
        loadCaptcha()
        loadProtocols()
        if (App.DEBUG) {
            phone.value = "13800000000"
            sms.value = "9527"
            pwd.value = "PLACEHOLDER_PASSWORD"
        }
    }

    /**
     * Replaces the list only when the response is ok and carries data. Any other response leaves
     * the protocols already shown in place.
     */
    fun loadProtocols() {
        safeLaunch {
            val resp = userRepo.configClientProtocolList()
            if (resp.isOk()) {
                val data = resp.data
                if (data != null) {
                    protocols.clear()
                    protocols.addAll(data.protocol_list)
                }
            }
        }
    }

    /**
     * Assigns resp.data without checking the response status, so whatever comes back replaces the
     * current captcha.
     */
    fun loadCaptcha() {
        safeLaunch {
            val resp = userRepo.loadCaptcha()
            captcha.value = resp.data
        }
    }

    /**
     * Checks the phone first, then the countdown. The countdown starts only after the server
     * accepts the request.
     */
    fun sendSms() {
        if (phone.value.isEmpty()) {
            toast("请输入手机号")
            return
        }
        if (isCountdownRunning.value) return
        safeLaunch {
            val resp = userRepo.getSmsCaptcha(phone.value)
            if (resp.isOk()) {
                // Starts a 180000 ms timer that ticks every 1000 ms.
                startCountdown(180)
                toast("验证码已发送")
            } else {
                toast(resp.msg())
            }
        }
    }

    /**
     * The agreement check comes first, so neither login path runs and no field is validated until
     * the box is checked.
     */
    fun login() {
        if (!isProtoChecked.value) {
            toast("请阅读并同意用户协议")
            return
        }
        if (isSmsLogin.value) {
            smsLogin()
        } else {
            pwdLogin()
        }
    }

    /**
     * 短信登录
     */
    private fun smsLogin() {
        if (phone.value.isEmpty()) {
            toast("请输入手机号")
            return
        }
        if (sms.value.isEmpty()) {
            toast("请输入验证码")
            return
        }

        // After startLoading, every exit calls stopLoading. The failure return does it explicitly,
        // and the fall-through at the end covers both the direct login and the account-selection
        // paths.
        safeLaunch {
            startLoading()

            val resp = userRepo.smsLogin(phone.value, sms.value)
            if (!resp.isOk()) {
                toast(resp.msg())
                stopLoading()
                return@safeLaunch
            }

            val data = resp.data
            val userList = data?.user_list
            // An empty user_list is taken as a finished login with this response's tokens. A
            // non-empty one goes to account selection. If data or user_list is null, only
            // stopLoading runs.
            if (data != null && userList != null) {
                if (userList.isEmpty()) {
                    // 保存 token (before the PII report, which is sent with it)
                    gvm.keepAuth(AuthInfo(data.accessToken, data.refreshToken))

                    // 上报 PII
                    piiReport()

                    // 获取用户信息
                    gvm.refreshAiUserInfo()

                    // 导航
                    upOrHome(data.accessToken)
                } else {
                    // 多用户选择
                    val multiResp = userRepo.getSelectUserId(data)
                    val multiUserList = multiResp.data?.userList
                    // With exactly one account from the lookup, its randomNum signs in without
                    // showing a choice. Otherwise, with three accounts for example, all three are
                    // appended to selUserList. When the lookup gives no list, this falls back to
                    // the first response's user_list.
                    if (multiUserList != null && multiUserList.size == 1) {
                        val randomNum = multiUserList.first().randomNum!!
                        phoneMultiUser(randomNum)
                    } else {
                        selUserList.addAll(multiResp.data?.userList ?: data.user_list ?: emptyList())
                    }
                }
            }

            stopLoading()
        }
    }

    /**
     * 密码登录
     */
    private fun pwdLogin() {
        if (phone.value.isEmpty()) {
            toast("请输入手机号")
            return
        }
        if (pwd.value.isEmpty()) {
            toast("请输入密码")
            return
        }
        if (captchaText.value.isEmpty()) {
            toast("请输入验证码")
            return
        }

        safeLaunch {
            startLoading()

            // 三次 MD5 哈希
            val encryptedPwd = md5(md5(md5(pwd.value)))

            val resp = userRepo.login(
                UserLoginParams(
                    encryptedPwd,
                    phone = phone.value,
                    verCode = captchaText.value,
                    verKey = captcha.value?.key!!
                )
            )

            if (!resp.isOk()) {
                toast(resp.msg())
            } else {
                // 保存 token (before the PII report, which is sent with it)
                gvm.keepAuth(AuthInfo(resp.data?.accessToken, resp.data?.refreshToken))

                // 上报 PII
                piiReport()

                // 获取用户信息
                gvm.refreshAiUserInfo()

                // 导航
                upOrHome(resp.data?.accessToken)
            }

            stopLoading()
        }
    }

    /**
     * Also clears the loading state, so an error reported here does not leave the screen loading.
     */
    override fun handleError(exception: Throwable) {
        super.handleError(exception)
        stopLoading()
    }

    private fun piiReport() {
        gvm.piiReport("phone", "collect_phone", phone.value)
    }

    private fun reportProtocol() {
    }

    /** Home after a login; a web page waiting for the login (pendingLoginCallbackId) gets the token instead. */
    private fun upOrHome(token: String?) {
        // A null token reaches the web page as an empty string.
        if (App.gvm().pendingLoginCallbackId == null) {
            router().nav("/home")
        } else {
            App.gvm().postLoginSuccess(token.orEmpty())
        }
    }

    /**
     * 多用户选择登录
     */
    fun phoneMultiUser(randomNum: String) {
        // keepAuth still comes first here, but user info is refreshed before the PII report,
        // unlike the two other success paths. This path never starts or stops loading itself.
        safeLaunch {
            val resp = userRepo.phoneMultiUser(randomNum)
            if (!resp.isOk()) {
                toast(resp.msg())
                return@safeLaunch
            }
            val data = resp.data
            gvm.keepAuth(AuthInfo(data?.accessToken, data?.refreshToken))
            gvm.refreshAiUserInfo()
            piiReport()
            upOrHome(data?.accessToken)
        }
    }

    //===== 倒计时 =====

    private fun startCountdown(seconds: Int) {
        // Cancelling any earlier timer stops two timers from writing countdown at once.
        countdownTimer?.cancel()
        countdown.value = seconds
        isCountdownRunning.value = true
        countdownTimer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 179500 ms left shows 179.
                countdown.value = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {
                countdown.value = 0
                isCountdownRunning.value = false
            }
        }.start()
    }

    // ===== MD5 =====

    fun md5(input: String): String {
        // toByteArray() encodes the input as UTF-8. Each digest byte is formatted as two lowercase
        // hex digits with %02x, negative bytes included, so the 16 digest bytes give 32
        // characters.
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(input.toByteArray())
        var result = ""
        for (i in digest.indices) {
            result += String.format("%02x", digest[i])
        }
        return result
    }

    /**
     * Cancelling stops later onTick and onFinish callbacks from writing state after the view model
     * is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        countdownTimer?.cancel()
    }
}
