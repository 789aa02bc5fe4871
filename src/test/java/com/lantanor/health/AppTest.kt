package com.lantanor.health

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.lantanor.health.repo.remote.model.AuthInfo
import com.lantanor.health.stub.ApiStub
import com.lantanor.health.stub.ApiStubServer
import java.io.File
import java.time.Duration
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * Runs the app from MainActivity against the API stub server, which the "health.api.url" setting
 * points at. [before] runs after the application started and before the activity does.
 */
abstract class AppTest {
    open fun before() {}

    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestRule { base, _: Description ->
        object : Statement() {
            override fun evaluate() {
                useThisTestsApp()
                // A device has been up a while: the debounced clicks (widgets/Modifiers.kt) drop a first
                // click within 500 ms of SystemClock's zero, where Robolectric starts each test.
                ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
                before()
                base.evaluate()
            }
        }
    }).around(compose)

    val gvm: GlobalVm get() = App.gvm()

    fun route(): String? = compose.runOnIdle { gvm.router()?.nav?.currentDestination?.route }

    fun waitForRoute(prefix: String) = waitFor { route()?.startsWith(prefix) == true }

    fun waitForText(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Runs the main looper's tasks as well: waitUntil alone does not run what the app posts to the main
     * thread (a server's answer, a toast). Every wait of the tests goes through here.
     */
    fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /** As LoginVm: SMS login as a user the stub server knows, then the token is kept (and stored). */
    fun logIn(phone: String) = io {
        val repo = gvm.userRepo()
        repo.getSmsCaptcha(phone)
        val data = repo.smsLogin(phone, server.smsCode(phone)!!).data!!
        val auth = AuthInfo(data.accessToken, data.refreshToken)
        repo.saveAuth(auth)
        gvm.keepAuth(auth)
    }

    /** The agreement is given on the consent page (stored after the app started, GlobalVm would not see it). */
    fun startHome() {
        waitForText("同意")
        compose.onNodeWithText("同意").performClick()
        waitForRoute("/home")
    }

    /** Stores what a user gave before this start: the privacy agreement. */
    fun agreed() = io { gvm.userRepo().saveAgreementUserPrivacyProtocolStatus(true) }

    @After
    fun leaveStoreAsNew() = clearStore()

    /**
     * The window as a PNG in target/, for a person to look at. Images load once they were drawn
     * (that is when they learn their size), so it draws, lets them load, and draws again.
     */
    fun screenshot(name: String) {
        drawWindow(name)
        repeat(10) {
            Thread.sleep(100)
            compose.waitForIdle()
        }
        drawWindow(name)
    }

    private fun drawWindow(name: String) = compose.runOnIdle {
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        lateinit var server: ApiStub

        @BeforeClass
        @JvmStatic
        fun startServer() {
            if (!::server.isInitialized) server = ApiStubServer.start()
            System.setProperty("health.api.url", server.baseUrl)
        }
    }
}

/**
 * Each test starts a new App, but App.context (so App.gvm()) keeps the first one it was read in:
 * point it at this test's App.
 */
fun useThisTestsApp() {
    val lazy = App::class.java.getDeclaredField("context\$delegate").apply { isAccessible = true }.get(null)
    lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, App._instance)
}

/**
 * Runs [block] off the main thread while the main looper goes on, as the app's own calls do: the
 * store and the view models post back to the main thread.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> io(block: suspend () -> T): T {
    val call = CoroutineScope(Dispatchers.IO).async { block() }
    while (!call.isCompleted) {
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
    }
    shadowOf(Looper.getMainLooper()).idle()
    return call.getCompleted()
}

/**
 * The store ("user_store") outlives a test: leave it as a new install has it. The main looper runs a
 * while first and after, so the store's work that the app started (it runs parts of it on the main
 * thread) ends within this test: the next test starts with the looper emptied.
 */
fun clearStore() {
    settle()
    io {
        App.gvm().userRepo().saveAgreementUserPrivacyProtocolStatus(false)
        App.gvm().userRepo().clearUserInfo()
    }
    settle()
}

private fun settle() = repeat(40) {
    Thread.sleep(5)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
}
