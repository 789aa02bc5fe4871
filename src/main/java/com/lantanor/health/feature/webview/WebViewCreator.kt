/*
 * Builds and configures the WebView for a web page screen and returns it to whoever calls the
 * creator with a Context. The view from vm.webView is reused when there is one; otherwise a new
 * one is made. It is detached from any old parent and given the settings, a user-agent marker, a
 * download listener and a JavaScript bridge. A WebViewClient and a WebChromeClient are attached:
 * the chrome client filters page titles, turns web camera and location requests into Android
 * permission requests, and turns file inputs into a camera-or-file chooser. Results that arrive
 * later are parked in the caller's MutableState holders: the pending web permission request, the
 * file chooser callback and the photo Uri.
 */
package com.lantanor.health.feature.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lantanor.health.App
import com.lantanor.health.R
import com.lantanor.health.utils.DownloadManagerUtils
import com.lantanor.health.utils.LOG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * Implements the function type (Context) -> WebView, so an instance can be passed wherever such a
 * factory is expected; it holds no state of its own beyond the constructor values, and each
 * MutableState it gets is shared with the caller.
 */
@OptIn(ExperimentalPermissionsApi::class)
class WebViewCreator(

    private val vm: WebViewVm,

    private val context: Context,

    private val activity: Activity,

    private val url: String,

    private val showTop: Boolean,

    private val loading: MutableState<Boolean>,

    private val titleState: MutableState<String>,

    private val backEnabled: MutableState<Boolean>,

    private val webViewState: MutableState<WebView?>,

    private val pendingWebPermissionRequestState: MutableState<PermissionRequest?>,

    private val fileChooserCallbackState: MutableState<ValueCallback<Array<Uri>>?>,

    private val capturedImageUriState: MutableState<Uri?>,

    private val fileChooserLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,

    private val cameraPermissionState: MultiplePermissionsState,

    private val cameraPermissionStateOnly: PermissionState,

    private val scope: CoroutineScope
) : (Context) -> WebView {

    /**
     * Called once per creation: reuses or makes the view, applies every setting and client,
     * records the view in webViewState and returns it; ctx is used only for the debuggable check,
     * while views and intents use activity and context.
     */
    override fun invoke(ctx: Context): WebView {

        // One helper per invoke, built on App.context rather than ctx; every download started from
        // this view shares it.
        val downloadManagerUtils = DownloadManagerUtils(App.context)

        // 复用已有的WebView，没有时新建
        val webView = vm.webView ?: WebView(activity)
        // Back on this page (e.g. after the login a page asked for) the reused WebView still sits in the
        // AndroidView of the page's earlier composition; a view has one parent.
        (webView.parent as? ViewGroup)?.removeView(webView)

        webView.settings.javaScriptEnabled = true

        webView.settings.domStorageEnabled = true

        webView.settings.databaseEnabled = true

        // A reused WebView has the app marker already.
        if (!webView.settings.userAgentString.endsWith(" qs_health_app_android"))
            // The suffix is how pages can tell they run inside the app; without the endsWith check
            // a second invoke on the reused view would yield "<ua> qs_health_app_android
            // qs_health_app_android".
            webView.settings.userAgentString = "${webView.settings.userAgentString} qs_health_app_android"

        LOG.d(
            "WebViewComposeStd",
            "WebView created ${webView.settings.userAgentString}"
        )

        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT // Try default loading with cache

        // Compatibility mode lets an https page load some http subresources instead of blocking
        // all of them.
        webView.settings.mixedContentMode =
            WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Location prompts from pages arrive at onGeolocationPermissionsShowPrompt below, which
        // decides the answer.
        webView.settings.setGeolocationEnabled(true) // Enable geolocation

        webView.settings.setJavaScriptCanOpenWindowsAutomatically(true) // Allow JS to open new windows

        webView.settings.setAllowFileAccess(true) // Allow file access for uploads

        // Enable debugging for debuggable builds

        if ((ctx.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {

            // This switch is static and process-wide, so it affects every WebView in the app;
            // nothing here turns it back off.
            WebView.setWebContentsDebuggingEnabled(true)

        }

        // The content length argument is ignored; each download runs in its own coroutine on
        // Dispatchers.IO inside scope, so cancelling scope cancels unfinished tasks.
        webView.setDownloadListener { downloadUrl, userAgent, contentDisposition, mimeType, _ ->

            scope.launch(Dispatchers.IO) {

                DownloadFileTask(
                    downloadManagerUtils,

                    downloadUrl,

                    contentDisposition,

                    mimeType
                ).run()

            }

        }

        // Pages reach this object as window.AndroidAPI; the first lambda lets a page set
        // backEnabled, and the trailing two-argument lambda does nothing.
        webView.addJavascriptInterface(WebAppInterface(

            activity, webView, vm, { enabled ->

                backEnabled.value = enabled

            }
        ) { _, _ -> }, "AndroidAPI")

        // The client shares the loading state with the composable and gets the showTop flag.
        webView.webViewClient = WebV2WebViewClient(loading, context, showTop)

        webView.webChromeClient = object : WebChromeClient() {

            // super is passed the title already shown, not the new one. A new title is rejected if
            // empty, if it starts with "http" in any case, or if it contains ".com", "undefined",
            // "null", "about:blank" or "data:text/html", all matched case-sensitively. For
            // example, "shop.com/cart" is rejected, while "Daily Steps" becomes the title.
            override fun onReceivedTitle(view: WebView?, title: String?) {

                // Call super to ensure default behavior is maintained if needed

                super.onReceivedTitle(view, titleState.value)

                // 过滤无效的标题，特别是data URL或URL路径

                if (title.isNullOrEmpty() ||

                    title.startsWith("http", ignoreCase = true) ||

                    title.contains(".com") ||

                    title.contains("undefined") ||

                    title.contains("null") ||

                    title.contains("about:blank") ||

                    title.contains("data:text/html")

                ) {

                    // On a rejected title, a title shown earlier is kept; the app name is used
                    // only when nothing has been shown yet.
                    if (titleState.value.isEmpty()) {

                        // 当标题为空或无效时，使用应用名称作为默认标题

                        titleState.value = App.context.getString(R.string.app_name)

                    }

                } else {

                    // 只有在有效的标题上才更新状态

                    titleState.value = title

                }

                // url is the constructor value, so this logs the starting address, not the page
                // that sent the title.
                Log.d("WebViewComposeStd", "onReceivedTitle: ${url} || title = $title")

            }

            // Only camera (VIDEO_CAPTURE) requests can be granted, and only that resource is
            // granted, even if the page also asked for audio. Any request without the camera is
            // denied.
            override fun onPermissionRequest(request: PermissionRequest?) {

                request ?: return // Safety check

                // With null resources the request is neither granted nor denied.
                val requestedResources = request.resources ?: return

                Log.d(
                    "WebViewComposeStd",

                    "onPermissionRequest: ${requestedResources.joinToString()}"
                )

                // Check if the requested permission is VIDEO_CAPTURE (Camera)

                if (requestedResources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {

                    // Uses the Accompanist multiple-permission state, not the single camera state
                    // that the file chooser checks.
                    if (cameraPermissionState.allPermissionsGranted) {

                        // Android permission already granted, grant to WebView

                        Log.d(
                            "WebViewComposeStd",

                            "Camera permission already granted. Granting web permission."
                        )

                        request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))

                    } else {

                        // Android permission not granted, request it.
                        // Store the current request to process after Android permission is granted.

                        Log.d(

                            "WebViewComposeStd", "Camera permission not granted. Requesting Android permission."
                        )

                        // Only one request is parked; a second camera request before the Android
                        // answer replaces the first, which is then never answered here.
                        pendingWebPermissionRequestState.value = request

                        cameraPermissionState.launchMultiplePermissionRequest()

                    }

                } else {

                    // Deny all other web permission requests.

                    Log.w(
                        "WebViewComposeStd",
                        "Denying unknown web permission request for: ${requestedResources.joinToString()}"
                    )

                    // Exceptions from deny are logged and swallowed, so the chrome client callback
                    // does not throw.
                    try {

                        request.deny()

                    } catch (e: Exception) {

                        Log.e("WebViewComposeStd", "Error denying permission request", e)

                    }

                }

            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {

                Log.d(
                    "WebViewComposeStd", "onGeolocationPermissionsShowPrompt for origin: $origin"
                )

                // With a null origin or callback the method returns without answering the prompt.
                if (callback == null || origin == null) return

                if (XXPermissions.isGranted(activity, Permission.ACCESS_FINE_LOCATION)) {

                    // Permission already granted, allow and don't retain for future requests.

                    Log.d(
                        "WebViewComposeStd", "Location permission already granted. Invoking callback."
                    )

                    // The last argument, retain = false, means WebView will ask again on the next
                    // request from the same origin.
                    callback.invoke(origin, true, false)

                } else {

                    // Request Android permission

                    Log.d(
                        "WebViewComposeStd",

                        "Location permission not granted. Requesting Android permission."
                    )

                    // XXPermissions shows the system dialog; both branches answer the captured
                    // callback exactly once, with retain false.
                    XXPermissions.with(activity).permission(Permission.ACCESS_FINE_LOCATION)

                        .request(object : OnPermissionCallback {

                            override fun onGranted(
                                permissions: List<String>, allGranted: Boolean
                            ) {

                                // Permission granted, allow and don't retain. WebView can re-request if needed.

                                callback.invoke(origin, true, false)

                            }

                            override fun onDenied(
                                permissions: List<String>, doNotAskAgain: Boolean
                            ) {

                                // Permission denied. Do not allow, and do not retain.

                                callback.invoke(
                                    origin, false, false
                                )
                            }

                        })

                }

            }

            // Returns true only after the chooser has been launched. The callback is stored first
            // so that the result path can answer it; on every false return the stored value is
            // cleared again.
            override fun onShowFileChooser(
                webView: WebView?,

                filePathCallback: ValueCallback<Array<Uri>>?,

                fileChooserParams: FileChooserParams?
            ): Boolean {

                fileChooserCallbackState.value = filePathCallback

                val acceptTypes = fileChooserParams?.acceptTypes?.firstOrNull { it.isNotEmpty() } ?: "*/*"

                LOG.d(

                    "WebViewComposeStd", "onShowFileChooser: acceptTypes = $acceptTypes"
                )

                val captureEnabled = fileChooserParams?.isCaptureEnabled ?: false

                val extraIntentList = mutableListOf<Intent>()

                // --- Add Camera Intent (If Applicable) ---

                if (acceptTypes.contains("image") || acceptTypes.contains(".mp4") || acceptTypes.contains(
                        "*/*"
                    )
                ) {

                    if (!cameraPermissionStateOnly.status.isGranted) {

                        vm.showPermissionTopDialog.value = true

                        cameraPermissionStateOnly.launchPermissionRequest()

                        fileChooserCallbackState.value = null

                        return false

                    } else {

                        val takePictureIntent =
                            Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                        // resolveActivity is null when no activity on the device handles image
                        // capture; then only the file picker is offered.
                        if (takePictureIntent.resolveActivity(context.packageManager) != null) {

                            try {

                                // The authority packageName + ".fileprovider" must match a
                                // FileProvider declared for this package, and the file's folder
                                // must be among its paths.
                                val photoFile =
                                    createImageFile(context) // Ensure path is in your FileProvider paths.xml

                                // 存储 Uri 以便在 onActivityResult 或后续步骤中使用

                                capturedImageUriState.value = FileProvider.getUriForFile(

                                    context, context.packageName + ".fileprovider", photoFile
                                )

                                takePictureIntent.putExtra(
                                    MediaStore.EXTRA_OUTPUT, capturedImageUriState.value
                                )

                            } catch (ex: IOException) {

                                // Clearing the Uri keeps a failed file from being handed to the
                                // camera; the check below then leaves the camera intent out.
                                capturedImageUriState.value = null

                            }

                            if (capturedImageUriState.value != null) { // 确保文件创建成功并且Uri有效

                                extraIntentList.add(takePictureIntent)

                            }

                        }

                    }

                }

                // --- Add File Chooser Intent(s) ---

                val fileIntent = Intent(Intent.ACTION_GET_CONTENT).apply {

                    // CATEGORY_OPENABLE limits results to content that can be opened as a stream.
                    addCategory(Intent.CATEGORY_OPENABLE) // Only show openable files

                    type = when {

                        acceptTypes.contains(".mp4") -> "video/*"

                        acceptTypes.startsWith(".") -> "*/*"

                        else -> acceptTypes

                    }

                    // Multiple selection is requested only when the page's input asks for
                    // MODE_OPEN_MULTIPLE.
                    putExtra(
                        Intent.EXTRA_ALLOW_MULTIPLE,
                        fileChooserParams != null && fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE
                    )

                }

                val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {

                    // The file picker is the chooser's main intent unless the capture branch below
                    // overwrites this same extra.
                    putExtra(Intent.EXTRA_INTENT, fileIntent) // File chooser intent

                    putExtra(Intent.EXTRA_TITLE, "选择文件或拍照") // Chooser dialog title

                    if (extraIntentList.isNotEmpty(

                        )) {

                        // For an image input with capture set, EXTRA_INTENT is overwritten with
                        // the camera intent and the file picker moves into the initial intents.
                        // Otherwise the camera stays an extra option beside the picker.
                        if (captureEnabled && acceptTypes.contains("image")) { // 仅当相机模式和可接受图片时，才将相机意图设为主意图

                            putExtra(
                                Intent.EXTRA_INTENT, extraIntentList[0]

                            ) // 使用第一个 (即相机) Intent 作为主意图

                            // 将文件选择器和其他（如果有）相机意图作为初始意图

                            val initialIntents = mutableListOf<Intent>().apply {

                                // The file intent goes first in the list, so it is still offered
                                // after it stops being the main intent.
                                add(fileIntent)

                                if (extraIntentList.size > 1) {

                                    addAll(extraIntentList.subList(1, extraIntentList.size))

                                }

                            }

                            putExtra(
                                Intent.EXTRA_INITIAL_INTENTS, initialIntents.toTypedArray()
                            )

                        } else {

                            // 其他情况下，将所有拍照意图作为初始意图

                            putExtra(
                                Intent.EXTRA_INITIAL_INTENTS, extraIntentList.toTypedArray()
                            )

                        }

                    }

                }

                // The chooser result comes back through the launcher that the caller registered,
                // and that path answers the stored callback and reads capturedImageUriState.
                return try {

                    fileChooserLauncher.launch(chooserIntent)

                    true

                } catch (e: Exception) {

                    // On exception, invoke callback with null to indicate cancellation

                    fileChooserCallbackState.value?.onReceiveValue(null)

                    // Cleared after the null answer, so a later result path cannot answer the same
                    // callback twice.
                    fileChooserCallbackState.value = null

                    false

                }

            }



            // JavaScript console message handling for debugging

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {

                // The message text, source and line are combined and logged under one tag, at the
                // level that matches the console level.
                consoleMessage?.let { message ->

                    val logTag = "WebViewConsole" // Custom tag for WebView logs

                    val msg =
                        "${message.message()} -- From line ${message.lineNumber()} of ${message.sourceId()}"

                    when (message.messageLevel()) {

                        ConsoleMessage.MessageLevel.ERROR -> Log.e(logTag, msg)

                        ConsoleMessage.MessageLevel.WARNING -> Log.w(logTag, msg)

                        ConsoleMessage.MessageLevel.LOG -> Log.i(logTag, msg)

                        ConsoleMessage.MessageLevel.TIP -> Log.d(logTag, msg) // Use debug for tips

                        ConsoleMessage.MessageLevel.DEBUG -> Log.d(logTag, msg)

                        else -> Log.v(logTag, msg) // Verbose for any other levels

                    }

                }

                // Returns true even when consoleMessage is null, so WebView never logs these
                // messages itself.
                return true // Default behavior is false, returning true indicates we've handled it.

            }

        }

        // Only webViewState is set here; vm.webView is read by this method but not assigned.
        webViewState.value = webView  // 保存WebView引用

        // No URL is loaded in this method; url appears only in logs.
        LOG.d("WebViewComposeStd", "WebView created with URL: $url")

        return webView

    }

}
