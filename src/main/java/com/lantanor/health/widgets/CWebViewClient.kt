/*
 * Tracks page loads for a WebView hosted in Compose, using state owned by the host. Each start
 * sets the shared loading flag. Each finish clears it, appends the finished URL to the shared
 * stack and reports the new stack size through updateStack.
 */
package com.lantanor.health.widgets

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lantanor.health.repo.remote.model.AuthInfo
import com.lantanor.health.utils.JavaScriptInterface
import com.lantanor.health.utils.LOG

class CWebViewClient(
    private val url: String,
    private val loading: MutableState<Boolean>,
    private val stack: SnapshotStateList<String>,
    private val updateStack: ((Int) -> Unit)?,
    private val onAuth: ((AuthInfo) -> Unit)?,
) : WebViewClient() {
    override fun onPageStarted(view: WebView?, currentUrl: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loading.value = true
        LOG.d("CWebView", "[Process] onPageStarted = ${stack.size}  && curl = $currentUrl")
        // Any start on a URL other than the constructor URL reports 0, which the finish of the
        // same load then replaces with the real stack size.
        if (currentUrl != url){
            updateStack?.invoke(0)
        }
    }

    override fun onPageFinished(view: WebView?, currentUrl: String?) {
        super.onPageFinished(view, url)
        loading.value = false
        // A URL is appended on every finish, so reloading the same page adds a duplicate entry.
        currentUrl?.let {stack.add(it)}
        LOG.d("CWebView", "[Process] onPageFinished... stackSize = ${stack.size}  && curl = $currentUrl")
        if (view == null) return
        // The size is reported only when a view is present, so a null view leaves the stack grown
        // but unreported.
        updateStack?.invoke(stack.size)
        // The script named by jsCodeIntervalToken is injected only when an auth callback was
        // supplied.
        if (onAuth == null) return
        view.evaluateJavascript(JavaScriptInterface.jsCodeIntervalToken, null)
    }
}
