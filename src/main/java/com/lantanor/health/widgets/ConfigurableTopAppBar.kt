package com.lantanor.health.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Title bar with a back arrow: the app's TopBar on white. */
@Composable
fun ConfigurableTopAppBar(title: String, onBack: () -> Unit) {
    TopBar(title = title, backgroundColor = Color.White, onBack = onBack)
}
