/*
 * Drives the home screen through Compose UI tests built on AppTest, which supplies the fake
 * server, the shared view model gvm and the wait helpers. HomeTest starts without the privacy
 * agreement and checks that bottom tabs bring back the agreement dialog and then lead to login.
 * HomeLoggedInTest seeds a user with two reminders in before(), logs in, and covers tabs, the
 * drawer, server-configured routing of the task icon, the workbench and classification follows.
 * Assertions read the navigation route, the url argument of the current back stack entry and the
 * latest toast.
 */
package com.lantanor.health

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lantanor.health.feature.destinations.HomePageDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** H1: the bottom-tab rules before the privacy agreement and while logged out. */
@RunWith(AndroidJUnit4::class)
class HomeTest : AppTest() {

    @Test
    fun tabsAskForAgreementThenLogin() {
        // The app opens on the protocol page while no agreement is stored, so the test waits there
        // before forcing home.
        waitForRoute("protocol_page")
        // Home without the agreement, as after 撤销同意 (settings) and back from login.
        compose.runOnIdle { gvm.router()?.nav(HomePageDestination(), true) }
        waitForRoute("/home")
        waitForText("用户协议与隐私政策")
        // Refusing closes the dialog and stays on home.
        compose.onNodeWithText("拒绝").performClick()
        compose.onNodeWithText("用户协议与隐私政策").assertDoesNotExist()

        // With the agreement still refused, 健康 brings the dialog back instead of switching tabs:
        // the tab index stays 0 and the route stays on home.
        compose.onNodeWithText("健康").performClick()
        compose.onNodeWithText("用户协议与隐私政策").assertIsDisplayed()
        assertEquals(0, gvm.currentHomeTabIndex.value)
        assertTrue(route()!!.startsWith("/home"))

        // Once the user agrees, the same tab needs a logged-in user, so it leads to login while
        // the selected index still stays 0.
        compose.onNodeWithText("同意").performClick()
        compose.onNodeWithText("健康").performClick()
        waitForRoute("/login")
        assertEquals(0, gvm.currentHomeTabIndex.value)
    }
}

/** H1-H4 for a new user logged in before the start, with two medication reminders. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeLoggedInTest : AppTest() {

    override fun before() {
        // The companion counter is pre-incremented, so the first before() gives the base plus 1
        // and the next gives the base plus 2, and no two runs in a loaded class share a phone.
        val phone = (13700000000L + ++users).toString()
        val userId = server.addUser(phone)
        // Both reminders share one time, and remind_id is ten times the medicine id, which gives
        // 210 and 220 here.
        for ((id, name) in listOf(21 to "测试药A", 22 to "测试药B")) {
            server.addUserData(
                userId, "reminders",
                mapOf("medicine_remind_id" to id, "remind_id" to id * 10, "medicine_name" to name, "dosage_time" to "08:00")
            )
        }
        logIn(phone)
    }

    /**
     * Runs on the UI thread after idling, so it reads the entry that navigation settled on. It
     * returns null when there is no router, entry or url argument.
     */
    private fun urlArg(): String? =
        compose.runOnIdle { gvm.router()?.nav?.currentBackStackEntry?.arguments?.getString("url") }

    /**
     * Sends the system back press on the UI thread, the same path the hardware key takes.
     */
    private fun back() = compose.runOnIdle { compose.activity.onBackPressedDispatcher.onBackPressed() }

    /**
     * Only the latest toast is compared, so an earlier toast with other text does not end the
     * wait.
     */
    private fun waitForToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Back from a page the drawer opened, the drawer can still be open: it closes after the navigation,
     * and leaving home ends that.
     */
    private fun openDrawer() {
        // The menu is tapped only when the drawer header is hidden, so a drawer that is already
        // open is not toggled shut.
        if (!isDisplayed("我的主页")) compose.onNodeWithContentDescription("菜单").performClick()
        compose.onNodeWithText("我的主页").assertIsDisplayed()
    }

    /**
     * runCatching turns a failed assertion into false. That also covers no matching node and
     * several matching nodes, since onNodeWithText then throws.
     */
    private fun isDisplayed(text: String) = runCatching { compose.onNodeWithText(text).assertIsDisplayed() }.isSuccess

    /** The first task icon (健康档案); the icon entrance below has one of the same name. */
    private fun tapTaskIcon() {
        // Waiting for both matches keeps index 0 from landing on the icon entrance when only one
        // of the two has been composed.
        waitFor { compose.onAllNodesWithText("健康档案").fetchSemanticsNodes().size == 2 }
        compose.onAllNodesWithText("健康档案")[0].performClick()
    }

    @Test
    fun tabsChangeAndShopAndCentreOpenWebPages() {
        startHome()
        compose.onNodeWithText("健康").performClick()
        compose.onNodeWithText("1").assertIsDisplayed()
        compose.onNodeWithText("我的").performClick()
        waitForText("家庭健康档案")
        // 我的 selects tab index 4.
        assertEquals(4, gvm.currentHomeTabIndex.value)

        // The shop tab opens a web view instead of selecting a tab, so after going back the index
        // is still the 4 that 我的 set.
        compose.onNodeWithText("商城").performClick()
        waitForRoute("/web_view")
        assertEquals("https://m.health.example/index?entrance=app", urlArg())
        back()
        waitForRoute("/home")
        assertEquals(4, gvm.currentHomeTabIndex.value)

        compose.onNode(hasContentDescription("") and hasText("")).performClick()
        waitForRoute("/web_view")
        assertEquals("https://m.health.example/health-app/agent/agent-session?session_id=", urlArg())
    }

    @Test
    fun drawerProfileHeaderShowsMePage() {
        startHome()
        openDrawer()
        screenshot("home_drawer")
        compose.onNodeWithText("我的主页").performClick()
        waitForText("家庭健康档案")
        assertEquals(4, gvm.currentHomeTabIndex.value)
        compose.onNodeWithText("我的主页").assertIsNotDisplayed()
    }

    @Test
    fun drawerItemsOpenTheirPages() {
        startHome()
        openDrawer()
        // This is the title of the confirmation dialog that the 中医面诊 row raises, and the escaped
        // quotes are part of the text.
        val title = "即将前往\"朵尔互联网医院\""
        compose.onNodeWithText("中医面诊").performClick()
        compose.onNodeWithText(title).assertIsDisplayed()
        // 确定 only closes the dialog and leaves home in place.
        compose.onNodeWithText("确定").performClick()
        compose.onNodeWithText(title).assertDoesNotExist()
        assertTrue(route()!!.startsWith("/home"))
        // As written, the right-hand button (取消) opens the tool.
        compose.onNodeWithText("中医面诊").performClick()
        compose.onNodeWithText("取消").performClick()
        waitForRoute("/web_view")
        assertEquals("https://m.health.example/diagnostic-tool", urlArg())

        back()
        waitForRoute("/home")
        // openDrawer copes with the drawer being open or closed after the return from the web
        // view.
        openDrawer()
        compose.onNodeWithText("健康咨询").performClick()
        waitForRoute("/web_view")
        assertEquals("https://doctor.sample.example/online-service/health-chat?kf_id=Mw==", urlArg())

        back()
        waitForRoute("/home")
        openDrawer()
        compose.onNodeWithText("设置").performClick()
        waitForRoute("setting_page")
    }

    @Test
    fun routerConfigTypesToastDialogAndNavigate() {
        startHome()
        // Each setRouter call replaces the server's answer under key 2, which the next task icon
        // tap acts on. With routeType 3 the tap shows toastContent as a toast and does not
        // navigate.
        server.setRouter(2, mapOf("routeType" to 3L, "toastContent" to "今日已签到"))
        tapTaskIcon()
        waitForToast("今日已签到")
        assertTrue(route()!!.startsWith("/home"))

        // routeType 2 shows popupContent in a dialog. Cancelling stays on home, and confirming
        // follows popupConfirmJumpUrl.
        server.setRouter(
            2, mapOf(
                "routeType" to 2L, "popupContent" to "去完善健康档案？",
                "popupConfirmJumpUrl" to "/web_view?url=https%3A%2F%2Fm.health.example%2Frecords"
            )
        )
        // The percent-encoded url in the jump route reaches the url argument decoded, as the
        // assertion after 确定 checks.
        tapTaskIcon()
        waitForText("去完善健康档案？")
        compose.onNodeWithText("取消").performClick()
        compose.onNodeWithText("去完善健康档案？").assertDoesNotExist()
        assertTrue(route()!!.startsWith("/home"))
        // The config is unchanged, so a second tap raises the same dialog again.
        tapTaskIcon()
        waitForText("去完善健康档案？")
        compose.onNodeWithText("确定").performClick()
        waitForRoute("/web_view")
        assertEquals("https://m.health.example/records", urlArg())

        back()
        waitForRoute("/home")
        // routeType 1 navigates straight to jumpUrl without asking.
        server.setRouter(2, mapOf("routeType" to 1L, "jumpUrl" to "/web_view?url=https%3A%2F%2Fm.health.example%2Freport"))
        tapTaskIcon()
        waitForRoute("/web_view")
        assertEquals("https://m.health.example/report", urlArg())
    }

    @Test
    fun routerProtocolDialogPostsTheSupplement() {
        startHome()
        val protocol = mapOf(
            "agreementUrl" to "https://m.health.example/protocol/pay", "agreementName" to "《服务协议》",
            "channelType" to "app", "signCode" to "PAY_1", "busType" to "pay", "protocolType" to 1L
        )
        // routeType 4 opens an agreement dialog built from signProtocol.
        server.setRouter(
            2, mapOf(
                "routeType" to 4L, "popupTitle" to "请阅读并同意", "signProtocol" to listOf(protocol),
                "jumpUrl" to "/web_view?url=https%3A%2F%2Fm.health.example%2Fpay"
            )
        )
        tapTaskIcon()
        // The dialog text joins popupTitle and agreementName: 请阅读并同意 followed by 《服务协议》.
        waitForText("请阅读并同意《服务协议》")
        compose.onNodeWithText("确定").performClick()
        // Confirming with the box unticked only shows a toast, and the dialog stays open.
        waitForToast("请同意协议")
        compose.onNodeWithText("请阅读并同意《服务协议》").assertIsDisplayed()

        // isToggleable has to match exactly one node, the agreement box, or onNode fails.
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("确定").performClick()
        compose.onNodeWithText("请阅读并同意《服务协议》").assertDoesNotExist()
        // The loading dialog closes when the supplement was posted; once signed, the server answers
        // the same config with navigation.
        waitFor { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
        tapTaskIcon()
        waitForRoute("/web_view")
        assertEquals("https://m.health.example/pay", urlArg())
    }

    @Test
    fun workbenchShowsPageConfigAndMarksReminderDone() {
        startHome()
        waitForText("找医生")
        waitForText("测试药A")
        screenshot("workbench")
        // performScrollTo brings the first 已服用 button into view before the tap. Marking 测试药A as
        // taken removes its row while 测试药B stays.
        compose.onAllNodesWithText("已服用")[0].performScrollTo().performClick()
        waitFor { compose.onAllNodesWithText("测试药A").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("测试药B").assertExists()
    }

    @Test
    fun classificationFollowIsSaved() {
        startHome()
        waitForText("糖尿病")
        // The later tab is the one selected when it is unfollowed: the first tab's content shows then
        compose.onNodeWithText("糖尿病").performSemanticsAction(SemanticsActions.OnClick)
        waitForText("血糖监测多久一次合适")
        compose.onNodeWithText("关注 >").performScrollTo().performClick()
        // Limiting the match to nodes under a dialog picks the follow dialog's 糖尿病 entry rather
        // than the tab with the same text.
        compose.onNode(hasText("糖尿病") and hasAnyAncestor(isDialog())).performClick()
        compose.onNodeWithText("保存").performClick()
        // Saving removes every 糖尿病 node, the tab included, and leaves 高血压.
        waitFor { compose.onAllNodesWithText("糖尿病").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("高血压").assertExists()
        waitForText("少盐饮食，从这几步做起")
    }

    companion object {
        /**
         * The test instances share this counter through the companion, and each before() raises it
         * once.
         */
        private var users = 0
    }
}
