/*
 * Exposes page navigation and back-key control to JavaScript running in a WebView. JavaScript
 * interface calls arrive off the main thread, so gotoMain and close post their work through
 * runOnUiThread. setBackEnableSyn runs the callback directly on the calling thread.
 */
package com.lantanor.health.feature.webview

import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface
import com.lantanor.health.App
import com.lantanor.health.router.withArgs

/**
 * 页面管理接口
 *
 * @param activity webView所在的activity
 * @param onBackDisabled 页面返回事件是否禁用
 */
class JsPageManagerApi(
    private val activity: Activity,
    private var onBackDisabled: (Boolean) -> Unit = {}
) {

    @JavascriptInterface
    fun gotoMain(params: String) {
        Log.d("JsApi", "JS 调用了同步方法 gotoMain, 参数: $params")
        activity.runOnUiThread {
            // Opens the /web_view route with the JS string as its url argument, and does nothing
            // if router() returns null.
            App.gvm().router()?.nav(withArgs("/web_view", "url" to params))
        }
    }

    @JavascriptInterface
    fun close() {
        Log.d("JsApi", "JS 调用了同步方法 close")
        activity.runOnUiThread {
            activity.finish()
            App.gvm().router()?.up()
        }
    }

    /**
     * 设置页面返回事件是否可用
     *
     * @param enabled 禁用时传FALSE
     */
    @JavascriptInterface
    fun setBackEnableSyn(enabled: Boolean) {
        Log.d("JsApi", "JS 调用了同步方法 setBackEnableSyn, 参数: $enabled")
        // The flag is inverted: enabled=false from JS becomes onBackDisabled(true).
        onBackDisabled(!enabled)
    }
}
