package com.lantanor.health.feature.webview

import kotlinx.serialization.Serializable

// 使用@Serializable注解，确保数据类的属性可以被序列化
@Serializable
data class WebUrl(val url:String?)
