package com.lantanor.health.feature.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import com.lantanor.health.App
import com.lantanor.health.feature.destinations.WebV2Page3Destination
import com.lantanor.health.utils.LOG

class WebV2WebViewClient(
    private val loading: MutableState<Boolean>,
    private val context: Context,
    private val showTop: Boolean,
) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loading.value = true
        Log.d("WebViewComposeStd", "Page started loading: $url")
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        Log.d("WebViewComposeStd", "Page onReceivedError: $error")
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        Log.d("WebViewComposeStd", "Page onReceivedHttpError: $errorResponse")
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The base WebViewClient implementation cancels the load, so pages with certificate errors
        // are not shown and this override only adds logging.
        super.onReceivedSslError(view, handler, error)
        Log.d("WebViewComposeStd", "Page onReceivedSslError: $error")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        loading.value = false
    }

    // 决定页面内跳转是否由应用自行处理
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // With a null request this yields the string "null", which then reaches the showTop branch
        // like any other URL.
        val url = request?.url.toString()
        LOG.d("WebViewComposeStd", "shouldOverrideUrlLoading: $url")
        // 拦截诊断工具链接，弹出确认对话框
        if (url == "https://m.vendor.example/diagnostic-tool") {
            App.gvm().duoerZYDialog.value = true
            return true  // 拦截，不在 WebView 中加载
        }
        // 微信链接
        if (url.startsWith("weixin://")) {
            try {
                // 尝试使用微信打开此链接
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
            } catch (e: Exception) {
                // 如果没有安装微信，直接加载
                view?.loadUrl(url)
            }
            // The link counts as handled whether the external app opened it or the WebView loaded
            // it as a fallback.
            return true
        } else if (showTop) {
            return false // 继续在 WebView 中加载
        } else {
            // showTop 为 false 时，在新的 WebV2Page3 页面中打开
            App.gvm().router()?.nav(
                WebV2Page3Destination(url).route, singleTop = false
            )
            return true
        }
    }
}
