/*
 * Receives localStorage contents pushed from page JavaScript and wraps each non-empty string in an
 * AuthInfo. When hasAuth accepts that object, it is handed to onAuth inside the supplied coroutine
 * scope.
 */
package com.lantanor.health.widgets

import android.webkit.JavascriptInterface
import com.lantanor.health.repo.remote.model.AuthInfo
import com.lantanor.health.repo.remote.model.hasAuth
import com.lantanor.health.utils.JavaScriptInterface
import com.lantanor.health.utils.LOG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LocalStorageBridge(val scope: CoroutineScope, val onAuth: ((AuthInfo) -> Unit)?) :
    JavaScriptInterface {

    /**
     * The WebView calls this on its JavaScript bridge thread, not the main thread.
     */
    @JavascriptInterface
    override fun localStorageChanged(value: String?) {
        LOG.d("CWebView", "[process] .... localStorageChanged value length = ${value?.length}")
        // A null or empty string is dropped after the first log line.
        if (value != null && value.isNotEmpty()) {
            val authInfo = AuthInfo(value)
            if (authInfo.hasAuth()) {

                // The callback is launched in the scope instead of being run here, so it runs on
                // the scope's dispatcher and is cancelled with that scope.
                scope.launch {
                    onAuth?.invoke(authInfo)
                    LOG.d("CWebView", "[process] .... onAuth value length = ${value.length}")
                }
            } else {
                scope.launch {
                    LOG.d("CWebView", "[process] .... onAuth value = 1")
                }
            }
        }
    }

}
