/*
 * Groups fixed Compose colors for gradients, text, a dot and buttons as constants of one object.
 */
package com.lantanor.health.feature.workbench

import androidx.compose.ui.graphics.Color

// 定义项目的颜色常量
object MedicationColors {
    /**
     * Each value starts with alpha FF, so every color is fully opaque.
     */
    val GradientStart = Color(0xFFE0F7FA)   // #E0F7FA
    val GradientCenter = Color(0xFFE1F5FE)  // #E1F5FE
    val GradientEnd = Color(0xFFF3E5F5)     // #F3E5F5
    val TextPrimary = Color(0xFF263238)     // #263238
    val TextSecondary = Color(0xFF546E7A)   // #546E7A
    val TealDot = Color(0xFF4DB6AC)         // #4DB6AC
    val TealButtonText = Color(0xFF00796B)  // #00796B
    val LightTealButtonBg = Color(0xFFE0F2F1) // #E0F2F1
}
