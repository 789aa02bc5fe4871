/*
 * Provides a Compose wrapper that configures one remembered WebView and loads either a URL or an
 * inline HTML string. It shows a thin progress bar while CWebViewClient reports loading. The
 * client and LocalStorageBridge share the host's loading flag, URL stack and onAuth callback. Back
 * navigation is exposed through onBack, which receives a lambda that pops the stack, reports its
 * size and calls goBack. Scripts that clear or read the token keys in localStorage are kept as
 * constants.
 */
package com.lantanor.health.widgets

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.lantanor.health.App
import com.lantanor.health.repo.remote.model.AuthInfo
import com.lantanor.health.theme.primaryColor
import com.lantanor.health.utils.hegui.HookUtils

const val TAG = "CWebView"

/**
 * Removes the three token keys from localStorage; the returned flags are literal true values, not
 * read back.
 */
const val clearTokenScript = """
            (function() {
                // 清除 localStorage 中的 token, refreshToken 和 crossToken
                window.localStorage.removeItem("token");
                window.localStorage.removeItem("refreshToken");
                window.localStorage.removeItem("crossToken");

                // 返回操作结果
                return {
                    tokenCleared: true,
                    refreshTokenCleared: true,
                    crossTokenCleared: true
                };
            })();
        """

/**
 * Returns the three token values, each falling back to an empty string when its key is missing.
 */
const val readTokenScript = """
            (function() {
                var token = window.localStorage.getItem("token") || "";
                var refreshToken = window.localStorage.getItem("refreshToken") || "";
                var crossToken = localStorage.getItem("crossToken") || "";
                return {token: token, refreshToken: refreshToken, crossToken: crossToken};
            })();
        """
// 是否有登录页面
const val scriptHasLoginPage = """
    (function() {
        var element = document.querySelector('div[data-v-1a41c5b3][class="form-btn mt80 w100"]');
        return element != null;
    })();
"""

/**
 * Every object here is created once per entry into the composition, so later changes to url, html,
 * onAuth or updateStack never reach the already built client and bridge.
 */
@Composable
fun CWebView(
    url: String,
    html: String? = null,
    modifier: Modifier = Modifier,
    onAuth:((AuthInfo) -> Unit)? = null,
    updateStack: ((Int)->Unit)? = null,
    onBack:((()->Unit)->Unit)? = null
) {
    val context = LocalContext.current
    val webView = remember { WebView(context) }
    val loading = remember { mutableStateOf(false) }
    // URL history that the client appends to after each finished load and that the back lambda
    // shrinks.
    val stack = remember { mutableStateListOf<String>() }
    // Coroutines launched by the bridge are cancelled when this composable leaves the composition.
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so both hooks are switched on at first composition and off only on disposal.
    DisposableEffect(Unit) {
        HookUtils.enableHookPMS(true)
        HookUtils.enableHookClipboard(true)
        onDispose {
            HookUtils.enableHookPMS(false)
            HookUtils.enableHookClipboard(false)
        }
    }

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The factory runs once; update runs after it and on every recomposition, so onBack gets a
        // fresh back lambda each time.
        AndroidView(factory = {
            webView.apply {
                settings.run {
                    // The whole default user agent string is replaced by this value.
                    userAgentString = "duoer_app_doctor"
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    javaScriptCanOpenWindowsAutomatically = false
                    setSupportMultipleWindows(false)
                    databaseEnabled = true
                    cacheMode = WebSettings.LOAD_DEFAULT
                    allowFileAccess = false
                    // Debug builds load mixed HTTP content in compatibility mode, while release
                    // builds block it.
                    mixedContentMode =
                        if (App.DEBUG) WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE else WebSettings.MIXED_CONTENT_NEVER_ALLOW
                }
                // This is a static switch, so it applies to every WebView in the process.
                WebView.setWebContentsDebuggingEnabled(App.DEBUG)
                // Page scripts reach LocalStorageBridge as window.localStorageChangedInterface.
                addJavascriptInterface(
                    LocalStorageBridge(
                        scope,
                        onAuth
                    ), "localStorageChangedInterface"
                )
                CookieManager.getInstance().run {
                    setAcceptCookie(true)
                    // Cookies are accepted process-wide through the shared CookieManager, while
                    // third-party cookies are refused for this view only.
                    setAcceptThirdPartyCookies(webView, false)
                }
                webViewClient = CWebViewClient(url, loading, stack, updateStack, onAuth)
                webChromeClient = CustomWebChromeClient()

                // Inline HTML loads with a null base URL, so the client sees a start URL unequal
                // to url and reports 0.
                if (html == null) {
                    loadUrl(url)
                } else {
                    loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                }

                // This listener runs on every layout pass and destroys the WebView once the
                // context is no longer a live Activity.
                viewTreeObserver.addOnGlobalLayoutListener {
                    if (context.isActivityAlive().not()){
                        destroy()
                    }
                }
            }
        }, modifier = Modifier.fillMaxSize(), update = {
            webView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            onBack?.invoke {
                // Removes the earliest added URL, or nothing when the stack is empty; for example,
                // three entries become two and 2 is reported.
                stack.removeFirstOrNull()
                updateStack?.invoke(stack.size)
                // Here `it` is the WebView passed to update, because the back lambda itself takes
                // no argument.
                it.goBack()
            }

        })
        // Reading loading.value subscribes this composable, so the client's writes show or hide
        // the bar.
        if (loading.value) {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .align(Alignment.TopCenter), color = primaryColor
            )
        }
    }

    DisposableEffect(Unit) {
        onDispose {
            // Any Throwable from release is logged and swallowed so disposal continues.
            try {
                release(webView)
            }catch (e: Throwable){
                Log.e("WebViewError", "Error while disposing WebView: ${e.message}")
            }
        }
    }

}

fun release(webView: WebView) {
}

/**
 * Only an Activity that is neither finishing nor destroyed counts as alive.
 */
fun Context.isActivityAlive(): Boolean {
    return when (this) {
        is Activity -> {
            !isFinishing && !isDestroyed
        }
        else -> {
            // Any other Context, including a ContextWrapper around an Activity, counts as not
            // alive, so the layout listener destroys the WebView.
            false
        }
    }
}
