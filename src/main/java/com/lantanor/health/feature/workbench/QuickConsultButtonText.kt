/*
 * Renders a quick-consult item's buttonText as white text at 24.spa; Content is an extension on
 * RowScope, so it can only be called inside a Row's content lambda.
 */
package com.lantanor.health.feature.workbench

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.lantanor.health.repo.remote.model.CloudHealthItem
import com.lantanor.health.utils.spa

internal class QuickConsultButtonText(
    private val item: CloudHealthItem
) {
    @Composable
    fun RowScope.Content() {
        Text(
            item.buttonText,
            color = Color.White,
            fontSize = 24.spa,
        )
    }
}
