/*
 * Gives the current activity a status-bar icon tone and records that tone in the app-wide GlobalVm
 * while the lifecycle owner is started. The window is restyled whenever darkIcons changes. A
 * lifecycle observer pushes or replaces the GlobalVm entry on ON_START and pops it on ON_STOP.
 * With replace set, the value is swapped in and never popped.
 */
package com.lantanor.health.widgets

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lantanor.health.App
import com.lantanor.health.GlobalVm
import com.lantanor.health.utils.LOG

/**
 * 动态配置状态栏状态，退出界面复位
 * 注意：此功能影响GlobalVm状态，因此需要GlobalVm存在
 *
 * @param name 调用处名称信息
 * @param darkIcons 更新时配置的状态，为true状态栏图标会变成深色；为false状态栏图标会变成白色
 * @param replace 默认为false，离开界面复位；为true时直接替换，离开界面不复位
 * @param landscape 默认为null，不配置横屏检测；true时表示横向；false时表示竖向
 * */
@Composable
fun StatusBarAutoReset(name: String, darkIcons: Boolean = false, replace: Boolean = false, landscape: Boolean? = null) {
    // Scoped to the application, so all callers share one GlobalVm; the cast throws unless the
    // application is App.
    val gvm: GlobalVm = viewModel(viewModelStoreOwner = LocalContext.current.applicationContext as App)
    val owner = LocalLifecycleOwner.current
    // Null outside an activity context: the window is then untouched, but GlobalVm is still
    // updated.
    val activity = LocalContext.current as? Activity
    // A null landscape adds no orientation handling.
    landscape?.let { Orientation(landscape = it) }
    LaunchedEffect(key1 = darkIcons) {
        if (activity != null) {
            // Draws content behind the system bars; a light-bar appearance (darkIcons true) gives
            // dark icons.
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            WindowInsetsControllerCompat(activity.window, activity.window.decorView).apply {
                isAppearanceLightStatusBars = darkIcons
            }
            activity.window.statusBarColor = Color.Transparent.value.toInt()
        }
    }
    // Rerun for a new darkIcons too: the old entry is popped and the new value pushed.
    DisposableEffect(key1 = owner, key2 = darkIcons) {
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        // With replace false, each start pushes one entry and the matching stop
                        // pops it, keeping pushes and pops paired.
                        if (replace) gvm.changeStatusBarColor(darkIcons) else gvm.stackStatusBarColor(darkIcons)
                        LOG.d("StatusBarAutoReset", "[${name}][${event}]②>>>>>>>>>@@[${darkIcons}] ${gvm.darkIcons.toList()}")
                    }

                    Lifecycle.Event.ON_STOP -> {
                        // Replace mode never pops, so its value stays after the screen stops.
                        if (!replace) gvm.popStatusBarColor()
                        LOG.d("StatusBarAutoReset", "[${name}][${event}]②>>>>>>>>>@@[${darkIcons}] ${gvm.darkIcons.toList()}")
                    }

                    else -> {}
                }
            }
        }
        LOG.d("StatusBarAutoReset", "[${name}]③>>>>>>>>>[${darkIcons}] ${gvm.darkIcons.toList()}")
        // Adding the observer to an owner that is already started replays ON_START, so the entry
        // is pushed at once.
        owner.lifecycle.addObserver(observer)
        onDispose {
            LOG.d("StatusBarAutoReset", "[${name}][onDispose]④>>>>>>>>>[${darkIcons}] ${gvm.darkIcons.toList()}")
            // Removal dispatches no ON_STOP, so an owner still started pops its entry here.
            owner.lifecycle.removeObserver(observer)
            if (!replace && owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) gvm.popStatusBarColor()
        }
    }
}
