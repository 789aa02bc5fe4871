// A stand-in for the app's API servers (the five hosts in repo/remote/Api*.kt: Center, Health,
// Med, MedQs, AiApp), for tests and local runs. One process serves every path the app's services
// call, from in-memory state seeded by the data files in src/main/resources. The SMS gateway is
// this server's log: "SMS code for <phone>: <code>".
package com.lantanor.health.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ApiStubServer {
    @JvmStatic
    fun main(args: Array<String>) {
        val stub = start(args.firstOrNull()?.toInt() ?: 8800)
        println("API stub listening on ${stub.baseUrl}")
    }

    /**
     * Starts a server on 127.0.0.1; port 0 takes a free port.
     */
    fun start(port: Int = 0): ApiStub = ApiStub(port)
}

/**
 * A running stub server with its state, and the helpers tests use to read and set that state.
 */
class ApiStub internal constructor(port: Int) {
    private val state: StubState
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    init {
        System.setProperty("java.awt.headless", "true")
        state = StubState()
        server.createContext("/") { handle(it) }
        server.executor = executor
        server.start()
    }

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    /** The last SMS code sent to the phone and not yet used. */
    fun smsCode(phone: String): String? = synchronized(state) { state.smsCodes[phone] }

    /** The code drawn in the captcha image with this key, until it is checked. */
    fun captchaCode(key: String): String? = synchronized(state) { state.captchaCodes[key] }

    /**
     * Adds a user and returns the user id. Calling it again with the same phone gives that phone
     * several users (the select-user login path). Without a password only SMS login works.
     */
    fun addUser(phone: String, password: String? = null, name: String? = null): String =
        synchronized(state) { state.addUser(phone, password, name).userId }

    /**
     * Adds an item (wire names, as the app reads them) to one of the user's lists that the app has
     * no endpoint to fill: "reminders", "todos", "sessions" or "family_members".
     */
    fun addUserData(userId: String, list: String, item: Map<String, Any?>) = synchronized(state) {
        state.addUserData(state.user(userId) ?: error("no user $userId"), list, item)
    }

    /** The ids of the users whose invitation (QR code) this user scanned. */
    fun invitedBy(userId: String): Set<String> = synchronized(state) { state.user(userId)!!.invitedBy.toSet() }

    /** Makes the access token expired, so the next call with it answers 1004 (refresh). */
    fun expireToken(accessToken: String) = synchronized(state) {
        (state.accessTokens[accessToken] ?: error("unknown token")).expiresAt = 0
    }

    /**
     * Sets what /v2/marketing/client/app/base/router answers for a source (AppBaseRouter wire
     * names: routeType, popupTitle, popupContent, ..., jumpUrl, signProtocol).
     */
    fun setRouter(source: Long, router: Map<String, Any?>) = synchronized(state) {
        state.routers[source] = router
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        var status = 200
        val reply: Map<String, Any?> = try {
            val route = ROUTES[path] ?: throw StubError(404, "没有这个接口: $path", httpStatus = 404)
            val text = String(exchange.requestBody.readBytes(), Charsets.UTF_8)
            val body = if (text.isBlank()) emptyMap<String, Any?>() else parseJson(text) as? Map<*, *>
                ?: throw StubError(1001, "请求体必须是 JSON 对象", httpStatus = 400)
            val call = Call(state, exchange.requestHeaders, query(exchange.requestURI.rawQuery), body.asMap())
            val data = synchronized(state) { route(call) }
            mapOf("code" to 0, "success" to true, "msg" to "ok", "data" to data)
        } catch (e: StubError) {
            status = e.httpStatus
            mapOf("code" to e.code, "success" to false, "msg" to e.message)
        } catch (e: Exception) {
            status = 500
            e.printStackTrace()
            mapOf("code" to 500, "success" to false, "msg" to "服务器错误: $e")
        }
        println("${exchange.requestMethod} $path -> $status ${reply["code"]}")
        val bytes = toJson(reply).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun query(rawQuery: String?): Map<String, String> =
        rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val name = it.substringBefore('=')
            val value = it.substringAfter('=', "")
            URLDecoder.decode(name, Charsets.UTF_8) to URLDecoder.decode(value, Charsets.UTF_8)
        }
}

/**
 * A business error: HTTP 200 (unless told otherwise) with this code and message in the envelope.
 */
class StubError(val code: Int, message: String, val httpStatus: Int = 200) : Exception(message)
