/*
 * Shows a full-screen splash image, hides the navigation bar while the splash is shown, and starts
 * the view model's automatic navigation once. SplashPage sets dark status bar icons, installs a
 * DisposableEffect that changes the window on entry and undoes it on disposal, and launches
 * autoNav in a LaunchedEffect before drawing SplashImage. CenterContent builds a separate layout:
 * a gradient background with a top-aligned column of images and a logo pushed toward the bottom.
 * PreviewSplashPage renders SplashPage inside the app theme.
 */
package com.lantanor.health.feature.splash

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.lantanor.health.R
import com.lantanor.health.theme.QsDoctorTheme
import com.lantanor.health.utils.LOG
import com.lantanor.health.utils.w
import com.lantanor.health.widgets.HSpace
import com.lantanor.health.widgets.StatusBarAutoReset

@Composable
fun SplashPage(vm: SplashVm = hiltViewModel()) {

    StatusBarAutoReset(
        name = "SplashPage",
        darkIcons = true,
    )

    val context = LocalContext.current
    // A safe cast: if the context is not an Activity, act is null and both the setup and the
    // disposal steps are skipped.
    val act = context as? Activity
    // Keyed on Unit, so the window is changed once when the page enters composition and restored
    // only when it leaves.
    DisposableEffect(key1 = Unit,) {
        act?.window?.let { window ->
            // ✅ 隐藏底部导航区（手势条 / 虚拟按键）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The controller is nullable; when it is null on API 30 and above, the navigation
                // bar stays visible.
                window.decorView.windowInsetsController?.let { controller ->
                    controller.hide(WindowInsets.Type.navigationBars())
                    // A swipe brings the bars back only for a moment, after which they hide again.
                    controller.systemBarsBehavior =
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                // Below API 30 the deprecated flags are OR-ed into the current value, so any flags
                // already set stay in place.
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            // Transparent, so the full-screen image shows through the navigation area.
            // ✅ 透明导航栏
            window.navigationBarColor = Color.Transparent.toArgb()

        }
        // The restore steps mirror the entry steps branch for branch, so leaving the splash brings
        // back the navigation bar.
        onDispose {
            act?.window?.let { window ->
                // 离开 Splash 恢复
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // On API 30 and above, only the navigation bars are shown again;
                    // systemBarsBehavior keeps the value set on entry.
                    window.decorView.windowInsetsController?.show(WindowInsets.Type.navigationBars())
                } else {
                    // The three flags set on entry are cleared.
                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY).inv()
                }
                // On leaving, the bar is set to opaque white rather than back to transparent.
                window.navigationBarColor = Color.White.toArgb()
            }
        }
    }

    // Keyed on Unit, so autoNav runs once each time the page enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // This log and the next one print timestamps on either side of the autoNav call.
        LOG.d("SplashPage", "jump 1 - > ${System.currentTimeMillis()}")
        vm.autoNav()
        LOG.d("SplashPage", "jump 2 - > ${System.currentTimeMillis()}")
    }


    // Drawn after the effects are registered; the image is the only visible content of SplashPage.
    SplashImage()
}

@Composable
fun CenterContent() {
    // A vertical gradient fades from the cyan shade at the top to transparent at endY, which is
    // derived from 3400.w.
    Box(
        modifier = Modifier
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(Color(0XFFB8FFFB), Color.Transparent),
                    endY = 3400.w.value
                )
            )
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ){
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Fixed gaps written as HSpace values set the vertical spacing between the stacked
            // images.
            HSpace(height = 340.w)
            // The drawable is loaded through Coil's async painter; FillWidth scales it to the
            // 642.w width inside the fixed 642.w by 591.w box.
            rememberAsyncImagePainter(R.mipmap.splash_index_icon).let { painter ->
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .width(642.w)
                        .height(591.w),
                    contentScale = ContentScale.FillWidth,
                )
            }

            HSpace(height = 50.w)
            rememberAsyncImagePainter(R.mipmap.splash_des_1).let { painter ->
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .width(237.w)
                        .height(67.w),
                    contentScale = ContentScale.FillWidth,
                )
            }
            HSpace(height = 20.w)

            rememberAsyncImagePainter(R.mipmap.splash_des_2).let { painter ->
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .width(320.w)
                        .height(45.w),
                    contentScale = ContentScale.FillWidth,
                )
            }
            // The weighted spacer takes the leftover height, pushing the logo toward the bottom
            // with 100.w below it.
            Spacer(modifier = Modifier.weight(1f))
            rememberAsyncImagePainter(R.mipmap.splash_logo).let { painter ->
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .width(240.w)
                        .height(72.w),
                    contentScale = ContentScale.FillWidth,
                )
            }
            // This gap keeps the logo 100.w above the bottom of the column.
            HSpace(height = 100.w)

        }
    }

}

@Composable
fun SplashImage() {
    // ContentScale.Crop scales the image until it covers the whole screen, cutting off whatever
    // overflows.
    val painter = rememberAsyncImagePainter(R.mipmap.splash_img)
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    )
}


@Preview(apiLevel = 35, showBackground = true)
@Composable
fun PreviewSplashPage() {
    QsDoctorTheme {
        // SplashPage is wrapped in QsDoctorTheme so the preview is drawn with the app's theme.
        SplashPage()
    }
}
