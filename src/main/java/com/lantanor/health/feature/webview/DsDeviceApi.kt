/*
 * Bridges a WebView's JavaScript to the app: the page calls postMessage with a JSON string, and
 * postMessage picks a private handler by its method name. Handlers that answer pass a JSONObject
 * to sendResponse, which posts a call to window.JSBridge.receive carrying the same callbackId.
 * Permission handlers go through XXPermissions with the held activity, navigation and auth
 * handlers go through the shared view model from App.gvm(), and saveImage streams a network image
 * into the MediaStore. Only getDeviceInfo, checkPermission, requestPermission and getAuthToken
 * reply at all.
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
 * onBackDisabled receives the page's disableBackButton flag and defaults to doing nothing, so a
 * host that omits it ignores that request.
 */
class DsDeviceApi(
    val webView: WebView,
    private val activity: Activity,
    private val onBackDisabled: (Boolean) -> Unit = {}
) {

    private val sTag = "JSBridgeAndroid"

    // Entry point for the web page: dispatches on "method", answers via "callbackId".
    @JavascriptInterface
    fun postMessage(json: String) {
        // A missing method or required param, such as imageUrl or token, throws inside this try
        // and is only printed, so the page gets no callback.
        try {
            val callData = JSONObject(json)
            val method = callData.getString("method")
            val params = callData.optJSONObject("data") ?: JSONObject()
            // optString returns a non-null default when callbackId is absent, so sendResponse's
            // null check never drops a reply that starts here.
            val callbackId = callData.optString("callbackId")
            // An unknown method name matches no branch, so nothing runs and nothing is answered.
            when (method) {
                "getDeviceInfo" -> getDeviceInfo(callbackId)
                "saveImage" -> saveImage(params.getString("imageUrl"))
                "checkPermission" -> checkPermission(callbackId, params.getString("name"))
                "requestPermission" -> requestPermission(callbackId, params.getString("name"))
                "goPermissionSetting" -> goPermissionSetting(
                    if (params.has("name")) params.getString("name") else "camera"
                )
                "redirectTo" -> onRedirect(params.getString("url"))
                "closeCurrentPage" -> onClose()
                "saveAuthToken" -> saveAuthToken(params.getString("token"), params.getString("refreshToken"))
                "clearAppAuth" -> clearAppAuth()
                "getAuthToken" -> webView.post {
                    // Only the app's own pages get the tokens: redirectTo loads any http address into this WebView.
                    val own = isAppPage(webView.url)
                    // For a page not judged the app's own, token is an empty string and
                    // refreshToken is null, and put with a null value removes the key, so that
                    // answer has no refreshToken field.
                    val data =
                        JSONObject().put("token", if (own) getAuthToken() else "")
                            .put("refreshToken", if (own) App.gvm().authInfo?.refreshToken else null)
                    LOG.d(sTag, "getAuthToken: responding")
                    sendResponse(callbackId, data)
                }

                "disableBackButton" -> disableBackPressed(params.getBoolean("disabled"))
                "refreshData" -> App.gvm().sendEvent(AppEvent.RefreshData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun goPermissionSetting(permissionName:String) {
        val permission = permissionName.toPermission()
        // Opens the system settings for this permission through the application context, not the
        // held activity.
        XXPermissions.startPermissionActivity(App.context, listOf(permission))

    }

    // The response is built on the calling thread, but evaluateJavascript must run on the
    // WebView's UI thread, hence the post; interpolating the JSONObject writes its JSON text
    // straight in as a JavaScript object literal.
    private fun sendResponse(callbackId: String?, data: JSONObject) {
        if (callbackId != null) {
            val response =
                JSONObject().put("callbackId", callbackId)
                    .put("data", data)
            webView.post {
                webView.evaluateJavascript("window.JSBridge.receive($response)", null)
            }
        }
    }

    private fun requestPermission(callbackId: String, permissionName: String) {
        val permission = permissionName.toPermission()
        LOG.d(sTag, "requestPermission: $permission")
        // Already granted: answer at once without showing a request dialog.
        if (XXPermissions.isGranted(activity, permission)) {
            val data = JSONObject().put("isGranted", true)
            sendResponse(callbackId, data)
            return
        }
        XXPermissions.with(activity).permission(permission)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    val data = JSONObject().put("isGranted", allGranted)
                    sendResponse(callbackId, data)
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    // doNotAskAgain lets the page choose goPermissionSetting instead of asking
                    // again.
                    val data = JSONObject().put("isGranted", false)
                        .put("doNotAskAgain", doNotAskAgain)
                    sendResponse(callbackId, data)
                }

            })

    }

    private fun checkPermission(callbackId: String, permissionName: String) {
        val permission = permissionName.toPermission()
        val isAllowed = XXPermissions.isGranted(activity, permission)
        LOG.d(sTag, "checkPermission: $permission $isAllowed")
        val data = JSONObject().put("isGranted", isAllowed)
        sendResponse(callbackId, data)
    }

    private fun getDeviceInfo(callbackId: String) {
        val data = JSONObject().put("platform", "Android")
            .put("osVersion", Build.VERSION.RELEASE).put("sdkVersion", Build.VERSION.SDK_INT)
            .put("deviceModel", Build.MODEL).put("deviceManufacturer", Build.MANUFACTURER)
        sendResponse(callbackId, data)
    }

    private fun onRedirect(url: String) {
        LOG.d(sTag, "onRedirect: $url")
        // viewModelScope runs on the main dispatcher, which loadUrl and navigation need, since
        // JavascriptInterface calls arrive off the UI thread.
        App.gvm().viewModelScope.launch {
            // Both http and https addresses load in this same WebView; any other string is handed
            // to the router as an app route.
            if (url.startsWith("http")) {
                webView.loadUrl(url)
            } else {
                App.gvm().router()?.nav(url, true)
            }
        }
    }

    private fun onClose() {
        LOG.d(sTag, "onClose")
        // With no router, nothing happens and the page stays open.
        webView.post { App.gvm().router()?.up() }
    }

    private fun getAuthToken(): String {
        LOG.d(sTag, "getAuthToken")
        // A missing token becomes an empty string, so the answer still carries the token key.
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
        LOG.d(sTag, "saveAuthToken")
        App.gvm().keepAuth(AuthInfo(token, refreshToken))
    }

    private fun saveImage(imageUrl: String) {
        LOG.d(sTag, "saveImage: $imageUrl")
        App.gvm().viewModelScope.launch {
            try {
                // A malformed address throws MalformedURLException, and a failed require throws
                // IllegalArgumentException; both reach the catch below, which shows the message in
                // a toast.
                val url = URL(imageUrl)
                // A network image only: a file: address would copy the app's private files into the gallery.
                require(url.protocol == "http" || url.protocol == "https") { imageUrl }
                // Only opening the stream moves to IO; building the values and the insert below
                // stay on the main dispatcher.
                withContext(Dispatchers.IO) {
                    url.openStream()
                }.use { inputStream -> // closed on every path, the connection with it
                    val contentResolver = App.context.contentResolver
                    val contentValues = ContentValues().apply {
                        // The current millisecond keeps names distinct between saves, and the MIME
                        // type is declared JPEG whatever format the server sends.
                        put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                        // RELATIVE_PATH is available only from Android 10 (Q) on; on older
                        // versions the MediaStore chooses the folder.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            put(
                                MediaStore.MediaColumns.RELATIVE_PATH,
                                Environment.DIRECTORY_PICTURES
                            )
                        }
                    }

                    val uri = contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues
                    )

                    // A null uri means the insert failed, and the user gets the failure toast
                    // instead.
                    uri?.let {
                        contentResolver.openOutputStream(it)?.use { outputStream ->
                            withContext(Dispatchers.IO) {
                                // The copy blocks on both streams, so it runs on IO; the output
                                // stream closes after the copy and before the toast.
                                inputStream.copyTo(outputStream)
                            }
                        }
                        App.gvm().toast("图片已保存到相册")
                    } ?: run {
                        App.gvm().toast("无法保存图片")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                App.gvm().toast("保存图片时出错: ${e.message}")
            }
        }
    }

}
