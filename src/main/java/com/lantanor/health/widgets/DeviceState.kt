package com.lantanor.health.widgets

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

/**
 * 横屏处理
 */
@Composable
fun Orientation(landscape: Boolean = false) {
    val context = LocalContext.current
    // Throws ClassCastException if the composition's context is not an Activity itself.
    val activity = context as Activity
    // Keyed on Unit, so a later change to landscape is ignored while this stays composed.
    DisposableEffect(key1 = Unit) {
        activity.requestedOrientation = if (landscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        onDispose {
            // Leaving composition resets to unspecified, not to the orientation in force before.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}
