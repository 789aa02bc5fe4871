package com.lantanor.health.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The brand colour: selected tabs, ticked boxes, links and primary buttons. */
val primaryColor = Color(0xFF009688)
val secondaryColor = Color(0xFF4DB6AC)
/** Titles and body text on the light page background. */
val contentTitleColor = Color(0xFF333333)
/** Hints and secondary text. */
val contentTipColor = Color(0xFF999999)
val pageTitleColor = Color(0xFF1A1A1A)
val pageBodyBackgroundColor = Color(0xFFF5F6F8)

@Composable
fun QsDoctorTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = primaryColor,
            secondary = secondaryColor,
            background = pageBodyBackgroundColor,
            surface = Color.White,
            onSurface = contentTitleColor,
        ),
        content = content
    )
}
