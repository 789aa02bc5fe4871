/*
 * Bridges a web page in a WebView to the app. The page calls postMessage with a JSON string
 * holding a method name, an optional data object and a callbackId, and a when block sends it to a
 * handler that acts through the app-wide view model App.gvm(): navigation, auth tokens, events,
 * runtime permissions or saving an image. Replies go back through sendResponse, which runs
 * window.JSBridge.receive in the page with the callbackId and a result object. JavascriptInterface
 * methods are called off the UI thread, so handlers that touch the WebView or navigate post to it
 * or launch in the view model's scope.
 */
package com.lantanor.health.feature.webview

import android.app.Activity
import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.lifecycle.viewModelScope

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lantanor.health.App
import com.lantanor.health.base.AppEvent
import com.lantanor.health.repo.remote.model.AuthInfo
import com.lantanor.health.utils.LOG
import com.lantanor.health.utils.toPermission

import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * onBackDisabled defaults to a no-op, so disableBackButton messages have no effect unless a caller
 * passes a handler.
 */
class WebInterface(private val webView: WebView, private val activity: Activity, private var onBackDisabled: (Boolean)-> Unit = {}) {
    private val sTag: String = "JSBridgeAndroid"

    @JavascriptInterface
    fun postMessage(json: String) {
        try {
            val jsonObject = JSONObject(json)
            // getString throws when "method" is missing; the catch below prints the error and
            // nothing is sent back, as for any unknown method name.
            val method = jsonObject.getString("method")
            val data = jsonObject.optJSONObject("data") ?: JSONObject()
            // optString gives an empty string, not null, when callbackId is absent, so replies are
            // still sent, carrying that empty id.
            val callbackId = jsonObject.optString("callbackId")

            when (method) {
                "closeCurrentPage" -> {
                    onClose()
                }

                "redirectTo" -> {
                    val url = data.getString("url")
                    onRedirect(url)
                }

                "getAuthToken" -> webView.post {
                    // Only the app's own pages get the tokens: redirectTo loads any http address into this WebView.
                    val own = isAppPage(webView.url)
                    val result = JSONObject()
                    result.put("token", if (own) getAuthToken() else "")
                    // JSONObject.put with a null value removes the key, so refreshToken is left
                    // out when the page is not the app's own or no auth info is held.
                    result.put("refreshToken", if (own) App.gvm().authInfo?.refreshToken else null)
                    LOG.d(sTag, "getAuthToken: $result")
                    sendResponse(callbackId, result)
                }

                "saveAuthToken" -> {
                    val token = data.getString("token")
                    val refreshToken = data.getString("refreshToken")
                    saveAuthToken(token, refreshToken)
                }

                "clearAppAuth" -> {
                    clearAppAuth()
                }

                "disableBackButton" -> {
                    val disabled = data.getBoolean("disabled")
                    disableBackPressed(disabled)
                }

                "refreshData" -> {
                    App.gvm().sendEvent(AppEvent.RefreshData)
                }

                "requestPermission" -> {
                    val name = data.getString("name")
                    val permission = name.toPermission()
                    // 检查权限
                    LOG.d(sTag, "requestPermission: $permission")
                    // When the permission is already held, the reply is sent at once and no prompt
                    // is shown.
                    if(XXPermissions.isGranted(activity, permission)){
                        val result = JSONObject()
                        result.put("isGranted", true)
                        sendResponse(callbackId, result)
                    }else {
                        // 请求权限
                        XXPermissions.with(activity)
                            .permission(permission)
                            .request(object: OnPermissionCallback {
                                override fun onGranted(permissions: List<String?>, allGranted: Boolean) {
                                    val result = JSONObject()
                                    result.put("isGranted", allGranted)
                                    sendResponse(callbackId, result)
                                }

                                override fun onDenied(
                                    permissions: List<String?>,
                                    doNotAskAgain: Boolean
                                ) {
                                    val result = JSONObject()
                                    result.put("isGranted", false)
                                    result.put("doNotAskAgain", doNotAskAgain)
                                    sendResponse(callbackId, result)
                                }

                            })
                    }
                }

                "checkPermission" -> {
                    val name = data.getString("name")
                    val permission = name.toPermission()
                    val ok = XXPermissions.isGranted(activity, permission)
                    LOG.d(sTag, "checkPermission: $permission $ok")
                    val result = JSONObject()
                    result.put("isGranted", ok)
                    sendResponse(callbackId, result)
                }

                "goPermissionSetting" -> {
                    // A missing name falls back to "camera", so {"method":"goPermissionSetting"}
                    // opens the settings for that permission.
                    val name = if(data.has("name")) data.getString("name") else "camera"
                    val permission = name.toPermission()
                    // Uses the application context, not the activity, to open the settings screen.
                    XXPermissions.startPermissionActivity(App.context, listOf(permission))
                }
                "saveImage" -> {
                    val imageUrl = data.getString("imageUrl")
                    saveImage(imageUrl)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendResponse(callbackId: String?, data: JSONObject) {
        // Nothing is sent when there is no callbackId.
        if(callbackId == null) return
        val response = JSONObject()
        response.put("callbackId", callbackId)
        response.put("data", data)
        webView.post {
            // The JSON text is a valid JavaScript object literal, so it is passed straight in as
            // the argument, for example receive({"callbackId":"7","data":{"isGranted":true}}).
            webView.evaluateJavascript("window.JSBridge.receive($response)", null)
        }
    }

    private fun onRedirect(url: String){
        LOG.d(sTag, "onRedirect: $url")
        App.gvm().viewModelScope.launch {
            // The "http" prefix also matches https, so both load in this WebView; any other string
            // is treated as an in-app route for the router.
            if(url.startsWith("http")){
                webView.loadUrl(url)
            }else {
                App.gvm().router()?.nav(url, true)
            }
        }
    }

    private fun onClose(){
        LOG.d(sTag, "onClose")
        // Navigation is posted to the UI thread, since this method runs on the bridge thread.
        webView.post { App.gvm().router()?.up() }
    }

    // Returns an empty string when no token is held.
    private fun getAuthToken(): String {
        LOG.d(sTag, "getAuthToken")
        return App.gvm().token ?: ""
    }

    private fun disableBackPressed(disabled: Boolean) {
        LOG.d(sTag, "disableBackPressed: $disabled")
        onBackDisabled(disabled)
    }

    private fun clearAppAuth() {
        LOG.d(sTag, "clearAppAuth")
        App.gvm().logout()
    }

    private fun saveAuthToken(token: String, refreshToken: String) {
        LOG.d(sTag, "saveAuthToken: $token")
        App.gvm().keepAuth(AuthInfo(token, refreshToken))
    }

    private fun saveImage(imageUrl: String) {
        LOG.d(sTag, "saveImage: $imageUrl")
        App.gvm().viewModelScope.launch {
            try {
                // 下载图片到 InputStream
                val url = URL(imageUrl)
                // A network image only: a file: address would copy the app's private files into the gallery.
                require(url.protocol == "http" || url.protocol == "https") { imageUrl }
                // Only opening the network stream runs on the IO dispatcher; the block after it
                // runs on the scope's own dispatcher.
                withContext(Dispatchers.IO) {
                    url.openStream()
                }.use { inputStream -> // closed on every path, the connection with it
                    // 使用 MediaStore 保存图片到相册
                    val context = App.context
                    val resolver = context.contentResolver
                    val contentValues = ContentValues().apply {
                        // The name comes from the current time in milliseconds and the type is
                        // always JPEG, whatever the downloaded bytes are.
                        put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                        // RELATIVE_PATH is set only on Android 10 and later; older versions take
                        // MediaStore's default location.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                        }
                    }

                    // insert returns null when the row cannot be created; the run branch below
                    // then shows the failure toast.
                    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    uri?.let { imageUri ->
                        resolver.openOutputStream(imageUri)?.use { outputStream ->
                            withContext(Dispatchers.IO) {
                                // The copy goes back to IO because it reads from the network and
                                // writes to storage.
                                inputStream.copyTo(outputStream)
                            }
                        }

                        // 显示保存成功的消息
                        App.gvm().toast("图片已保存到相册")
                    } ?: run {
                        App.gvm().toast("无法保存图片")
                    }
                }
            } catch (e: Exception) {
                // A malformed URL, a rejected protocol, or a network or write error all end here
                // and show their message in a toast.
                e.printStackTrace()
                App.gvm().toast("保存图片时出错: ${e.message}")
            }
        }
    }
}
