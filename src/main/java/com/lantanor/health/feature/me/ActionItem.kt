package com.lantanor.health.feature.me

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Plain data holder pairing a display title and icon with a url.
 */
data class ActionItem(
    val title: String,
    val icon: ImageVector,
    val url: String
)
