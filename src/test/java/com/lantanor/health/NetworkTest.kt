/*
 * Runs UserRepo, taken from the app's global view model, against the stub API server that AppTest
 * starts before the class runs, reading SMS codes and captcha answers back from that server
 * instead of from a phone or an image. smsLogin asks for a code before logging in with the one the
 * server recorded. loggedIn then stores the token with keepAuth, so later repo calls carry it.
 * Suspend calls run inside io, which hands back their result. Each test starts through
 * useThisTestsApp, and the store is cleared after it, so no login or consent carries over into the
 * next test.
 */
package com.lantanor.health

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lantanor.health.base.isOk
import com.lantanor.health.di.AppModule
import com.lantanor.health.repo.UserRepo
import com.lantanor.health.repo.remote.interceptor.AuthInterceptor
import com.lantanor.health.repo.remote.model.AuthInfo
import com.lantanor.health.repo.remote.params.UserLoginParams
import com.lantanor.health.utils.aesDecrypt
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import java.net.InetSocketAddress

/** L1-L5, L7 and the PII report: UserRepo, as the app builds it, against the API stub server. */
@RunWith(AndroidJUnit4::class)
class NetworkTest {
    /**
     * A getter rather than a stored value, so every use reads App.gvm() afresh and follows the app
     * set up for the current test.
     */
    private val gvm get() = App.gvm()
    private val repo: UserRepo get() = gvm.userRepo()

    /**
     * The captcha reply is dropped on purpose: the request only matters because it makes the
     * server hold a code for the phone, which smsCode reads; without it the !! would fail.
     */
    private suspend fun smsLogin(phone: String) = repo.getSmsCaptcha(phone).let {
        repo.smsLogin(phone, AppTest.server.smsCode(phone)!!)
    }

    private fun loggedIn(phone: String): String {
        // Fails the test if the server gives no data or no token; a phone with several users, as
        // in the second test, gets a null token.
        val token = io { smsLogin(phone) }.data!!.accessToken!!
        // Stored in the view model, the token is what the following repo calls authenticate with.
        gvm.keepAuth(AuthInfo(token))
        return token
    }

    @Test
    fun smsLoginGivesTokensAndAWrongCodeIsRefused() = io {
        val phone = "13700000001"
        assertTrue(repo.getSmsCaptcha(phone).isOk())
        // A code the server never sent: the call must return a refused response rather than throw,
        // since isOk is read from it.
        val wrong = repo.smsLogin(phone, "000000x")
        assertFalse(wrong.isOk())
        val resp = repo.smsLogin(phone, AppTest.server.smsCode(phone)!!)
        assertTrue(resp.isOk())
        assertNotNull(resp.data!!.accessToken)
        // With no accounts added for the phone, login gives a token at once and an empty or absent
        // user list.
        assertTrue(resp.data!!.user_list.isNullOrEmpty())
    }

    @Test
    fun onePhoneWithSeveralUsersLogsInWithThePick() = io {
        val phone = "13700000002"
        // Two accounts on one phone make login answer with no token and a choice of users instead.
        AppTest.server.addUser(phone, name = "甲")
        AppTest.server.addUser(phone, name = "乙")
        val info = smsLogin(phone).data!!
        assertNull(info.accessToken)
        // getSelectUserId turns the login info into the account list; each entry's randomNum is
        // what phoneMultiUser trades for a token.
        val users = repo.getSelectUserId(info).data!!.userList!!
        assertEquals(2, users.size)
        val token = repo.phoneMultiUser(users[1].randomNum!!)
        assertTrue(token.isOk())
        assertNotNull(token.data!!.accessToken)
        // A pick is good once.
        assertFalse(repo.phoneMultiUser(users[1].randomNum!!).isOk())
    }

    @Test
    fun captchaAndPasswordLoginCheckBoth() = io {
        val phone = "13700000003"
        val hash = "1939eb326010ab9429bf4172511de366" // md5(md5(md5("secret")))
        AppTest.server.addUser(phone, password = "secret")
        // The captcha comes as an image plus a key; the server keeps the right answer under that
        // key, read back with captchaCode.
        val captcha = repo.loadCaptcha().data!!
        assertTrue(captcha.image!!.isNotEmpty())
        // Right password hash but the wrong code "????": the login must still be refused.
        val badCaptcha = repo.login(UserLoginParams(phone = phone, password = hash, verCode = "????", verKey = captcha.key!!))
        assertFalse(badCaptcha.isOk())
        // A fresh captcha for the good attempt, so the test does not depend on the first key
        // staying usable after a failed try.
        val key = repo.loadCaptcha().data!!.key!!
        val resp = repo.login(UserLoginParams(phone = phone, password = hash, verCode = AppTest.server.captchaCode(key)!!, verKey = key))
        // resp.msg is the assertion message, so a failure shows the server's reason.
        assertTrue(resp.msg, resp.isOk())
        assertNotNull(resp.data!!.accessToken)
    }

    @Test
    fun protocolTitlesAndContentComeFromTheServer() = io {
        val list = repo.configClientProtocolList().data!!.protocol_list
        assertTrue(list.isNotEmpty())
        // The first protocol's sign selects its text; HTML is expected, checked only loosely by
        // the presence of a '<'.
        val content = repo.configClientCollectDetail(list[0].protocolSign).data!!.protocol_content
        assertTrue(content.contains("<"))
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallRetried() {
        val token = loggedIn("13700000004")
        // The server now treats the token as expired; the next call must renew it and be retried
        // without the caller seeing a failure, leaving a different token in the view model and the
        // user still logged in.
        AppTest.server.expireToken(token)
        val resp = io { repo.getChatgptUserInfo(cache = false) }
        assertTrue(resp.isOk())
        assertNotEquals(token, gvm.token)
        assertTrue(gvm.hasLogin.value)
    }

    @Test
    fun anUnknownTokenLogsOut() {
        loggedIn("13700000005")
        // A token the server does not know, unlike an expired one, ends the login: hasLogin turns
        // false and authInfo is cleared.
        gvm.keepAuth(AuthInfo("not-a-token"))
        io { repo.getChatgptUserInfo(cache = false) }
        assertFalse(gvm.hasLogin.value)
        assertNull(gvm.authInfo)
    }

    @Test
    fun aRequestWithoutTokenIsRefusedWith401AndLogsOut() {
        // With no token at all the server answers 401; the caller gets an HttpException, the app
        // shows the authorisation toast and drops its auth info.
        gvm.keepAuth(AuthInfo(null))
        assertThrows(HttpException::class.java) { io { repo.getChatgptUserInfo(cache = false) } }
        assertEquals("401 授权失败", ShadowToast.getTextOfLatestToast())
        assertNull(gvm.authInfo)
    }

    @Test
    fun aBodyThatIsNoJsonObjectReachesTheCaller() {
        // Port 0 lets the system pick a free port, read back below through page.address.port.
        val page = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        page.createContext("/") { exchange ->
            exchange.sendResponseHeaders(502, 0)
            exchange.responseBody.use { it.write("<html>Bad Gateway</html>".toByteArray()) }
        }
        page.start()
        try {
            // Only AuthInterceptor with the app's Moshi, no Retrofit: the check is that a 502 with
            // an HTML body passes through the interceptor with code and body unchanged.
            val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor(AppModule.provideMoshi())).build()
            val response = client.newCall(Request.Builder().url("http://127.0.0.1:${page.address.port}/").build()).execute()
            assertEquals(502, response.code)
            assertEquals("<html>Bad Gateway</html>", response.body!!.string())
        } finally {
            // In finally, so the port is freed even when an assertion fails.
            page.stop(0)
        }
    }

    @Test
    fun personalInfoIsReportedEncryptedAndReadBack() {
        loggedIn("13700000006")
        val content = io {
            // The value is saved under type "phone" and then read back by the same type.
            assertTrue(repo.savePPIPersonalInfo("phone", "collect_phone", "13700000006").isOk())
            repo.getPersonalInfo("phone", 1).data!!.content!!
        }
        // What comes back is not the plain number, yet aesDecrypt recovers it, so the value is
        // held encrypted rather than as entered.
        assertNotEquals("13700000006", content)
        assertTrue(content.aesDecrypt()!!.contains("13700000006"))
    }

    @Before
    fun useThisApp() = useThisTestsApp()

    @After
    fun leaveStoreAsNew() = clearStore()

    companion object {
        // @JvmStatic turns the companion function into the static method JUnit needs for
        // @BeforeClass; it runs once, before any test in the class.
        @BeforeClass
        @JvmStatic
        fun startServer() = AppTest.startServer()
    }
}
