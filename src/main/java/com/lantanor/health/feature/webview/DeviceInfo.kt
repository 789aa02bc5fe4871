/*
 * Holds app and device details as a kotlinx-serializable record; brand and OS version come from
 * android.os.Build at construction, while the var fields start empty or zero for later filling.
 */
package com.lantanor.health.feature.webview

import android.os.Build
import kotlinx.serialization.Serializable

/**
 * Property names, including the uppercase OS_SDK ones, serve as the serialized keys exactly as
 * written.
 */
@Serializable
data class DeviceInfo(
    val product: String = "qsjk",
    val ostype: String = "Android",
    val brand: String = Build.BRAND,
    val vername: String = "1.0.3",
    val vercode: String = "7",
    var screensize: String = "",
    val channel: String = "qsc",
    var cpuinfo: String = "",
    val OS_SDK_INT: String = Build.VERSION.SDK_INT.toString(),
    val OS_SDK_RELEASE: String = Build.VERSION.RELEASE,
    var device_id: String = "",
    var statusbar_height: Int = 0,


    )
