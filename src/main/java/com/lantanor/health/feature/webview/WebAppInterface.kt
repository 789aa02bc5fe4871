/*
 * Connects JavaScript in a WebView to native login, navigation, permission and device-info
 * features through a single named entry point. The page calls ProcessJSAPIRequest with a method
 * name and a JSON body, and each name either returns a JSON reply at once or returns null and
 * later sends the reply through invokeCallback, which runs JavaScript in the page. Work that
 * touches navigation or app state is posted to the main-thread handler, and the callback is sent
 * after that work. The permission path goes through requestPermission and sendResponse, which keep
 * vm.showPermissionTopDialog raised only while a system request is open. Every reply is a
 * BaseResponse encoded with the shared json instance.
 */
package com.lantanor.health.feature.webview

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lantanor.health.App
import com.lantanor.health.feature.destinations.WebV2Page3Destination
import com.lantanor.health.utils.LOG
import com.lantanor.health.utils.toPermission
import kotlinx.serialization.KSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import org.json.JSONObject
import java.io.File

/**
 * Instances are meant to be exposed to the page as a JavaScript interface, so the page must know
 * both the method names handled here and the shape of BaseResponse.
 */
class WebAppInterface(
    private val activity: Activity,
    private val webView: WebView,
    private val vm: WebViewVm,
    private var onBackEnabled: (Boolean) -> Unit = {},
    private val requestPermissionLauncher: (Array<String>, (Map<String, Boolean>) -> Unit) -> Unit
) {
    // Bridge methods are called from a WebView background thread, not the main thread, so
    // navigation, state changes and evaluateJavascript are posted through this main-looper
    // handler.
    private val handler = Handler(Looper.getMainLooper())
    // With encodeDefaults on, fields left at their default values, such as an unset data, still
    // appear in the JSON sent to the page.
    private val json = Json {
        encodeDefaults = true
        // Requests carry callbackID beside their data, and each is read into a class that has only part of the keys.
        ignoreUnknownKeys = true
    }

    private val sTag = "JSBridgeAndroid"

    // A non-null return is the synchronous reply the page receives as the call's result, and null
    // means the reply, if there is one, arrives later through JSBridge._invokeJSCallback.
    @JavascriptInterface
    fun ProcessJSAPIRequest(name: String, requestDataJson: String?): String? {
        // A missing or unparsable body gives a null request, so callbackID is null and the
        // unknown-method and error paths below return their reply directly instead of calling
        // back.
        val request = requestDataJson?.let {
            runCatching { json.decodeFromString<BaseRequest>(it) }.getOrNull()
        }
        val callbackID = request?.callbackID

        LOG.d(sTag, "App JSBridge executing $name (Sync): $requestDataJson")

        try {
            when (name) {
                "Permission.requestPermission" -> {
                    val permissionRequest = requestDataJson?.let {
                        runCatching { json.decodeFromString<PermissionRequest>(it) }.getOrNull()
                    }
                    // The callback ID is passed on even when empty, and the permission result is
                    // always delivered asynchronously, so the page gets null here.
                    requestPermission(
                        permissionRequest?.permission ?: "",
                        activity,
                        callbackID ?: "",
                        webView
                    )
                    return null
                }

                "PageManager.close" -> {
                    handler.post {
                        App.gvm().router()?.up()

                        // The navigation above still runs when no callbackID was given, and only
                        // the reply is skipped.
                        callbackID ?: return@post
                        val response = BaseResponse<JsDataResponse>(status = true, msg = "成功")
                        invokeCallback(
                            callbackID,
                            BaseResponse.serializer(JsDataResponse.serializer()),
                            response
                        )
                    }
                    return null
                }

                "Passport.logout" -> {
                    handler.post {
                        App.gvm().logout()
                        callbackID ?: return@post
                        val payload = JsDataResponse(
                            1,
                            msg = "登出成功"
                        )
                        val response = BaseResponse(status = true, msg = "成功", data = payload)
                        invokeCallback(
                            callbackID,
                            serializer<BaseResponse<JsDataResponse>>(),
                            response
                        )
                    }
                    return null
                }

                "Device.getDeviceInfo" -> {

                    // Built and returned on the bridge thread without posting, since it only reads
                    // the display, /proc and settings.
                    val deviceInfo = DeviceInfo(
                        screensize = getScreenSize(),
                        cpuinfo = CpuInfoUtil.getCpuInfo(),
                        device_id = CpuInfoUtil.getAndroidId(activity),
                        statusbar_height = CpuInfoUtil.getStatusBarHeight(activity)
                    )

                    Log.d(
                        "QsAgent",
                        "App JSBridge executing getDeviceInfo (Sync): ${
                            json.encodeToString(
                                deviceInfo
                            )
                        }"
                    )

                    println("App JSBridge executing getDeviceInfo (Sync): ${json.encodeToString(deviceInfo)}")

                    return json.encodeToString(
                        BaseResponse.serializer(DeviceInfo.serializer()),
                        BaseResponse(status = true, msg = "成功", data = deviceInfo)
                    )
                }

                "PageManager.setBackEnable" -> {
                    handler.post {
                        // Decoding happens inside the posted block, and a missing field or bad
                        // JSON falls back to false, which disables back handling.
                        val isEnable = requestDataJson?.let {
                            runCatching { json.decodeFromString<BackEnable>(it).isEnable }.getOrNull()
                        } ?: false

                        onBackEnabled(isEnable)

                        callbackID ?: return@post
                        val response =
                            BaseResponse(status = true, msg = "成功", data = JsDataResponse(msg = "", code = 0))
                        invokeCallback(
                            callbackID,
                            serializer<BaseResponse<JsDataResponse>>(),
                            response
                        )
                    }
                    return null
                }

                "Passport.checkLogin" -> {
                    // Read synchronously: code 1 means logged in and 0 means not, while status
                    // stays true in both cases.
                    val isLoggedIn = App.gvm().hasLogin.value
                    val code = if (isLoggedIn) 1 else 0
                    val response = BaseResponse(
                        status = true,
                        msg = "成功",
                        data = JsDataResponse(code = code)
                    )
                    return json.encodeToString(
                        BaseResponse.serializer(JsDataResponse.serializer()),
                        response
                    )
                }

                "Passport.login" -> {
                    // Login replies only through a later callback, so a request without an ID is
                    // dropped with no reply.
                    if (callbackID == null) {
                        Log.e("Passport.login", "Login request received without a callbackID.")
                        return null
                    }
                    // The callback ID is stored before navigating to the login route, and this
                    // method itself never invokes a callback for login.
                    handler.post {
                        App.gvm().initiateLoginAndStoreCallback(callbackID)
                        App.gvm().router()?.nav("/login")
                    }
                    return null
                }

                "Passport.getToken" -> {
                    val token = App.gvm().token
                    // An empty token counts as missing: null or empty gives code 2 and a failure
                    // message, while status stays true either way.
                    val code = if (token.isNullOrEmpty()) 2 else 1
                    val msg = if (token.isNullOrEmpty()) "获取失败" else "获取成功"
                    val response = BaseResponse(
                        status = true,
                        msg = "成功",
                        data = JsDataResponse(code = code, msg = msg, access_token = token)
                    )
                    return json.encodeToString(
                        BaseResponse.serializer(JsDataResponse.serializer()),
                        response
                    )
                }

                "PageManager.gotoMain" -> {
                    val webUrl = requestDataJson?.let {
                        runCatching { json.decodeFromString<WebUrl>(it) }.getOrNull()
                    }

                    LOG.d("PageManager.gotoMain", "url: ${webUrl?.url}")

                    // An exact match with this one address opens a dialog instead of a page, and
                    // any other URL, including a null one, goes to the navigation below.
                    if (webUrl?.url == "https://m.health.example/diagnostic-tool") {
                        // This flag is set directly on the bridge thread, while only the reply is
                        // posted.
                        App.gvm().duoerZYDialog.value = true
                        handler.post {
                            callbackID ?: return@post
                            val response = BaseResponse<Unit>(status = true, msg = "成功")
                            invokeCallback(
                                callbackID,
                                serializer<BaseResponse<Unit>>(), // 使用 reified 序列化器
                                response
                            )
                        }

                        return null

                    }

                    // A missing URL navigates to the page route built from an empty string.
                    handler.post {
                        App.gvm().router()?.nav(
                            WebV2Page3Destination(webUrl?.url ?: "").route,
                            false, singleTop = false
                        )
                        callbackID ?: return@post
                        val response = BaseResponse<Unit>(status = true, msg = "成功")
                        invokeCallback(
                            callbackID,
                            serializer<BaseResponse<Unit>>(), // 使用 reified 序列化器
                            response
                        )
                    }
                    return null
                }

                "Permission.queryPermission" -> {
                    // A null body throws here, and so does JSON that does not decode, and the
                    // catch below turns either into an error reply.
                    val request = json.decodeFromString<PermissionRequest>(requestDataJson!!)

                    // The reply uses code 0 when granted and -1 otherwise.
                    val granted = ContextCompat.checkSelfPermission(
                        activity,
                        request.permission.toPermission()
                    ) == PackageManager.PERMISSION_GRANTED

                    val response = BaseResponse(
                        status = true,
                        msg = "成功",
                        data = JsDataResponse(
                            code = if (granted) 0 else -1
                        )
                    )
                    return json.encodeToString(
                        BaseResponse.serializer(JsDataResponse.serializer()),
                        response
                    )
                }
            }

            // Only names not matched above reach here, because every branch of the when returns.
            val response = BaseResponse<Unit>(
                status = false,
                msg = "方法 '$name' 未找到"
            )

            return if (callbackID != null) {
                invokeCallback(callbackID, serializer<BaseResponse<Unit>>(), response)
                null
            } else {
                json.encodeToString(BaseResponse.serializer(serializer()), response)
            }

        } catch (e: Exception) {
            // This catches only exceptions raised while this call runs, so failures inside blocks
            // posted to the handler happen later and are not turned into error replies.
            println("JSBridge Error: ${e.message}")
            e.printStackTrace()

            val errorResponse = BaseResponse<Unit>(
                status = false,
                msg = "处理请求时发生原生错误: ${e.localizedMessage}"
            )

            return if (callbackID != null) {
                invokeCallback(callbackID, serializer<BaseResponse<Unit>>(), errorResponse)
                null
            } else {
                json.encodeToString(BaseResponse.serializer(serializer()), errorResponse)
            }
        }

    }

    // When the permission is already held, the reply is sent at once with no dialog. Otherwise the
    // top dialog flag is raised while XXPermissions asks the user, and both outcomes clear it
    // after replying.
    fun requestPermission(
        name: String,
        activity: Activity,
        callbackId: String,
        webView: WebView
    ) {
        val permission = name.toPermission()
        LOG.d(sTag, "requestPermission: $permission")

        if (XXPermissions.isGranted(activity, permission)) {
            val response = JSONObject()
            response.put("isGranted", true)
            sendResponse(callbackId, response, webView)
        } else {
            vm.showPermissionTopDialog.value = true
            XXPermissions.with(activity)
                .permission(permission)
                .request(object : OnPermissionCallback {
                    // For a single requested permission, allGranted carries the result, and
                    // sendResponse maps it to code 0 or -1.
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        val response = JSONObject()
                        response.put("isGranted", allGranted)
                        sendResponse(callbackId, response, webView)

                        vm.showPermissionTopDialog.value = false
                    }

                    // doNotAskAgain is stored in the object, but sendResponse reads only
                    // isGranted, so the page sees only the failure code.
                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        val response = JSONObject()
                        response.put("isGranted", false)
                        response.put("doNotAskAgain", doNotAskAgain)
                        sendResponse(callbackId, response, webView)
                        vm.showPermissionTopDialog.value = false
                    }
                })
        }


    }

    // Converts the permission result into the common reply shape: status is always true, and
    // granted gives "成功" with code 0, while denied gives "失败" with code -1.
    private fun sendResponse(callbackId: String?, jsonData: JSONObject, webView: WebView) {

        val isGranted = jsonData.getBoolean("isGranted")

        val response = BaseResponse(
            status = true,
            msg = if (isGranted) "成功" else "失败",
            data = JsDataResponse(
                code = if (isGranted) 0 else -1
            )
        )

        if (callbackId != null) {
            invokeCallback(callbackId, serializer<BaseResponse<JsDataResponse>>(), response)
        }

    }

    // Can be called from any thread, because encoding happens on the caller's thread and only the
    // evaluateJavascript call is posted to the main thread.
    fun <T> invokeCallback(callbackID: String, serializer: KSerializer<BaseResponse<T>>, response: BaseResponse<T>) {
        val responseJsonString = json.encodeToString(serializer, response)
        // Backslashes are escaped first so the backslashes added for quotes are not doubled. For
        // example, {"m":"a'b"} becomes {\"m\":\"a\'b\"}, which is safe inside the single-quoted
        // literal below.
        val escapedResponseJsonString = responseJsonString
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\"", "\\\"")
        // JSONObject.quote wraps the callback ID in double quotes and escapes it, so it reaches
        // the page as a JavaScript string.
        val jsCode =
            "JSBridge._invokeJSCallback(${JSONObject.quote(callbackID)}, true, '$escapedResponseJsonString')"
        println("JSBridge executing: $jsCode")
        handler.post {
            webView.evaluateJavascript(jsCode, null)
        }
    }

    // Reads the size from the activity's default display metrics, and the numbers depend on the
    // current window and orientation.
    private fun getScreenSize(): String {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        // Formatted as width*height, so a 1080 by 2340 display gives "1080*2340".
        return "$width*$height"
    }

    // Helpers for Device.getDeviceInfo, each with a fallback so the device-info reply is still
    // built when a source is missing.
    object CpuInfoUtil {
        fun getCpuInfo(): String {
            return try {
                // A missing /proc field falls back to Build.HARDWARE or "Unknown", and a read
                // failure turns the whole value into "Error: " plus the message.
                val hardware = readProcInfo("Hardware") ?: Build.HARDWARE
                val model = readProcInfo("model name") ?: "Unknown"
                "Hardware: $hardware, Model: $model"
            } catch (e: Exception) {
                "Error: ${e.message}"
            }
        }

        /**
         * Takes the first line of /proc/cpuinfo containing the key in any case, then the text
         * between the first and second colon, trimmed. "Hardware : abc" gives "abc", and a line
         * with no colon gives null.
         */
        private fun readProcInfo(key: String): String? {
            return File("/proc/cpuinfo")
                .bufferedReader()
                .useLines { lines ->
                    lines.firstOrNull { it.contains(key, ignoreCase = true) }
                        ?.split(":")?.getOrNull(1)?.trim()
                }
        }

        /**
         * Returns an empty string when the settings lookup gives null.
         */
        fun getAndroidId(context: Context): String {
            return Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: ""
        }

        /**
         * Looks up the platform dimension by name, and getIdentifier returns 0 when it is not
         * found.
         */
        fun getStatusBarHeight(context: Context): Int {
            val resources = context.resources
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            // When the resource is not found, 0 is returned as the height instead of reading a
            // nonexistent resource.
            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else 0
        }
    }
}
