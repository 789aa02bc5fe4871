package com.lantanor.health.feature.webview

import android.app.Activity
import android.content.MutableContextWrapper
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.lantanor.health.base.BaseVM
import com.lantanor.health.base.isOk
import com.lantanor.health.repo.UserRepo
import com.lantanor.health.utils.LOG
import javax.inject.Inject

class WebViewVm @Inject constructor(
    private val userRepo: UserRepo
)  : BaseVM() {
    var webView: WebView? = null         //实际的WebView

    val backStatus = mutableStateOf<Boolean>(false)

    var url:MutableState<String> = mutableStateOf("")

    var html:MutableState<String?> = mutableStateOf(null)

    val showPermissionTopDialog = mutableStateOf(false)

    override fun onCleared() {
        super.onCleared()
        LOG.d("WebViewVm", "Cleared")
        // Destroys the WebView and drops it and the Activity, so neither is kept alive after the ViewModel
        // is cleared.
        webView?.destroy()
        webView = null
        activity = null
    }

    var activity : Activity? = null

    init {
        safeLaunch {
        }
    }

    fun initWebView(activity: Activity) {
        this.activity = activity // 保存Activity上下文
        // Only the first call creates the WebView, so later calls reuse it and keep its loaded
        // page; a new Activity (e.g. after rotation) replaces the destroyed one as its context.
        if (webView == null)
            webView = WebView(MutableContextWrapper(activity))
        else (webView?.context as? MutableContextWrapper)?.baseContext = activity
    }

    /**
     * 只在HTML尚未加载时请求协议内容，并载入WebView
     * */
    fun loadProtocol(sign: String) {
        LOG.d("WebViewVm", "loadProtocol1")
        if (html.value == null) {
            // Set before the request so repeated calls skip it while it runs; a failed request
            // sets it back to null, so a later call requests again.
            html.value = ""
            safeLaunch {
                LOG.d("WebViewVm", "loadProtocol2")
                // ViewModel层负责获取HTML内容
                userRepo.configClientCollectDetail(sign).apply {
                    if (isOk()) {
                        html.value = data?.protocol_content ?: ""
                        // If initWebView has not run yet, the content is kept only in html.
                        webView?.loadDataWithBaseURL(
                            null,
                            html.value ?: "",
                            "text/html",
                            "utf-8",
                            null
                        )
                    } else html.value = null
                }
            }.invokeOnCompletion { if (it != null) html.value = null }
        } else {
            LOG.d("WebViewVm", "loadProtocol3")
        }
    }
}
