package com.lantanor.health.feature.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.lantanor.health.App
import com.lantanor.health.base.isOk
import com.lantanor.health.theme.primaryColor
import com.lantanor.health.utils.w
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * All state objects come from the caller and stay shared with it. This class only reads loading
 * and writes titleState, htmlState and vm.url; the other states are passed through to
 * WebViewCreator unchanged.
 */
@OptIn(ExperimentalPermissionsApi::class)
class WebV2Page3Content(
    private val loading: MutableState<Boolean>,
    private val vm: WebViewVm,
    private val activity: Activity,
    private val scope: CoroutineScope,
    private val backEnabled: MutableState<Boolean>,
    private val context: Context,
    private val showTop: Boolean,
    private val url: String,
    private val titleState: MutableState<String>,
    private val cameraPermissionState: MultiplePermissionsState,
    private val pendingWebPermissionRequestState: MutableState<PermissionRequest?>,
    private val cameraPermissionStateOnly: PermissionState,
    private val fileChooserLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val fileChooserCallbackState: MutableState<ValueCallback<Array<Uri>>?>,
    private val capturedImageUriState: MutableState<Uri?>,
    private val webViewState: MutableState<WebView?>,
    private val htmlState: MutableState<String>
) {

    /**
     * The caller's content padding goes on the Box, so the WebView and the progress bar both sit
     * inside the same padded area.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(
            modifier = Modifier.padding(padding),
            contentAlignment = Alignment.TopStart,
        ) {
            // The factory runs only when the view is first created. It receives the ctx supplied
            // by AndroidView, while the constructor's context is passed separately to
            // WebViewCreator.
            AndroidView(
                factory = { ctx ->
                    WebViewCreator(
                        vm = vm,
                        activity = activity,
                        scope = scope,
                        backEnabled = backEnabled,
                        loading = loading,
                        context = context,
                        showTop = showTop,
                        url = url,
                        titleState = titleState,
                        cameraPermissionState = cameraPermissionState,
                        pendingWebPermissionRequestState = pendingWebPermissionRequestState,
                        cameraPermissionStateOnly = cameraPermissionStateOnly,
                        fileChooserLauncher = fileChooserLauncher,
                        fileChooserCallbackState = fileChooserCallbackState,
                        capturedImageUriState = capturedImageUriState,
                        webViewState = webViewState,
                    ).invoke(ctx)
                },
                modifier = Modifier.fillMaxSize(),
                update = { webView ->
                    webView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                    if (url.startsWith("loadProtocol##")) {
                        // The code is the text after the first "##". For example,
                        // "loadProtocol##abc" splits into ["loadProtocol", "abc"] and gives "abc",
                        // and "loadProtocol##a##b" gives "a".
                        val code = url.split("##")[1]
                        // Nothing is loaded into the WebView in this branch; the code is left to
                        // the view model.
                        vm.loadProtocol(code)
                    } else if (url.endsWith(".png")) {
                        // The image is wrapped in a page whose viewport allows zoom from 0.5x to
                        // 3x and keeps it within the screen width.
                        // html加载
                        if (htmlState.value.isEmpty()) {
                            // Wrap the image in a zoomable page
                            htmlState.value =
                                "<html><head><title>${titleState.value}</title>" +
                                        "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=3.0, minimum-scale=0.5'>" +
                                        "<style>img{max-width:100%;height:auto;}</style></head>" +
                                        "<body><img src='$url'></body></html>"
                            // Storing the generated page makes htmlState non-empty, so later
                            // updates skip rebuilding and reloading the image page.
                            Log.d(
                                "WebViewComposeStd",
                                "Update block: Loading URL ${webView.url}"
                            )
                            // Logs the generated page so the wrapped image markup can be checked.
                            Log.d(
                                "WebViewComposeStd",
                                "Update block: Loading html ${htmlState.value}"
                            )
                            // Zoom support is switched on before the page loads, so pinch zoom can
                            // work within the 0.5x to 3x viewport limits.
                            webView.settings.setBuiltInZoomControls(true)
                            webView.settings.setSupportZoom(true)
                            // With a null base URL the generated page has no origin of its own, so
                            // the img src relies on url being a complete address.
                            webView.loadDataWithBaseURL(
                                null,
                                htmlState.value,
                                "text/html",
                                "UTF-8",
                                null
                            )
                        }
                    } else if (url.startsWith("protocolCode://")) {
                        // html加载
                        if (htmlState.value.isEmpty()) {
                            // The page is fetched asynchronously. htmlState is filled only when
                            // the response is ok and has data. On failure it stays empty, so a
                            // later update tries again.
                            scope.launch {
                                val code = url.replace("protocolCode://", "")
                                // This suspend call runs inside the coroutine, so the update block
                                // returns without waiting for the response.
                                val resp = App.gvm().userRepo().configClientProtocolGet(code)
                                if (resp.isOk() && resp.data != null) {
                                    // A non-empty htmlState is what stops later updates from
                                    // fetching and loading the protocol again.
                                    htmlState.value = resp.data!!.content
                                    // The page title switches to the protocol's short name from
                                    // the same response.
                                    titleState.value = resp.data!!.shortName
                                    // The response content is loaded directly, not read back from
                                    // htmlState.
                                    webView.loadDataWithBaseURL(
                                        null,
                                        resp.data!!.content,
                                        "text/html",
                                        "UTF-8",
                                        null
                                    )
                                }
                            }
                        }
                    } else { // URL普通加载
                        if (webView.url != url && Uri.decode(webView.url) != url) {
                            // Logs the requested url next to the decoded current one, which shows
                            // why the comparison above did not match.
                            Log.d(
                                "WebViewComposeStd",
                                "Update block: Loading URL ${url} // ${Uri.decode(webView.url)}"
                            )
                            // 直连的话每次状态更新都会被触发加载
                            if (vm.url.value != url) {
                                // vm.url is a second guard. If the page redirects, webView.url no
                                // longer matches url, but vm.url still does, so later updates do
                                // not load the same url again.
                                vm.url.value = url
                                webView.loadUrl(url)
                            }
                        }
                    }
                },
            )
            // The bar is placed after the AndroidView in the Box, so it is drawn over the top edge
            // of the page. It is shown only while loading is true.
            if (loading.value) {
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(5.w)
                        .align(Alignment.TopCenter),
                    color = primaryColor
                )
            }
        }
    }
}
