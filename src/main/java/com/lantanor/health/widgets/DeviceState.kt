/*
 * Locks the hosting activity to landscape or portrait while the composable stays in composition,
 * and releases the lock when it leaves.
 */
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
    // The cast throws if the composition's context is not an Activity.
    val activity = context as Activity
    // Keyed on landscape, so a change requests the new orientation.
    DisposableEffect(key1 = landscape) {
        activity.requestedOrientation = if (landscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        onDispose {
            // Runs on leaving composition and before each key change, resetting to an unspecified
            // orientation rather than any earlier request.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}
