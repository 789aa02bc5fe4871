/*
 * Lets JavaScript check synchronously whether a permission is granted. queryPermission turns a
 * short name into an Android permission string with mapPermissionNameToAndroid. It then checks
 * that string against the activity and returns a plain boolean, without ever requesting the
 * permission.
 */
package com.lantanor.health.feature.webview

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.content.ContextCompat

/**
 * 权限相关接口
 *
 * @param webView webView组件，如有需要
 * @param activity webView所在的activity
 * @param onBackDisabled 页面返回事件是否禁用
 */
class JsPermissionApi(
    private val webView: WebView,
    private val activity: Activity,
    private var onBackDisabled: (Boolean) -> Unit = {},
) {
    /**
     * 权限查询
     *
     * @param permissionName 查询的权限名
     */
    @JavascriptInterface
    fun queryPermission(permissionName: String): Boolean {
        Log.d("JsApi", "JS 调用了同步方法 queryPermission, 权限: $permissionName")
        val androidPermission = mapPermissionNameToAndroid(permissionName)
        val permissionState = ContextCompat.checkSelfPermission(activity, androidPermission)
        // Returns true only for PERMISSION_GRANTED, and false for any other result.
        return permissionState == PackageManager.PERMISSION_GRANTED
    }

    private fun mapPermissionNameToAndroid(permissionName: String): String {
        // Matching ignores case, so "camera" maps to CAMERA. Any other name is passed through
        // unchanged, so a full Android permission string also works.
        return when (permissionName.uppercase()) {
            "CAMERA" -> Manifest.permission.CAMERA
            "STORAGE" -> Manifest.permission.WRITE_EXTERNAL_STORAGE
            "LOCATION" -> Manifest.permission.ACCESS_FINE_LOCATION
            else -> permissionName
        }
    }
}
