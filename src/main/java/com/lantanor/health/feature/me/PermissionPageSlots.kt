/*
 * Supplies the permission page's top bar as one stored composable. Its back action calls up() on
 * the router, or does nothing when router() is null.
 */
package com.lantanor.health.feature.me

import androidx.compose.runtime.Composable
import com.lantanor.health.App
import com.lantanor.health.widgets.TopBar

// Composable lambdas shared by the permission page.
internal object PermissionPageSlots {
    val topBar: @Composable () -> Unit = {
        TopBar(
            title = "系统权限管理",
            onBack = {
                App.gvm().router()?.up()
            }
        )
    }
}
