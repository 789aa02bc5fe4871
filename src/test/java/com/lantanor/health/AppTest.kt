package com.lantanor.health

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.lantanor.health.stub.ApiStub
import com.lantanor.health.stub.ApiStubServer
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement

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
                before()
                base.evaluate()
            }
        }
    }).around(compose)

    val gvm: GlobalVm get() = App.gvm()

    /**
     * Each test starts a new App, but App.context (so App.gvm()) keeps the first one it was read in:
     * point it at this test's App.
     */
    private fun useThisTestsApp() {
        val lazy = App::class.java.getDeclaredField("context\$delegate").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, App._instance)
    }

    fun route(): String? = compose.runOnIdle { gvm.router()?.nav?.currentDestination?.route }

    fun waitForRoute(prefix: String, timeoutMillis: Long = 10_000) =
        compose.waitUntil(timeoutMillis) { route()?.startsWith(prefix) == true }

    fun waitForText(text: String, timeoutMillis: Long = 10_000) =
        compose.waitUntil(timeoutMillis) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The store ("user_store") lives as long as the process: leave it as a new install has it. Off the
     * main thread, which a write the app started may still need.
     */
    @After
    fun clearStore() {
        val cleared = thread {
            runBlocking {
                gvm.userRepo().saveAgreementUserPrivacyProtocolStatus(false)
                gvm.userRepo().clearUserInfo()
            }
        }
        compose.waitUntil(10_000) { !cleared.isAlive }
    }

    /** Stores what a user gave before this start: the privacy agreement. */
    fun agreed() = runBlocking { gvm.userRepo().saveAgreementUserPrivacyProtocolStatus(true) }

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
