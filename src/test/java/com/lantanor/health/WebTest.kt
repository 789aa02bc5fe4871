/*
 * Drives the web screens through the global view model's router and checks them through
 * Robolectric shadows: the last URL or HTML loaded, the last script evaluated and the interfaces
 * registered. open() waits for home, navigates to /web_view with a url and waits until the back
 * stack entry holds that url. webView() walks the decor view for the one WebView carrying
 * AndroidAPI. call() invokes the bridge directly and parses any reply it gives at once. callback()
 * waits for the script the app evaluates to answer a callbackID and unescapes its reply. Every
 * test starts with consent already stored.
 */
package com.lantanor.health

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lantanor.health.feature.destinations.ProtocolDetailPageDestination
import com.lantanor.health.feature.destinations.WebV2Page3Destination
import com.lantanor.health.feature.webview.WebAppInterface
import com.lantanor.health.router.withArgs
import com.lantanor.health.stub.resourceText
import com.lantanor.health.widgets.LocalStorageBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * W1-W4: the web page screen, its JavaScript bridge window.AndroidAPI, page downloads and CWebView.
 * Robolectric's WebView runs no JavaScript: a test calls the bridge as a page would and reads what
 * the app answers (the return value, or the script it evaluates to call the page's callback).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebTest : AppTest() {
    /**
     * Consent stored before launch, so the app reaches /home, where open() and back() expect to
     * start and end.
     */
    override fun before() = agreed()

    @Test
    fun webPageLoadsTheUrl() {
        open(PAGE)
        // The page URL reaches WebView.loadUrl unchanged.
        assertEquals(PAGE, shadowOf(webView()).lastLoadedUrl)
        compose.onNodeWithText("乐活宝").assertIsDisplayed()
        screenshot("web_page")
    }

    @Test
    fun protocolAndImagePagesLoadTheirHtml() {
        // A loadProtocol## name is not fetched: the bundled file is loaded as data, so the check
        // reads lastLoadDataWithBaseURL; the wait is needed because it does not arrive at once.
        open("loadProtocol##user_agreement")
        waitFor { shadowOf(webView()).lastLoadDataWithBaseURL != null }
        assertEquals(resourceText("protocols/user_agreement.html"), shadowOf(webView()).lastLoadDataWithBaseURL.data)

        // Back to home between opens, since open() starts by waiting for /home.
        back()
        open("protocolCode://QSJKAPPPRIVACRY01")
        waitFor { shadowOf(webView()).lastLoadDataWithBaseURL != null }
        assertEquals(resourceText("protocols/privacy_policy.html"), shadowOf(webView()).lastLoadDataWithBaseURL.data)
        waitForText("隐私政策")

        back()
        open(IMAGE)
        // An image address is shown inside a generated page with an img tag rather than loaded
        // directly.
        assertTrue(shadowOf(webView()).lastLoadDataWithBaseURL.data.contains("<img src='$IMAGE'>"))
    }

    @Test
    fun linksOpenInPlaceOrOnANewPageWithoutTopBar() {
        open(PAGE)
        // On a normal web screen a link returns false, so the WebView follows it in place.
        assertFalse(shadowOf(webView()).webViewClient.shouldOverrideUrlLoading(webView(), link(PAGE2)))
        back()

        // Opened with showTop = false, the screen instead returns true for a link and loads it
        // itself; going up afterwards shows the first page again.
        compose.runOnUiThread { gvm.router()?.nav(WebV2Page3Destination(PAGE, showTop = false)) }
        waitFor { shadowOf(webView()).lastLoadedUrl == PAGE }
        assertTrue(shadowOf(webView()).webViewClient.shouldOverrideUrlLoading(webView(), link(PAGE2)))
        waitFor { shadowOf(webView()).lastLoadedUrl == PAGE2 }
        compose.runOnUiThread { gvm.router()?.up() }
        waitFor { shadowOf(webView()).lastLoadedUrl == PAGE }
    }

    @Test
    fun bridgeAnswersFromTheAppsStateAndRefusesUnknownMethods() {
        open(PAGE)
        // No request argument: the device info comes back at once as status plus data.
        val device = call("Device.getDeviceInfo")!!
        assertTrue(device.getBoolean("status"))
        val info = device.getJSONObject("data")
        assertEquals("Android", info.getString("ostype"))
        assertEquals(Build.VERSION.SDK_INT.toString(), info.getString("OS_SDK_INT"))
        val metrics = compose.activity.resources.displayMetrics
        // The screen size is width*height in pixels of the activity's display.
        assertEquals("${metrics.widthPixels}*${metrics.heightPixels}", info.getString("screensize"))

        // Logged out
        assertEquals(0, call("Passport.checkLogin")!!.getJSONObject("data").getInt("code"))
        // When logged out, getToken answers code 2 with a failure message, just as checkLogin
        // answers 0.
        val token = call("Passport.getToken")!!.getJSONObject("data")
        assertEquals(2, token.getInt("code"))
        assertEquals("获取失败", token.getString("msg"))

        // An unknown method is not an error thrown to the page: it gets status false and a message
        // naming the method.
        val unknown = call("Foo.bar")!!
        assertFalse(unknown.getBoolean("status"))
        assertEquals("方法 'Foo.bar' 未找到", unknown.getString("msg"))
        // With a callback id the answer goes to the page's callback
        assertNull(call("Foo.bar", """{"callbackID":"u1"}"""))
        // Given a callbackID, the same refusal is delivered by script, and call returns null.
        assertEquals("方法 'Foo.bar' 未找到", callback("u1").getString("msg"))
    }

    @Test
    fun pageLoginAnswersItsCallback() {
        open(PAGE)
        // The login screen opens; the answer waits for the user and goes to cb1.
        call("Passport.login", """{"callbackID":"cb1"}""")
        waitForRoute("/login")
        // Back from login: the page hears of the cancel, without a token
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitForRoute("/web_view")
        // Leaving login without logging in answers code 2 and no token.
        assertEquals(2, callback("cb1").getJSONObject("data").getInt("code"))

        call("Passport.login", """{"callbackID":"cb2"}""")
        waitForRoute("/login")
        // The consent box ticks once the protocol list is there
        waitFor {
            // The consent line appears only once the protocol list has loaded, and until then the
            // box cannot be ticked.
            compose.onAllNodesWithText("已阅读并同意《", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        // The consent box is the only selectable node on screen; it is scrolled to first because
        // it may lie below the fold.
        compose.onNode(isSelectable()).performScrollTo().performClick().assertIsSelected()
        compose.onNodeWithText("输入手机号").performTextReplacement(PHONE)
        compose.onNodeWithText("获取验证码").performClick()
        // The code is sent asynchronously after the tap, so the server may not have it yet.
        waitFor { server.smsCode(PHONE) != null }
        compose.onNodeWithText("输入短信验证码").performTextReplacement(server.smsCode(PHONE)!!)
        compose.onNodeWithText("登录").performScrollTo().performClick()
        waitForRoute("/web_view")
        val login = callback("cb2").getJSONObject("data")
        // Code 1 and the very token the view model now keeps.
        assertEquals(1, login.getInt("code"))
        val kept = gvm.token!!
        assertEquals(kept, login.getString("access_token"))

        // Once logged in, the bridge reports the login and hands the page the same token.
        assertEquals(1, call("Passport.checkLogin")!!.getJSONObject("data").getInt("code"))
        assertEquals(kept, call("Passport.getToken")!!.getJSONObject("data").getString("access_token"))
        call("Passport.logout")
        // Logging out from the page leads to the login screen and clears the login state.
        waitForRoute("/login")
        assertFalse(gvm.hasLogin.value)
    }

    @Test
    fun pagePermissionRequestsAskAndroid() {
        open(PAGE)
        val camera = """{"callbackID":"p1","permission":"camera"}"""
        // Camera not granted yet: the query answers -1.
        assertEquals(-1, call("Permission.queryPermission", camera)!!.getJSONObject("data").getInt("code"))

        call("Permission.requestPermission", camera)
        // While Android asks, the app shows its own explanation of the camera use.
        waitForText("相机拍摄权限使用说明")
        // Robolectric records the request instead of showing a system dialog; only the camera is
        // asked for.
        val asked = shadowOf(compose.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Granted in the shadow first so later permission checks see it, then the result is
        // delivered with the request's own code as Android would.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
        compose.runOnUiThread {
            compose.activity.onRequestPermissionsResult(
                asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED)
            )
        }
        // Code 0 reaches the callback, the explanation closes, and a new query also answers 0.
        assertEquals(0, callback("p1").getJSONObject("data").getInt("code"))
        compose.onNodeWithText("相机拍摄权限使用说明").assertDoesNotExist()
        assertEquals(0, call("Permission.queryPermission", camera)!!.getJSONObject("data").getInt("code"))
    }

    @Test
    fun fileChooserAnswersThePageWithThePick() {
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
        open(PAGE)
        val picked = mutableListOf<Array<Uri>?>()
        // Called as the WebView would call it, with a callback that collects each array of picked
        // files.
        compose.runOnUiThread { shadowOf(webView()).webChromeClient.onShowFileChooser(webView(), { picked += it }, null) }
        // The app answers with a chooser started for a result; receiveResult plays back a pick of
        // one content Uri.
        val chooser = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        val file = Uri.parse("content://media/external/images/media/7")
        compose.runOnUiThread { shadowOf(compose.activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(file)) }
        waitFor { picked.isNotEmpty() }
        // The page hears exactly once, with just that file.
        assertEquals(listOf(file), picked.single()!!.toList())
    }

    @Test
    fun rotatedPageKeepsItsWebViewOnTheNewActivity() {
        open(PAGE)
        // Recreating destroys the activity and builds a new one; the page must show the same URL
        // afterwards.
        compose.activityRule.scenario.recreate()
        waitFor { shadowOf(webView()).lastLoadedUrl == PAGE }
        // The reused WebView's context is the new Activity, not the destroyed one
        assertSame(compose.activity, (webView().context as ContextWrapper).baseContext)
    }

    @Test
    fun pageManagerOpensAndClosesPages() {
        open(PAGE)
        // gotoMain opens the url as a new page; the first close returns to PAGE, and the second,
        // with no callback, leaves the web screen for home.
        call("PageManager.gotoMain", """{"callbackID":"g1","url":"$PAGE2"}""")
        waitFor { shadowOf(webView()).lastLoadedUrl == PAGE2 }
        // A new page: closing it shows the first one again
        call("PageManager.close", """{"callbackID":"c1"}""")
        waitFor { shadowOf(webView()).lastLoadedUrl == PAGE }
        call("PageManager.close")
        waitForRoute("/home")
    }

    @Test
    fun pageDownloadsReachDownloadManager() {
        open(PAGE)
        // The DownloadManager shadow counts and keeps each enqueued request.
        val downloads = shadowOf(compose.activity.getSystemService(DownloadManager::class.java))
        val listener = shadowOf(webView()).downloadListener
        // The file name comes from the Content-Disposition header; 100 is the content length.
        listener.onDownloadStart("$PAGE2.pdf", "", "attachment; filename=\"report.pdf\"", "application/pdf", 100)
        waitFor { downloads.requestCount == 1 }
        // No file name given: one from the mime type
        listener.onDownloadStart("$PAGE2.xlsx", "", "", "application/vnd.ms-excel", 100)
        waitFor { downloads.requestCount == 2 }
        // Robolectric numbers the requests from 0
        val named = shadowOf(downloads.getRequest(0))
        assertEquals("$PAGE2.pdf", named.uri.toString())
        assertEquals("report.pdf", named.title)
        // With no file name given, the title is built from the mime type: application/vnd.ms-excel
        // gives .xls even though the URL ends in .xlsx.
        assertEquals("unknown_file.xls", shadowOf(downloads.getRequest(1)).title)
    }

    @Test
    fun protocolDetailPageShowsTheUrlWithTheTokenBridge() {
        waitForRoute("/home")
        compose.runOnUiThread { gvm.router()?.nav(ProtocolDetailPageDestination(PAGE)) }
        waitForText("协议")
        // Found through webViews() directly, without the AndroidAPI filter that webView() applies;
        // single() requires the screen to hold exactly one WebView.
        val web = compose.runOnIdle { webViews(compose.activity.window.decorView).single() }
        assertEquals(PAGE, shadowOf(web).lastLoadedUrl)
        // The name the injected token script calls (window.localStorageChangedInterface)
        assertTrue(shadowOf(web).getJavascriptInterface("localStorageChangedInterface") is LocalStorageBridge)
    }

    /** Opens the web page screen with [url] from home, the way the app's links do. */
    private fun open(url: String) {
        waitForRoute("/home")
        // Navigated on the UI thread, since the router drives Compose navigation.
        compose.runOnUiThread { gvm.router()?.nav("/web_view".withArgs("url" to url)) }
        waitForRoute(WebV2Page3Destination.baseRoute)
        // The route alone does not show which url the screen got, so the wait also checks that the
        // new entry carries this url.
        waitFor { gvm.router()?.nav?.currentBackStackEntry?.arguments?.getString("url") == url }
    }

    /** A link the page follows. */
    private fun link(url: String) = object : WebResourceRequest {
        // Main-frame GET with a gesture and no redirect: what a tap on a link looks like to the
        // WebViewClient.
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun back() {
        // Going up lands on home only for screens opened from home, which is how every test here
        // opens them.
        compose.runOnUiThread { gvm.router()?.up() }
        waitForRoute("/home")
    }

    /** The WebView of the web page on screen. */
    private fun webView(): WebView = compose.runOnIdle {
        // runOnIdle lets pending UI work settle first; single() fails unless exactly one WebView
        // has the bridge registered.
        webViews(compose.activity.window.decorView).single { shadowOf(it).getJavascriptInterface("AndroidAPI") != null }
    }

    /**
     * Depth-first walk over the view tree, collecting every WebView below the given view.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Calls window.AndroidAPI.ProcessJSAPIRequest as the page does; its answer, if it answers at once. */
    private fun call(name: String, request: String? = null): JSONObject? {
        val api = shadowOf(webView()).getJavascriptInterface("AndroidAPI") as WebAppInterface
        // A null reply, as with a callbackID, gives null rather than failing in JSONObject;
        // waitForIdle lets the UI work started by the call, such as navigation or dialogs, run
        // before the test goes on.
        return api.ProcessJSAPIRequest(name, request)?.let(::JSONObject).also { compose.waitForIdle() }
    }

    /** The reply the app posted to the page's callback [id] (JSBridge._invokeJSCallback(id, true, 'reply')). */
    private fun callback(id: String): JSONObject {
        // Only a whole script for this id matches; the reply is the text between the single
        // quotes.
        val call = Regex("""^JSBridge\._invokeJSCallback\("$id", true, '(.*)'\)$""")
        // Only the last evaluated script is checked, so the wait lasts until it is the one for
        // this id.
        waitFor { shadowOf(webView()).lastEvaluatedJavascript?.let(call::matches) == true }
        val reply = call.find(shadowOf(webView()).lastEvaluatedJavascript)!!.groupValues[1]
        // The reply is escaped for a JavaScript string; each backslash is dropped and the
        // character after it kept, so {\"code\":1} becomes {"code":1} and \\ becomes \.
        return JSONObject(reply.replace(Regex("""\\(.)"""), "$1"))
    }

    private companion object {
        /**
         * These addresses are only passed around and compared; PAGE2 also serves as the second
         * page and as the base of the download URLs.
         */
        const val PAGE = "https://m.app.example/health-app/page.html"
        const val PAGE2 = "https://m.app.example/health-app/other"
        const val IMAGE = "https://m.app.example/health-app/report.png"
        const val PHONE = "13900000017"
    }
}
