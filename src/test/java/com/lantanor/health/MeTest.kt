/*
 * Tests the me tab, the settings pages and the family QR scan through Compose UI tests on AppTest.
 * MeTest seeds a named user and two family members on the fake server, then logs in. It checks the
 * me page, the settings rows, whether the notify switches persist into a new view model, and the
 * period filter of the personal info list. An @After resets those switches in the local store.
 * MeScanTest takes 添加成员 through the camera permission request, answered by moving the activity
 * through its lifecycle, and feeds results to the scanner activity. MeLoggedOutTest covers
 * settings, permission and cancellation pages without a login.
 */
package com.lantanor.health

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.journeyapps.barcodescanner.CaptureActivity
import com.lantanor.health.feature.destinations.CancellationPageDestination
import com.lantanor.health.feature.destinations.PermissionPageDestination
import com.lantanor.health.feature.me.notify.NotifyVm
import com.lantanor.health.repo.local.UserLocalService
import com.lantanor.health.repo.remote.params.PPIParamsByReportItem
import com.lantanor.health.utils.aesEncrypt
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast

/** M1 and M3-M5, for a new user logged in before the start. */
@RunWith(AndroidJUnit4::class)
class MeTest : AppTest() {
    /**
     * The phone is set per test instance from the companion counter, so each test gets a phone
     * that no other test in the loaded class uses.
     */
    private val phone = (13600000000L + ++users).toString()
    private lateinit var userId: String

    /**
     * Member 41 carries the user's own name, so that name shows twice once the family loads.
     */
    override fun before() {
        userId = server.addUser(phone, name = "李明华")
        member(41, "李明华", "99", 1)
        member(42, "李建军", "6", 1)
        logIn(phone)
    }

    /** The notify switches as a new install has them. */
    @After
    fun resetSwitches() = io {
        // Puts the switches back to the values a new install has, so a later test starts from them
        // whatever this one toggled.
        val repo = gvm.userRepo()
        repo.saveEnabled(UserLocalService.ENABLE_NOTIFY, false)
        repo.saveEnabled(UserLocalService.ENABLE_PERSONAL_SERVICE, false)
        repo.saveEnabled(UserLocalService.ENABLE_PERSONAL_AD, true)
    }

    /**
     * screen_id is a hundred times the member id, which gives 4100 and 4200 for the two seeded
     * members.
     */
    private fun member(id: Int, name: String, relation: String, sex: Int) = server.addUserData(
        userId, "family_members",
        mapOf("member_id" to id, "screen_id" to id * 100, "member_name" to name, "member_relation" to relation, "member_sex" to sex)
    )

    private fun startMe() {
        startHome()
        compose.onNodeWithText("我的").performClick()
        // The header shows the user's phone, which is what the page is waited on.
        waitForText(phone)
    }

    /** The settings gear: the unlabelled button beside the user's name. */
    private fun openSettingsFromMe() {
        startMe()
        // The match must be clickable, have neither text nor a content description, and sit next
        // to the phone text.
        compose.onNode(hasClickAction() and unlabelled and hasAnySibling(hasText(phone))).performClick()
        waitForRoute("setting_page")
    }

    /**
     * Pops one screen through the app's router on the UI thread.
     */
    private fun up() = compose.runOnIdle { gvm.router()?.up() }

    private fun urlArg(): String? =
        compose.runOnIdle { gvm.router()?.nav?.currentBackStackEntry?.arguments?.getString("url") }

    /** The me page's scrolling content. */
    private fun page() = compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("个人中心")))

    @Test
    fun mePageShowsTheUserAndFamilyAndRefreshes() {
        startMe()
        // The page's status bar icons are undone when another tab replaces it, and set again on return
        val onMe = gvm.darkIcons.toList()
        compose.onNodeWithText("首页").performClick()
        waitFor { gvm.darkIcons.size == onMe.size - 1 }
        compose.onNodeWithText("我的").performClick()
        waitFor { gvm.darkIcons == onMe }
        // The family comes with a later answer than the header; the name shows in both.
        waitForText("李建军")
        waitFor { compose.onAllNodesWithText("李明华").fetchSemanticsNodes().size == 2 }

        // This member is added after the page has loaded, so it shows only once the pull-down
        // refresh fetches again.
        member(43, "李小红", "5", 2)
        page().performTouchInput { swipeDown() }
        waitForText("李小红")

        // A tile opens its page for the chosen member.
        compose.onNodeWithText("李建军").performClick()
        // Selecting 李建军 above makes the tiles act for him, and the swipe brings the grid into
        // view.
        page().performTouchInput { swipeUp() }
        // The first unlabelled clickable inside the grid is tapped, and its url carries member_id
        // 42, which is 李建军's id.
        compose.onAllNodes(hasClickAction() and unlabelled and hasAnyAncestor(isGrid))[0].performClick()
        waitForRoute("/web_view")
        assertEquals("https://m.app.example/health-app/records/medical-record?member_id=42", urlArg())
    }

    @Test
    fun settingsRowsOpenTheirPages() {
        openSettingsFromMe()
        waitForText("用户服务协议")
        compose.onNodeWithText("退出登录").assertExists()

        compose.onNodeWithText("通知与个性化").performClick()
        waitForRoute("notify_page")
        up()
        compose.onNodeWithText("删除当前应用服务痕迹").performScrollTo().performClick()
        waitForRoute("del_trace_page")
        compose.onNodeWithText("删除使用痕迹").assertExists()
        up()
        compose.onNodeWithText("个人信息清单").performScrollTo().performClick()
        waitForRoute("person_collect_info_page")
        waitForText("屏幕分辨率")
        up()
        compose.onNodeWithText("系统设置").performScrollTo().performClick()
        // The row starts an intent instead of navigating, and the shadow of the application
        // records that intent.
        val intent = shadowOf(compose.activity.application).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals(Uri.parse("package:" + compose.activity.packageName), intent.data)
    }

    @Test
    fun notifySwitchesPersistInANewViewModel() {
        openSettingsFromMe()
        compose.onNodeWithText("通知与个性化").performClick()
        waitForText("消息通知")
        // Kept so it can be compared with the view model found after leaving the page and
        // returning.
        val first = notifyVm()
        // Starting from new-install values, these taps turn 消息通知 and 个性化服务 on and the ad setting
        // off. The ad switch is the 个性化广告推荐 row behind 个性化广告, hence the two ups.
        compose.onNodeWithText("消息通知").performClick()
        compose.onNodeWithText("个性化服务").performClick()
        compose.onNodeWithText("个性化广告").performClick()
        waitForText("个性化广告推荐")
        compose.onNodeWithText("个性化广告推荐").performClick()
        up()
        up()
        waitForRoute("setting_page")

        compose.onNodeWithText("通知与个性化").performClick()
        waitForText("消息通知")
        val second = notifyVm()
        // Leaving the page popped its entry, so coming back creates a new view model that has to
        // load from the store.
        assertNotSame(first, second)
        // It loads the three in order from the store: the last one tells they are there.
        waitFor { !second.allowPersonalizeAd.value }
        assertTrue(second.allowNotify.value)
        assertTrue(second.allowPersonalizeService.value)
        assertTrue(io { gvm.userRepo().loadEnabled(UserLocalService.ENABLE_NOTIFY, false) })
    }

    private fun notifyVm(): NotifyVm = compose.runOnIdle {
        // Running the pending main-looper tasks first lets navigation settle before the entry is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        ViewModelProvider(gvm.router()!!.nav!!.currentBackStackEntry!!)[NotifyVm::class.java]
    }

    @Test
    fun personalInfoDetailShowsEachPeriod() {
        // The values are stored through aesEncrypt. The name record is 20 days old and the phone
        // record 200 days old.
        io {
            gvm.userRepo().savePPIPersonalInfo(
                listOf(
                    PPIParamsByReportItem("name", "user_center", "赵明远".aesEncrypt()!!, daysAgo(20)),
                    PPIParamsByReportItem("phone", "user_center", "13912345678".aesEncrypt()!!, daysAgo(200))
                )
            )
        }
        // Settings from the drawer: the me page would report the user's own name and phone now.
        startHome()
        compose.onNodeWithContentDescription("菜单").performClick()
        compose.onNodeWithText("设置").performClick()
        waitForRoute("setting_page")
        compose.onNodeWithText("个人信息清单").performScrollTo().performClick()
        waitForText("姓名")

        compose.onNodeWithText("姓名").performClick()
        waitForText("收集时间")
        // The default period leaves out the 20-day-old record, so the detail starts empty.
        waitForText("暂无上报数据")
        // 20 days falls inside a month but not inside 7 days, and the name shows masked.
        choose("最近1个月")
        waitForText("赵**")
        choose("最近7天")
        waitForText("暂无上报数据")

        up()
        compose.onNodeWithText("手机号").performClick()
        waitForText("收集时间")
        // 200 days falls inside a year but not inside 3 months, and the phone shows with its
        // middle four digits masked.
        choose("最近一年")
        waitForText("139****5678")
        choose("最近3个月")
        waitForText("暂无上报数据")
    }

    /** Picks a period in the detail page's chooser. */
    private fun choose(period: String) {
        compose.onNodeWithText("收集时间").performClick()
        waitForText("取消")
        // The last match is clicked, the chooser's entry rather than another node with the same
        // text.
        compose.onAllNodesWithText(period).onLast().performClick()
        // The chooser counts as closed once its 取消 is gone.
        waitFor { compose.onAllNodesWithText("取消").fetchSemanticsNodes().isEmpty() }
    }

    /**
     * Formats the date followed by the 24-hour time to the second.
     */
    private fun daysAgo(days: Long) =
        LocalDateTime.now().minusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    companion object {
        private var users = 0
    }
}

/** M2: 添加成员 starts the QR scan, for a new user without family logged in before the start. */
@RunWith(AndroidJUnit4::class)
class MeScanTest : AppTest() {
    /**
     * A different base from MeTest keeps the phones of the two classes apart.
     */
    private val phone = (13610000000L + ++users).toString()
    private lateinit var userId: String

    override fun before() {
        userId = server.addUser(phone)
        logIn(phone)
    }

    /** The me page, then the family row's 添加成员: the camera is asked for, with its explanation. */
    private fun tapAddMember(): ShadowActivity.PermissionsRequest {
        startHome()
        compose.onNodeWithText("我的").performClick()
        waitForText(phone)
        compose.onNodeWithText("添加成员").performScrollTo().performClick()
        waitForText("相机权限使用说明")
        // The shadow holds the latest permission request, and only the camera may be in it.
        val asked = shadowOf(compose.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        return asked
    }

    /** Android's permission dialog covers the page while it asks: the page pauses, hears [result] and resumes. */
    private fun answer(asked: ShadowActivity.PermissionsRequest, result: Int) {
        // Moving to STARTED takes the resumed activity back to paused, as a covering system dialog
        // would.
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        // The result reaches the activity on the UI thread with the request's own code.
        compose.runOnUiThread {
            compose.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(result))
        }
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
    }

    /** The scanner that 添加成员 started reads [text]. */
    private fun scan(text: String) {
        var scanner: ShadowActivity.IntentForResult? = null
        waitFor {
            // Each read takes one intent off the shadow's queue, so anything started for a result
            // before the scanner is dropped until the scanner's intent comes up.
            scanner = shadowOf(compose.activity).nextStartedActivityForResult
            scanner?.intent?.component?.className == CaptureActivity::class.java.name
        }
        compose.onNodeWithText("相机权限使用说明").assertDoesNotExist()
        // Cleared so the wait that follows sees only the toast this scan raises.
        ShadowToast.reset()
        // The scanner answers with RESULT_OK and its text in the SCAN_RESULT extra.
        compose.runOnUiThread {
            shadowOf(compose.activity).receiveResult(scanner!!.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", text))
        }
    }

    @Test
    fun addMemberScansAnInvitation() {
        // The inviter's user id serves as the scanned invitation text.
        val inviter = server.addUser("13610009999")
        val asked = tapAddMember()
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
        answer(asked, PackageManager.PERMISSION_GRANTED)
        scan("not-a-user")
        // Text that names no user is refused with a toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "二维码无效" }

        // With the camera granted, the scanner starts at once
        compose.onNodeWithText("添加成员").performScrollTo().performClick()
        scan(inviter)
        waitFor { ShadowToast.getTextOfLatestToast() == "扫码成功" }
        // The server records exactly one inviter for the scanning user.
        assertEquals(setOf(inviter), server.invitedBy(userId))
    }

    @Test
    fun deniedCameraToastsAndOpensAppSettings() {
        // No grant is made here, so the shadow still reports the camera as not granted.
        answer(tapAddMember(), PackageManager.PERMISSION_DENIED)
        waitFor { ShadowToast.getTextOfLatestToast() == "请允许相机权限" }
        compose.onNodeWithText("相机权限使用说明").assertDoesNotExist()
        // Denied without a rationale to show: denied for good, so the app's settings page opens.
        assertEquals(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            shadowOf(compose.activity.application).nextStartedActivity.action
        )
        // and no scanner
        val started = generateSequence { shadowOf(compose.activity.application).nextStartedActivity }
        // generateSequence drains the queue of started activities and stops at the first null.
        assertTrue(started.none { it.component?.className == CaptureActivity::class.java.name })
    }

    companion object {
        private var users = 0
    }
}

/** M3's logged-out branch, M6 and M7. */
@RunWith(AndroidJUnit4::class)
class MeLoggedOutTest : AppTest() {
    override fun before() = agreed()

    @Test
    fun settingsSendsToLoginForPersonalInfo() {
        waitForRoute("/home")
        compose.onNodeWithContentDescription("菜单").performClick()
        compose.onNodeWithText("设置").performClick()
        waitForRoute("setting_page")
        // Without a login, the settings page has no logout row.
        compose.onNodeWithText("退出登录").assertDoesNotExist()
        compose.onNodeWithText("个人信息清单").performScrollTo().performClick()
        waitForRoute("/login")
    }

    @Test
    fun permissionPageListsGrantedPermissionsAndOpensTheirSettings() {
        // The camera is granted before the page opens, and 相册 and 位置信息 are checked to be absent.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
        waitForRoute("/home")
        compose.runOnUiThread { gvm.router()?.nav(PermissionPageDestination) }
        waitForText("相机")
        compose.onNodeWithText("相册").assertDoesNotExist()
        compose.onNodeWithText("位置信息").assertDoesNotExist()
        compose.onNodeWithText("相机").performClick()
        val intent = shadowOf(compose.activity.application).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals(Uri.parse("package:" + compose.activity.packageName), intent.data)
    }

    @Test
    fun cancellationPageShowsItsAsset() {
        waitForRoute("/home")
        compose.runOnUiThread { gvm.router()?.nav(CancellationPageDestination) }
        waitForText("注销账户")
        // single() fails unless the activity's view tree holds exactly one WebView.
        val web = compose.runOnIdle { webViews(compose.activity.window.decorView).single() }
        assertEquals("file:///android_asset/cancel_account.html", shadowOf(web).lastLoadedUrl)
    }

    /**
     * WebView is tested before ViewGroup because WebView is itself a ViewGroup. In the other order
     * the walk would go into its children and never return it.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** A node with neither text nor a content description. */
private val unlabelled = SemanticsMatcher("unlabelled") {
    // Both properties must be missing from the node's config.
    SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
}

/** The me page's tile grid (a lazy grid: it has collection info). */
private val isGrid = SemanticsMatcher("grid") { SemanticsProperties.CollectionInfo in it.config }
