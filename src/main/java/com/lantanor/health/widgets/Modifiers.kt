/*
 * Modifier and click helpers. trimClick combines a remembered interaction source, no indication
 * and debounceClick, so a fast double tap runs onClick once and shows no ripple. visible and
 * roundedBackground are plain modifier shortcuts, and NoIndication is an indication that draws
 * nothing.
 */
package com.lantanor.health.widgets

import android.os.SystemClock
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lantanor.health.utils.w

// Shrinks the element to zero size when hidden
fun Modifier.visible(isVisible: Boolean): Modifier =
    if (!isVisible) this.then(Modifier.size(0.dp)) else this

/** 白色圆角卡片背景；topStart 单独给出左上角半径，其余三角 16。 */
@Composable
fun Modifier.roundedBackground(topStart: Dp = 16.w): Modifier =
    this.background(Color.White, RoundedCornerShape(topStart, 16.w, 16.w, 16.w))

/** 防重复点击：interval 毫秒内只响应第一次。 */
@Composable
fun debounceClick(interval: Long = 500L, onClick: () -> Unit): () -> Unit {
    // A one-element array holds the last accepted click time across recompositions without being
    // state, so writing it triggers no recomposition. For example, with interval 500, clicks at
    // elapsed 1000, 1300 and 1600 ms run, are dropped and run, in that order.
    val lastClick = remember { longArrayOf(0L) }
    return {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick[0] >= interval) {
            lastClick[0] = now
            onClick()
        }
    }
}

/** 无点击效果、防重复的点击。 */
fun Modifier.trimClick(onClick: () -> Unit): Modifier = composed {
    // composed gives each element its own remembered interaction source and debounce timer.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = debounceClick(onClick = onClick)
    )
}

/** 不绘制任何点击效果的 Indication。 */
object NoIndication : IndicationNodeFactory {
    override fun create(interactionSource: InteractionSource): DelegatableNode = object : Modifier.Node() {}

    /**
     * Identity equality and a constant hash let Compose treat the same object as an unchanged
     * indication.
     */
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = -1
}
