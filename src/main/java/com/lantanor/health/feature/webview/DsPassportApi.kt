/*
 * Lets web page JavaScript log in, log out, read the token and check login state, with each call
 * going through the shared App.gvm() object.
 */
package com.lantanor.health.feature.webview

import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface
import com.lantanor.health.App

class DsPassportApi(private val activity: Activity) {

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
        // JavaScript gets an empty string, not null, when no token is held.
        return App.gvm().token ?: ""
    }

    @JavascriptInterface
    fun checkLogin(): Boolean {
        Log.d("JsApi", "JS 调用了同步方法 checkLogin")
        return App.gvm().hasLogin.value
    }
}
