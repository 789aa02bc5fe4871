package com.lantanor.health.feature.splash

import androidx.compose.runtime.Composable

/** The test route's page: the splash's other layout (CenterContent), which the splash itself doesn't show. */
@Composable
fun TestPage() = CenterContent()
