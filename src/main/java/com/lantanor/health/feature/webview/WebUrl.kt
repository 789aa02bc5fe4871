package com.lantanor.health.feature.webview

import android.net.Uri
import kotlinx.serialization.Serializable

// 使用@Serializable注解，确保数据类的属性可以被序列化
@Serializable
data class WebUrl(val url:String?)

/** Hosts of the app's own web pages: the only pages the token bridges hand the login tokens to. */
private val APP_PAGE_HOSTS = setOf("m.app.example", "web.app.example", "m.health.example")

/** Whether [url] (a WebView's current page, read on its UI thread) is one of the app's own https pages. */
fun isAppPage(url: String?): Boolean =
    url?.let(Uri::parse)?.let { it.scheme == "https" && it.host in APP_PAGE_HOSTS } == true
