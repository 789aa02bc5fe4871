/*
 * Shows a bundled asset HTML page in a WebView held inside a vertical LinearLayout, and reports
 * page start, page finish and load errors through caller callbacks. The layout and WebView are
 * built once and kept by remember. Because of this, the WebView client keeps the callbacks and
 * context from the first composition. The update block builds the asset URL from htmlPath and
 * loads it into that WebView.
 */
package com.lantanor.health.widgets

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.children

@Composable
fun HtmlViewer(
    context: Context,
    htmlPath: String,
    modifier: Modifier = Modifier,
    onPageStarted: (url: String) -> Unit = {},
    onPageFinished: (url: String) -> Unit = {},
    onError: (String) -> Unit = {}
) {
    // 创建WebView
    val linearLayout = remember { LinearLayout(context)
        .apply {
            orientation   = LinearLayout.VERTICAL
            gravity       = Gravity.CENTER
            // The WebView is the layout's only child, which is why update can take the first child
            // and cast it.
            addView(WebView(context)
                .apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Wide viewport together with overview mode scales the page to fit the view's
                    // width.
                    settings.loadWithOverviewMode  = true
                    settings.useWideViewPort       = true
                    settings.builtInZoomControls   = false
                    settings.javaScriptEnabled     = true
                    webViewClient                  = object : WebViewClient() {
                        // Null URLs reach both page callbacks as an empty string.
                        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?)  = onPageStarted.invoke(url ?: "")
                        override fun onPageFinished(view: WebView, url: String?)  = onPageFinished.invoke(url ?: "")
                        // Only the description is passed on, with null becoming "Unknown error".
                        // The errorCode and failingUrl are dropped.
                        override fun onReceivedError(
                            view: WebView,
                            errorCode: Int,
                            description: String?,
                            failingUrl: String?
                        ) = onError.invoke(description ?: "Unknown error")
                    }
                })
        }
    }

    // 更新WebView内容
    AndroidView(factory = { linearLayout }, modifier = modifier, update = { it.children.firstOrNull()?.let { (it as WebView).loadUrl("file:///android_asset/$htmlPath") } })
}
