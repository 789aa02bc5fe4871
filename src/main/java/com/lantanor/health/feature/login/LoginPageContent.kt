package com.lantanor.health.feature.login

import androidx.compose.runtime.Composable

// Content lambda that shows the login page with its default arguments.
internal val loginPageContent: @Composable () -> Unit = {
    LoginPage()
}
