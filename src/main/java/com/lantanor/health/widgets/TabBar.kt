/*
 * Renders a horizontally scrolling row of text tabs in which the tab at index gets the selected
 * style and an underline, and a tap reports that tab's position through onItemClick. Each tab
 * records its bounds in a state map and the row records its own width. A LaunchedEffect keyed on
 * the index, that width and a snapshot of the map then scrolls the row so the selected tab sits as
 * close to the centre as the scroll range allows. Until the selected tab's bounds and a positive
 * width are known, the effect returns early, and a later layout pass that changes them restarts
 * it.
 */
package com.lantanor.health.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import com.lantanor.health.theme.primaryColor
import com.lantanor.health.utils.LOG
import com.lantanor.health.utils.SCREEN_DESIGN_WIDTH
import com.lantanor.health.utils.dpToPx
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.w

@Composable
fun TabBar(
    modifier: Modifier = Modifier,
    height: Dp = 96.w,
    index: Int = 0,
    titles: List<String>,
    bubbles: List<String>? = null,
    selectedTextStyle: androidx.compose.ui.text.TextStyle = TextStyle(
        color = primaryColor,
        fontSize = 36.spa,
        fontWeight = FontWeight(600)
    ),
    unSelectedStyle: androidx.compose.ui.text.TextStyle = TextStyle(
        color = Color(0xFF717583),
        fontSize = 28.spa,
        fontWeight = FontWeight(500)
    ),
    onItemClick: (Int) -> Unit
) {
    val rowScrollState = androidx.compose.foundation.rememberScrollState()
    val density = LocalDensity.current
    // Holds each tab's bounds, keyed by the tab's position in titles. It is empty until the first
    // layout pass.
    val tabItemBounds = remember { mutableStateMapOf<Int, Rect>() }
    val containerWidthPx = remember { mutableFloatStateOf(0f) }

    LOG.d("screenWidth:", dpToPx(SCREEN_DESIGN_WIDTH.w).toString())

    // The map is copied with toMap() for use as a key, so a change in any tab's bounds restarts
    // the effect.
    LaunchedEffect(index, containerWidthPx.floatValue, tabItemBounds.toMap()) {
        val selectedBounds = tabItemBounds[index] ?: return@LaunchedEffect

        if (containerWidthPx.floatValue <= 0) return@LaunchedEffect

        // 计算选中项的中心位置
        val selectedItemCenter = selectedBounds.left + selectedBounds.width / 2
        // For example, a tab with left 400 and width 200 has its centre at 500. With a 720px
        // container the centre is 360, so the raw offset is 140, which is then clamped to the
        // range 0 through maxValue. Tabs near the start give negative offsets that clamp to 0.
        val containerCenter = containerWidthPx.floatValue / 2

        // 只有在需要滚动时才滚动
        val targetScrollOffset = (selectedItemCenter - containerCenter).toInt()
            .coerceIn(0, rowScrollState.maxValue)
        LOG.d("TabBar", "containerCenter: $containerCenter, selectedTabCenter： $selectedItemCenter , targetScrollOffset: ${(selectedItemCenter - containerCenter).toInt()} ")
        // The check skips starting an animation when the row is already at the target.
        if (rowScrollState.value != targetScrollOffset) {
            rowScrollState.animateScrollTo(targetScrollOffset)
        }
    }

    Row(
        modifier = modifier
            .horizontalScroll(rowScrollState)
            .height(height)
            .onGloballyPositioned { coordinates ->
                val bounds = coordinates.boundsInParent()
                // Writing only on a change keeps each layout pass from writing state and causing
                // another recomposition.
                if (bounds.width != containerWidthPx.floatValue) {
                    containerWidthPx.floatValue = bounds.width
                    LOG.d("TabBar", "Container width measured: ${bounds.width} ||| ")
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A tab's position in titles is both the value passed to onItemClick and the key in
        // tabItemBounds.
        titles.forEachIndexed { i, title ->

            val style = if (index == i) {
                selectedTextStyle
            } else {
                unSelectedStyle
            }
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .trimClick {
                        onItemClick(i)
                    }
                    .onGloballyPositioned { coordinates ->
                        val bounds = coordinates.boundsInParent()
                        // As with the container width, bounds are stored only when they differ, so
                        // the effect restarts only on real movement.
                        if (tabItemBounds[i] != bounds) {
                            tabItemBounds[i] = bounds
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                bubbles?.let {
                    // Bubbles are read by the same index as titles. An empty string shows no badge
                    // for that tab.
                    val bubbleNum = bubbles.get(i)
                    if (bubbleNum.isNotEmpty()) {
                        Bubble(
                            text = bubbleNum,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .offset(y = 14.w)
                        )
                    }
                }

                Text(
                    text = title,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 8.w),
                    maxLines = 1,
                    style = style
                )
                // Only the selected tab draws the short underline, at the bottom centre of its
                // box.
                if (i == index) {
                    Box(
                        modifier = Modifier
                            .width(16.w)
                            .height(2.w)
                            .background(primaryColor)
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 18.w)
                    )
                }
            }
        }
    }

}
