/*
 * Tests the login page and logout through Compose UI tests on AppTest's fake server and shared
 * view model gvm. LoginTest reaches login from the 我的 tab while logged out. Small helpers tick the
 * agreement box, fill fields found by their placeholder, and capture the toast an action raises.
 * The tests read SMS and image captcha answers from the server, and they fetch LoginVm from the
 * login back stack entry to switch to the password form or read the account picker. Every
 * successful path ends in assertLoggedInAtHome. LogoutTest starts logged in and checks what
 * logging out and revoking consent each clear.
 */
package com.lantanor.health

import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.click
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lantanor.health.feature.destinations.SettingPageDestination
import com.lantanor.health.feature.login.LoginVm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * L1-L6: the login page, opened from home's 我的 tab while logged out. A web page's pending login
 * (L2, L6) is covered by WebTest.pageLoginAnswersItsCallback.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginTest : AppTest() {

    private fun openLogin() {
        startHome()
        compose.onNodeWithText("我的").performClick()
        waitForRoute("/login")
        // The box ticks once the protocol list is there
        waitFor {
            compose.onAllNodesWithText("已阅读并同意《", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /**
     * onNode needs exactly one selectable node, the agreement box. assertIsSelected confirms that
     * the click ticked the box rather than unticking one that was already ticked.
     */
    private fun tick() = compose.onNode(isSelectable()).performScrollTo().performClick().assertIsSelected()

    /**
     * The field is found by its placeholder text and its whole content is replaced, so typing into
     * it again does not append.
     */
    private fun type(placeholder: String, text: String) = compose.onNodeWithText(placeholder).performTextReplacement(text)

    private fun tap(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /** The toast that [action] shows. */
    private fun toastOf(action: () -> Unit): String {
        // Clearing first stops a toast left over from an earlier step from ending the wait. An
        // action that raises no toast leaves the waitFor condition false.
        ShadowToast.reset()
        action()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun sendCode(phone: String) {
        type("输入手机号", phone)
        assertEquals("验证码已发送", toastOf { tap("获取验证码") })
    }

    /** The SMS button while its countdown runs ("179s"). */
    private val countingDown = SemanticsMatcher("countdown") { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.matches(Regex("\\d+s")) } == true
    }

    /** The seconds the SMS button shows. */
    private fun countdown(): Int? = compose.onAllNodes(countingDown).fetchSemanticsNodes()
        .firstOrNull()?.config?.get(SemanticsProperties.Text)?.first()?.text?.removeSuffix("s")?.toInt()

    private fun assertLoggedInAtHome() {
        waitForRoute("/home")
        // The user info arrives after the route change, so the test waits for it before reading
        // the token.
        waitFor { gvm.chatgptUserInfo.value != null }
        val token = gvm.token!!
        // The token held in memory has to equal the one kept in local auth storage.
        assertEquals(token, io { gvm.userRepo().localAuth() }?.token)
    }

    @Test
    fun smsCodeIsSentWithACountdownAndAnEmptyPhoneIsRefused() {
        openLogin()
        // An empty phone is refused even before the box is ticked, and the button keeps its label
        // instead of counting.
        assertEquals("请输入手机号", toastOf { tap("获取验证码") })
        compose.onNodeWithText("获取验证码").assertExists()

        tick()
        val phone = "13600000001"
        sendCode(phone)
        val code = server.smsCode(phone)
        assertNotNull(code)
        // countdown() takes the first counting node's first text and drops the trailing s, so
        // "179s" gives 179. The countingDown matcher needs the whole text to be digits followed by
        // s, so the plain label never counts.
        val shown = countdown()!!
        // The countdown starts near 180 seconds, and the range allows for the time spent before it
        // is read.
        assertTrue(shown in 170..180)
        // Advances the paused main looper's clock by three seconds and runs whatever fell due, so
        // the countdown ticks without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        compose.waitForIdle()
        assertTrue(countdown()!! < shown)
        // No new code while the countdown runs (a request would reach the server within the wait)
        compose.onNode(countingDown).performClick()
        // This is a real-time pause, because a resend would go through the fake server rather than
        // the looper.
        Thread.sleep(500)
        // An unchanged code means the server received no second request.
        assertEquals(code, server.smsCode(phone))
    }

    @Test
    fun smsLoginReachesHomeWithTheTokenKept() {
        openLogin()
        tick()
        val phone = "13600000002"
        sendCode(phone)
        type("输入短信验证码", server.smsCode(phone)!!)
        tap("登录")
        assertLoggedInAtHome()
        assertEquals(phone, gvm.chatgptUserInfo.value!!.userPhone)
    }

    @Test
    fun smsLoginIsRefusedUntilTickedAndFilled() {
        openLogin()
        // With everything empty, the first refusal names the agreement, so it is checked before
        // any field.
        assertEquals("请阅读并同意用户协议", toastOf { tap("登录") })
        // The phone row asks for the tick while the field is off
        assertEquals("请先阅读并勾选协议", toastOf { tap("输入手机号") })

        tick()
        assertEquals("请输入手机号", toastOf { tap("登录") })
        val phone = "13600000003"
        sendCode(phone)
        assertEquals("请输入验证码", toastOf { tap("登录") })
        val code = server.smsCode(phone)!!
        // This always types a wrong code: a real code of 0000 gets 1111, and any other code gets
        // 0000.
        type("输入短信验证码", if (code == "0000") "1111" else "0000")
        assertEquals("验证码错误", toastOf { tap("登录") })
        // A refused code keeps the page open and sets no login.
        assertEquals("/login", route())
        assertFalse(gvm.hasLogin.value)
    }

    /** SMS login on a phone with the users 甲用户 and 乙用户, up to the picker. */
    private fun pickerFor(phone: String) {
        // Two users on one phone make the SMS login stop at the account picker.
        server.addUser(phone, name = "甲用户")
        server.addUser(phone, name = "乙用户")
        openLogin()
        tick()
        sendCode(phone)
        type("输入短信验证码", server.smsCode(phone)!!)
        tap("登录")
        waitForText("请选择登录账号")
    }

    /**
     * Looks up LoginVm on the UI thread in the ViewModelStore of the current back stack entry,
     * which is the login page's entry while that page is shown.
     */
    private fun loginVm(): LoginVm = compose.runOnIdle {
        ViewModelProvider(gvm.router()!!.nav!!.currentBackStackEntry!!)[LoginVm::class.java]
    }

    @Test
    fun severalUsersOnAPhoneShowThePickerAndThePickLogsIn() {
        pickerFor("13600000004")
        compose.onNodeWithText("甲用户").assertExists()
        compose.onNodeWithText("乙用户").performClick()
        assertLoggedInAtHome()
        assertEquals("乙用户", gvm.chatgptUserInfo.value!!.userName)
    }

    @Test
    fun aPickTheServerRefusesKeepsTheLoginPage() {
        pickerFor("13600000007")
        // The pick was used up meanwhile (a login with it elsewhere)
        val pick = loginVm().selUserList.first { it.nickname == "乙用户" }.randomNum!!
        // The picker entry's randomNum is spent here through the repository before the UI pick
        // tries to use it.
        io { gvm.userRepo().phoneMultiUser(pick) }
        assertEquals("选择的用户已失效，请重新登录", toastOf { compose.onNodeWithText("乙用户").performClick() })
        assertEquals("/login", route())
        assertFalse(gvm.hasLogin.value)
        // Nothing from the refused pick is kept: there is no login and no token.
        assertNull(gvm.token)
    }

    /** The password form, which the page shows when LoginVm.isSmsLogin is false (nothing in the app sets it). */
    private fun passwordForm(): LoginVm {
        openLogin()
        val vm = loginVm()
        // The flag is set on the UI thread. The form then loads an image captcha, and the test
        // waits for it before checking the password field.
        compose.runOnIdle { vm.isSmsLogin.value = false }
        waitFor { vm.captcha.value != null }
        compose.onNodeWithText("输入密码").assertExists()
        return vm
    }

    @Test
    fun passwordLoginWithTheImageCaptchaLogsIn() {
        val phone = "13600000005"
        server.addUser(phone, password = "secret1")
        val vm = passwordForm()
        // A tap on the image loads another captcha
        val first = vm.captcha.value!!.key
        compose.runOnIdle { vm.refreshCaptcha() }
        waitFor { vm.captcha.value!!.key != first }

        passwordLogin(vm, phone)
        assertLoggedInAtHome()
        assertEquals(phone, gvm.chatgptUserInfo.value!!.userPhone)
    }

    private fun passwordLogin(vm: LoginVm, phone: String) {
        tick()
        type("输入手机号", phone)
        type("输入密码", "secret1")
        // captchaCode gives the server's answer for the captcha key shown now, so it has to be
        // read after the last refresh.
        type("输入验证码", server.captchaCode(vm.captcha.value!!.key!!)!!)
        tap("登录")
    }

    @Test
    fun passwordLoginAnswersAWaitingWebPage() {
        val phone = "13600000008"
        server.addUser(phone, password = "secret1")
        val vm = passwordForm()
        // Registers a pending web login under callback id pw1 before the password login happens.
        compose.runOnIdle { gvm.initiateLoginAndStoreCallback("pw1") }
        passwordLogin(vm, phone)
        // The answer appears in the flow's replay cache, carrying the callback id and the new
        // token.
        waitFor { gvm.loginCallbackEventFlow.replayCache.firstOrNull() != null }
        val answer = gvm.loginCallbackEventFlow.replayCache.first()!!
        assertEquals("pw1", answer.callbackId)
        assertEquals(gvm.token, answer.resultToken)
    }

    @Test
    fun passwordLoginRefusesEmptyFieldsAndAWrongCaptcha() {
        val phone = "13600000006"
        server.addUser(phone, password = "secret1")
        passwordForm()
        // The checks run in this order: agreement, phone, password, captcha, then the captcha's
        // value. Each step fills one more field, so the next refusal shows.
        assertEquals("请阅读并同意用户协议", toastOf { tap("登录") })
        tick()
        assertEquals("请输入手机号", toastOf { tap("登录") })
        type("输入手机号", phone)
        assertEquals("请输入密码", toastOf { tap("登录") })
        type("输入密码", "secret1")
        assertEquals("请输入验证码", toastOf { tap("登录") })
        // The shown captcha does not have this value, so the server refuses it.
        type("输入验证码", "????")
        assertEquals("图形验证码错误", toastOf { tap("登录") })
        assertEquals("/login", route())
        assertFalse(gvm.hasLogin.value)
    }

    @Test
    fun protocolLinkOpensTheWebPage() {
        openLogin()
        val line = compose.onNode(hasText("已阅读并同意《", substring = true))
        val layout = mutableListOf<TextLayoutResult>()
        // The GetTextLayoutResult action fills the list with the line's text layout, which is used
        // to find where the link sits.
        compose.runOnIdle { line.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout) }
        // The offset of 《隐私政策》 plus 2 is a character inside the link's name, past its opening
        // bracket, so the tap lands on the link. For example, a match starting at 10 taps the
        // character at 12.
        val box = layout.first().let { it.getBoundingBox(it.layoutInput.text.indexOf("《隐私政策》") + 2) }
        line.performTouchInput { click(box.center) }
        waitForRoute("/web_view")
        val url = compose.runOnIdle { gvm.router()?.nav?.currentBackStackEntry?.arguments?.getString("url") }
        // The link passes a loadProtocol key as the url argument, not a web address.
        assertEquals("loadProtocol##privacy_policy", url)
    }

    @Test
    fun backFromLoginGoesHomeOnTheFirstTab() {
        openLogin()
        // Back from login returns to the first tab, not to 我的, which opened login.
        compose.runOnIdle { compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitForRoute("/home")
        assertEquals(0, gvm.currentHomeTabIndex.value)

        compose.onNodeWithText("我的").performClick()
        waitForRoute("/login")
        // The top bar's back arrow: the page's one button without text
        compose.onAllNodes(hasClickAction())
            .filterToOne(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and !hasText("登录"))
            .performClick()
        // The top bar's arrow acts like the back press and also returns to tab 0. filterToOne
        // fails unless exactly one clickable button without 登录 is left.
        waitForRoute("/home")
        assertEquals(0, gvm.currentHomeTabIndex.value)
    }
}

/** L8: 退出登录 (keeps the consent) and 撤销同意 (withdraws it) on the settings page, for a user logged in before the start. */
@RunWith(AndroidJUnit4::class)
class LogoutTest : AppTest() {

    /**
     * Logs in before the app starts.
     */
    override fun before() = logIn("13600000101")

    private fun openSettings() {
        compose.runOnIdle { gvm.router()?.nav(SettingPageDestination) }
        waitForRoute("setting_page")
    }

    private fun assertLoggedOutAtLogin() {
        waitForRoute("/login")
        assertFalse(gvm.hasLogin.value)
        assertNull(gvm.token)
        // The locally stored auth is cleared, not only the in-memory state.
        assertNull(io { gvm.userRepo().localAuth() })
    }

    /**
     * Reads the agreement flag as persisted by the user repository.
     */
    private fun storedAgreement() = io { gvm.userRepo().loadAgreementUserPrivacyProtocolStatus() }

    @Test
    fun logoutAndRevokingConsentGoToLogin() {
        startHome()
        openSettings()
        compose.onNodeWithText("退出登录").performScrollTo().performClick()
        // Cancelling the confirmation keeps the user logged in.
        compose.onNodeWithText("取消").performClick()
        assertTrue(gvm.hasLogin.value)
        compose.onNodeWithText("退出登录").performScrollTo().performClick()
        compose.onNodeWithText("确定").performClick()
        assertLoggedOutAtLogin()
        // Logging out keeps the consent
        assertTrue(gvm.hasAgreementUserPrivacyProtocol.value)
        assertTrue(storedAgreement())

        // A second user logs in for the revoke step, and the consent from the first part still
        // holds.
        logIn("13600000102")
        openSettings()
        compose.onNodeWithText("撤销同意隐私政策").performScrollTo().performClick()
        waitForText("撤销同意")
        compose.onNodeWithText("确定").performClick()
        assertLoggedOutAtLogin()
        // Revoking it withdraws the consent as well
        assertFalse(gvm.hasAgreementUserPrivacyProtocol.value)
        // The in-memory flag is asserted at once, while the test waits for the stored flag.
        waitFor { !storedAgreement() }
    }
}
