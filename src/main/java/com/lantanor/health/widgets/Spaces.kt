/*
 * Fixed-size blank gaps and a light-grey divider for laying out rows. HSpace sets a height, so it
 * separates items stacked vertically; WSpace sets a width, for items side by side.
 */
package com.lantanor.health.widgets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Vertical gap. */
@Composable
fun HSpace(height: Dp) {
    Spacer(Modifier.height(height))
}

/** Horizontal gap. */
@Composable
fun WSpace(width: Dp) {
    Spacer(Modifier.width(width))
}

/** Thin full-width line between rows. */
@Composable
fun HDivider() {
    HorizontalDivider(thickness = 1.dp, color = Color(0xFFEEEEEE))
}
