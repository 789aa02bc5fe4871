/*
 * Bridges web page JavaScript to the app. It returns device info as a JSON string, handles login
 * and logout through App.gvm(), navigates or closes through the router, passes a back-button
 * toggle to the onBackDisabled callback and checks runtime permissions. @JavascriptInterface calls
 * arrive on a WebView background thread, so the methods that navigate or finish the activity post
 * their work with runOnUiThread. The other methods run on the calling thread. createImageFile is
 * not exposed to JavaScript.
 */
package com.lantanor.health.feature.webview

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.lantanor.health.App
import com.lantanor.health.router.withArgs
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class JsApi(

    private val webView: WebView,
    private val activity: Activity,
    private var onBackDisabled: (Boolean) -> Unit = {},
) {

    @JavascriptInterface
    fun getDeviceInfo(): String {
        Log.d("JsApi", "JS 调用了同步方法 getDeviceInfo")
        val json = JSONObject().apply {
            put("platform", "Android")
            put("osVersion", Build.VERSION.RELEASE)
            put("sdkVersion", Build.VERSION.SDK_INT)
            put("deviceModel", Build.MODEL)
            put("deviceManufacturer", Build.MANUFACTURER)
        }
        val result = json.toString()
        Log.d("JsApi", "getDeviceInfo 返回: $result")
        return result
    }

    @JavascriptInterface
    fun login() {
        Log.d("JsApi", "JS 调用了同步方法 login")
        activity.runOnUiThread {
            App.gvm().router()?.nav("/login")
        }
    }

    @JavascriptInterface
    fun logout() {
        Log.d("JsApi", "JS 调用了同步方法 logout")
        App.gvm().logout()
    }

    @JavascriptInterface
    fun getToken(): String {
        Log.d("JsApi", "JS 调用了同步方法 getToken")
        return App.gvm().token ?: ""
    }

    @JavascriptInterface
    fun checkLogin(): Boolean {
        Log.d("JsApi", "JS 调用了同步方法 checkLogin")
        return App.gvm().hasLogin.value
    }

    @JavascriptInterface
    fun gotoMain(params: String) {
        Log.d("JsApi", "JS 调用了同步方法 gotoMain, 参数: $params")
        activity.runOnUiThread {
            // The string passed from JavaScript becomes the url argument of the /web_view route.
            App.gvm().router()?.nav("/web_view".withArgs("url" to params))
        }
    }

    @JavascriptInterface
    fun close() {
        Log.d("JsApi", "JS 调用了同步方法 close")
        activity.runOnUiThread {
            // Both steps run inside one UI-thread task, and this activity is finished before the
            // router goes up.
            activity.finish()
            App.gvm().router()?.up()
        }
    }

    @JavascriptInterface
    fun setBackEnableSyn(enabled: Boolean) {
        Log.d("JsApi", "JS 调用了同步方法 setBackEnableSyn, 参数: $enabled")
        // The flag is inverted, so setBackEnableSyn(false) calls onBackDisabled(true).
        onBackDisabled(!enabled)
    }

    @JavascriptInterface
    fun queryPermission(permissionName: String): Boolean {
        Log.d("JsApi", "JS 调用了同步方法 queryPermission, 权限: $permissionName")
        // Matching ignores case, so "camera" maps to Manifest.permission.CAMERA before the check.
        val androidPermission = mapPermissionNameToAndroid(permissionName)
        return ContextCompat.checkSelfPermission(activity, androidPermission) == PackageManager.PERMISSION_GRANTED
    }


    // Unknown names are passed through unchanged.
    private fun mapPermissionNameToAndroid(name: String): String {
        return when (name.uppercase()) {
            "CAMERA" -> Manifest.permission.CAMERA
            "STORAGE" -> Manifest.permission.WRITE_EXTERNAL_STORAGE
            "LOCATION" -> Manifest.permission.ACCESS_FINE_LOCATION
            else -> name
        }
    }

    fun createImageFile(context: Context): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
            .format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        // Images go into an images folder under the app cache directory, which is created on first
        // use.
        val storageDir = File(context.cacheDir, "images")
        if (!storageDir.exists()) storageDir.mkdirs()
        // createTempFile appends a unique part after the trailing underscore, so two calls in the
        // same second still get distinct files ending in .jpg.
        return File.createTempFile(
            imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
    }


}
