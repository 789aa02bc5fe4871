/*
 * Suspends until the drawer finishes closing, so it must be called from a coroutine.
 */
package com.lantanor.health.feature.home

import androidx.compose.material3.DrawerState

suspend fun closeDrawer(drawerState: DrawerState) =
    drawerState.close()
