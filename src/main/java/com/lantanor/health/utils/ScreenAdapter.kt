/*
 * Scales sizes from a 750×1624 px design to the current window. ProvideWindowMetrics measures the
 * window and publishes the result through LocalWindowMetrics. The w, h and spa extensions read
 * that local, scale a design pixel value by the window bounds, and convert it to dp or sp through
 * LocalDensity. They throw unless they are read inside ProvideWindowMetrics content.
 */
package com.lantanor.health.utils

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator
import kotlin.math.min

import com.lantanor.health.App

const val SCREEN_DESIGN_WIDTH  = 750  //设计图的宽度

const val SCREEN_DESIGN_HEIGHT = 1624   //设计图的高度


/**
 * Reading this with no provider above it throws at once.
 */
val LocalWindowMetrics = staticCompositionLocalOf<WindowMetrics> {
    error("No WindowMetrics provided")
}
/**
 * desc:自动获取当前的窗口状态
 */
@Composable
fun rememberWindowMetrics(): WindowMetrics {
    val context = LocalContext.current
    // The metrics are computed right away so that the first composition already has bounds to
    // scale against.
    val windowMetricsState = remember {
        mutableStateOf(
            WindowMetricsCalculator.getOrCreate()
                .computeCurrentWindowMetrics(context)
        )
    }
    val currentValue = rememberUpdatedState(windowMetricsState.value)
    // This runs again when the context changes. It recomputes the metrics and also copies them
    // into the app-wide metricsState.
    LaunchedEffect(context) {
        windowMetricsState.value =
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)
        LOG.d("ScreenAdapter","WindowMetrics = ${windowMetricsState.value}")
        App.gvm().metricsState.value = windowMetricsState.value

    }
    // The state value is read here, so callers recompose when the effect replaces the metrics.
    return currentValue.value
}

@Composable
fun ProvideWindowMetrics(content: @Composable () -> Unit) {
    val windowMetrics = rememberWindowMetrics()
    CompositionLocalProvider(LocalWindowMetrics provides windowMetrics) {
        content()
    }
}
/**
 * desc:按照比例设置View的宽度
 */
val Float.w: Dp
    /**
     * These getters must be composable because they read composition locals.
     */
    @Composable get() = this.widthAdapterPx2Dp().dp
val Float.h: Dp
    @Composable get() = this.heightAdapterPx2Dp().dp
val Float.spa: TextUnit
    @Composable get() = this.fontAdapter()

val Int.w: Dp
    @Composable get() = this.toFloat().widthAdapterPx2Dp().dp
val Int.h: Dp
    @Composable get() = this.toFloat().heightAdapterPx2Dp().dp
val Int.spa: TextUnit
    @Composable get() = this.toFloat().fontAdapter()

/**
 * desc:根据当前状态转换每个View的宽度
 */
@Composable
fun Float.widthAdapterPx2Dp(): Float {
    val windowMetrics: WindowMetrics = LocalWindowMetrics.current
    // In landscape (width > height), the design height is used as the reference width. Example:
    // portrait bounds 1080×2400 and 100f.w give 100/750×1080 = 144 px, which is 48 dp at density
    // 3.
    return with(windowMetrics.bounds){
        val ratio = this@widthAdapterPx2Dp * 1f /
                                    if(width()>height()) SCREEN_DESIGN_HEIGHT else SCREEN_DESIGN_WIDTH
        val widthRatio = ratio*(this.width())
        pxToDp(widthRatio)
    }
}

@Composable
fun Float.heightAdapterPx2Dp(): Float {
    val windowMetrics: WindowMetrics = LocalWindowMetrics.current
    return with(windowMetrics.bounds){
        // In portrait, 100f.h on 2400 px gives 100/1624×2400 ≈ 147.8 px before the dp conversion.
        val ratio = this@heightAdapterPx2Dp * 1f /
                if(width()>height()) SCREEN_DESIGN_WIDTH else SCREEN_DESIGN_HEIGHT
        val heightRatio = ratio*(this.height())
        pxToDp(heightRatio)
    }
}
/**
 * desc:获取statusBar的高度
 */
@get:Composable
val statusBarHeightPx:Int
    get(){
        return WindowInsets.statusBars.getTop(LocalDensity.current)
    }
/**
 * desc:获取底部安全区域的高度
 */
@get:Composable
val bottomBarHeightPx:Int
    get(){
        return WindowInsets.navigationBars.getBottom(LocalDensity.current)
    }
/**
 * desc:获取当前设备的比例 比如px设计图750的宽度
 */
@Composable
fun Float.fontAdapter() : TextUnit{
    val windowMetrics: WindowMetrics = LocalWindowMetrics.current
    return with(windowMetrics.bounds){
        // The shorter side is used, so text keeps the same size in both orientations. Example: 30f
        // on a 1080×2400 window gives 30/750×1080 = 43.2 px.
        val ratio = this@fontAdapter * 1f / SCREEN_DESIGN_WIDTH
        val fontRatio = ratio*(min(width(), height()))
        pxToSp(fontRatio)
    }
}

/**
 * desc:sp转px
 */
@Composable
fun spToPx(sp: TextUnit): Float {
    return with(LocalDensity.current) { sp.toPx() }
}
/**
 * desc:px转sp
 */
@Composable
fun pxToSp(px: Float): TextUnit {
    return with(LocalDensity.current) { px.toSp() }
}
/**
 * desc:dp转px
 */
@Composable
fun dpToPx(dp: Dp): Float {
    return with(LocalDensity.current) { dp.toPx() }
}
/**
 * desc:px转Dp
 */
@Composable
fun pxToDp(px: Float): Float {
    // This returns the bare dp number, which the w and h extensions wrap with .dp again.
    return with(LocalDensity.current) { px.toDp() }.value
}
