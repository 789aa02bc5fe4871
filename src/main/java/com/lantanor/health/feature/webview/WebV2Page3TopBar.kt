/*
 * Chooses the top bar for a WebV2Page3 screen. When showTop is set, the screen gets a TopBar,
 * unless the URL is exactly the agent-session URL with an empty session_id. The TopBar's
 * background image depends on the URL prefix, and its back button steps through WebView history.
 * In all other cases a MenuTopBar is shown, and its button opens the drawer. It uses onDrawerMenu
 * when one is given, otherwise it opens drawerState in coroutineScope. Title and back state are
 * read from MutableState, so changing them recomposes the bar.
 */
package com.lantanor.health.feature.webview

import android.webkit.WebView
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.lantanor.health.App
import com.lantanor.health.R
import com.lantanor.health.widgets.MenuTopBar
import com.lantanor.health.widgets.TopBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun WebV2Page3TopBar(
    showTop: Boolean,
    url: String,
    enableImageBg: Boolean,
    title: MutableState<String>,
    backEnabled: MutableState<Boolean>,
    webViewState: MutableState<WebView?>,
    onDrawerMenu: (() -> Unit)?,
    coroutineScope: CoroutineScope,
    drawerState: DrawerState
) {
    // The test is an exact match, so an agent-session URL with a non-empty session_id still gets
    // the TopBar.
    if (showTop && url != "https://m.vendor.example/health-app/agent/agent-session?session_id=") {
        // This local copy shadows the parameter, so a prefix match can force the image background
        // without changing the caller's value.
        var enableImageBg = enableImageBg
        var iconBg = R.mipmap.icon_menu_title_bg

        // Order matters because "health-archive/index-detail?screenId=…" also starts with
        // "health-archive/index". Testing the index prefix first would give detail pages the jkda
        // icon instead of jkzs.
        if (url.startsWith("https://m.vendor.example/index?entrance=app")) {
            iconBg = R.mipmap.icon_web_top_jksc
            enableImageBg = true
        } else if (url.startsWith("https://m.vendor.example/health-app/health-archive/index-detail?screenId=")) {
            iconBg = R.mipmap.icon_web_top_jkzs
            enableImageBg = true
        } else if (url.startsWith("https://m.vendor.example/health-app/health-archive/index")) {
            iconBg = R.mipmap.icon_web_top_jkda
            enableImageBg = true
        }
        TopBar(
            title = title.value,
            enableImageBg = enableImageBg,
            topImgId = iconBg,
            onBack = {
                if (backEnabled.value) {
                    // Back steps through WebView history first and leaves via the router only with
                    // no WebView or no history; nothing happens while backEnabled is false.
                    if (webViewState.value == null || !webViewState.value!!.canGoBack()) {
                        App.gvm().router()?.up()
                    } else {
                        webViewState.value!!.goBack()
                    }
                }
            }
        )
    } else {
        MenuTopBar(
            title = title.value,
            onBack = {
                if (onDrawerMenu != null) {
                    onDrawerMenu()
                } else {
                    // drawerState.open() is a suspend function, so it has to be launched in the
                    // supplied scope.
                    coroutineScope.launch { drawerState.open() }
                }
            }
        )
    }
}
