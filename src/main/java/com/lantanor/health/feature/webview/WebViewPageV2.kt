/*
 * Hosts a web page in a composable screen with a top bar and an optional side drawer, and answers
 * the page's requests for camera, location and file picking. The state holders created here (the
 * WebView, pending permission requests, the file chooser callback and the camera capture Uri) are
 * passed to WebV2Page3Content, and the launcher and effects below read them back to reply to the
 * WebView. Login results from the app-wide event flow are forwarded to the page while the screen
 * is shown. sendResponseToJs serializes a JSResponse into a call on the page's JSBridge, and
 * createImageFile makes the temporary JPEG file for camera capture.
 */
package com.lantanor.health.feature.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.lantanor.health.App
import com.lantanor.health.utils.LOG
import com.lantanor.health.widgets.DialogSimpleTop
import com.lantanor.health.widgets.DialogTitleContentSimple
import com.lantanor.health.widgets.SideDrawer
import com.squareup.moshi.Moshi
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Log tag for the permission effects and sendResponseToJs.
 */
private const val TAG = "WebViewComposeStd"

const val JS_INTERFACE_NAME = "JSBridgeAndroid"

const val DS_INTERFACE_NAME = "AndroidAPI"

@OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterial3Api::class)
@SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
@Composable
fun WebV2Page3(
    vm: WebViewVm = hiltViewModel(),
    url: String = "https://web.app.example/DSBridge/index.html",
    showTop: Boolean = true,
    enableImageBg: Boolean = false,
    onDrawer: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // The cast throws ClassCastException if the composable is hosted in a context that is not an
    // Activity.
    var activity = context as Activity
    LOG.d("WebV2Page", "##activity = ${activity.componentName}")

    val scope = rememberCoroutineScope()
    // Stays null until a WebView is stored here, so every reader goes through a null-safe call.
    val webViewState = remember { mutableStateOf<WebView?>(null) }
    var backEnabled = remember { mutableStateOf(true) }
    val loading = remember { mutableStateOf(false) }
    val titleState = remember { mutableStateOf("乐活宝") }
    val htmlState = remember { mutableStateOf("") }

    // ################ 权限管理 ################

    // --- Camera Permission ---
    val cameraPermissionState = rememberMultiplePermissionsState(
        permissions = listOf(
            Manifest.permission.CAMERA,
        )
    )

    // --- Location Permission ---
    var pendingGeolocationCallback by remember { mutableStateOf<GeolocationPermissions.Callback?>(null) }
    var pendingGeolocationOrigin by remember { mutableStateOf<String?>(null) }

    val locationPermissionState = rememberPermissionState(
        permission = Manifest.permission.ACCESS_FINE_LOCATION
    )

    // Its result callback only hides the camera explanation dialog shown further down, whatever
    // the user chose.
    val cameraPermissionStateOnly = rememberPermissionState(
        android.Manifest.permission.CAMERA
    ) { isGranted ->
        vm.showPermissionTopDialog.value = false
    }

    // PermissionRequest callback for camera access from WebView
    val pendingWebPermissionRequestState = remember { mutableStateOf<PermissionRequest?>(null) }
    // The delegated var lets the camera effect use the request as a key, while the State object
    // itself goes to the content so it can be set there.
    var pendingWebPermissionRequest by pendingWebPermissionRequestState

    LaunchedEffect(Unit, webViewState.value) {

    }

    // fileChooser回传的代码
    val fileChooserCallbackState = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }
    var fileChooserCallback by fileChooserCallbackState
    val capturedImageUriState = remember { mutableStateOf<Uri?>(null) } // For camera capture
    var capturedImageUri by capturedImageUriState

    // Drawer
    val drawerState = rememberDrawerState(DrawerValue.Closed)

    // Moshi 初始化
    val moshi = remember { Moshi.Builder().build() }

    // ActivityResultLauncher for File Chooser
    val fileChooserLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        var results: Array<Uri>? = null
        // When the result is not OK, results stays null and is still sent, so the WebView's
        // pending file input is closed instead of left waiting.
        if (result.resultCode == Activity.RESULT_OK) {
            // 从 data 中获取 Uri
            val data = result.data
            // A non-null dataString means one picked Uri, and this branch is checked before
            // clipData.
            if (data?.dataString != null) { // 单个文件选择
                results = arrayOf(data.data!!)
            } else if (data?.clipData != null) { // 多个文件选择
                // Multiple selection gives one Uri per clip item, in clip order.
                results = Array(data.clipData!!.itemCount) {
                    data.clipData!!.getItemAt(it).uri
                }
            } else if (capturedImageUri != null) { // 相机拍摄
                results = arrayOf(capturedImageUri!!)
            }
        }
        fileChooserCallback?.onReceiveValue(results) // 将结果或 null 传递给 WebView
        // Clearing both after every result keeps a later chooser from receiving a stale callback
        // or photo Uri.
        fileChooserCallback = null // 清理回调
        capturedImageUri = null // 清理临时 Uri
    }

    // A login the page asked for (Passport.login) answers the page's callback with the token, or code 2 when
    // cancelled.
    LaunchedEffect(Unit) {
        // Keyed on Unit, the collection starts once and lasts as long as this composable stays
        // composed.
        App.gvm().loginCallbackEventFlow.collect(LoginCallbackCollector(activity, vm, webViewState))
    }
    // ################# 组装界面 #################

    DisposableEffect(key1 = Unit) {
        LOG.d("WebV2Page3","DisposableEffect-1")
        // Runs once on first composition, and disposal only logs.
        vm.initWebView(activity)
        onDispose { LOG.d("WebV2Page3", "DisposableEffect-dispose2") }
    }

    // Wrapped in a lambda so the same layout can be shown directly or inside SideDrawer.
    val body = @Composable {
        Scaffold(
            modifier = Modifier
                .imePadding(),
            topBar = {
                WebV2Page3TopBar(
                    showTop, url, enableImageBg, titleState, backEnabled, webViewState,
                    onDrawer, scope, drawerState
                )
            },
            content = { padding ->
                // WebV2Page3Content pads itself by the bars; padding here too would leave a blank band of their height.
                Box(Modifier.fillMaxWidth().background(Color.White)) {
                    WebV2Page3Content(
                        loading, vm, activity, scope, backEnabled,
                        context, showTop, url, titleState,
                        cameraPermissionState, pendingWebPermissionRequestState,
                        cameraPermissionStateOnly, fileChooserLauncher,
                        fileChooserCallbackState, capturedImageUriState, webViewState, htmlState
                    )(padding)
                }
            })
    }


    // When the caller supplies onDrawer the screen draws no drawer of its own; otherwise
    // SideDrawer wraps the body, using !showTop as its flag.
    if (onDrawer != null) {
        body()
    } else {
        SideDrawer(drawerState, !showTop, emptyMap(), body)
    }

    // The flag lives in the app-wide view model, so this dialog can be opened from outside this
    // screen.
    if (App.gvm().duoerZYDialog.value) {
        DialogTitleContentSimple(
            "即将前往\"星河诊所\"",
            "",
            "确定",
            "取消",
            OpenDiagnosticTool,
            DuoerDialogDismiss)
    }

    if (vm.showPermissionTopDialog.value) {
        DialogSimpleTop("相机拍摄权限使用说明", "乐活宝需要申请摄像头拍摄权限，以便于您能正常自主使用拍摄功能。用于在中医面诊，健康咨询，智能解读，健康管家等场景，拍摄您的相应照片或就医资料，以实现后续功能服务。")
    }

    // ###########################################
    // ############# 权限处理 #####################
    // ###########################################
    // --- Camera Permission ---
    val multiplePermissionsGranted = cameraPermissionState.allPermissionsGranted
    // The two keys make this run when the user grants camera access after a request arrives, and
    // also when a request arrives while access is already granted; only video capture is granted.
    LaunchedEffect(multiplePermissionsGranted, pendingWebPermissionRequest) {
        LOG.d(
            TAG,
            "###### camera permission granted. Invoking callback.${locationPermissionState.status.isGranted} | $pendingGeolocationOrigin"
        )
        if (cameraPermissionState.allPermissionsGranted) {
            pendingWebPermissionRequest?.grant(arrayOf(android.webkit.PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        }
    }
    // --- Location Permission ---
    LaunchedEffect(locationPermissionState.status, pendingGeolocationCallback) {
        LOG.d(
            TAG,
            "###### Location permission granted. Invoking callback.${locationPermissionState.status.isGranted} | $pendingGeolocationOrigin"
        )
        pendingGeolocationCallback?.invoke(
            pendingGeolocationOrigin,
            locationPermissionState.status.isGranted,
            false
        )
    }

}

// Serializes the response and hands it to the page's JSBridge, escaping it for a JS string literal

private fun sendResponseToJs(
    webView: WebView?,
    moshi: Moshi,
    response: JSResponse
) {
    // With no WebView the response is logged and dropped.
    if (webView == null) {
        Log.e(TAG, "Cannot send response to JS, WebView is null.")
        return
    }
    try {
        val adapter = moshi.adapter(JSResponse::class.java)

        val jsonString = adapter.toJson(response)
        // Backslashes are escaped first so the ones added for quotes and line breaks are not
        // doubled; for example a ' in the JSON becomes \' inside the single-quoted JS literal.
        val escapedJsonString = jsonString
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
        // The JSON is passed as a single-quoted string for JSBridge.receive to parse.
        val javascriptCode = "javascript:window.JSBridge.receive('$escapedJsonString');"


        Log.d(TAG, "Evaluating JS: $javascriptCode")

        // Posting to the view queues evaluation on the UI thread, whichever thread called this.
        webView.post {
            webView.evaluateJavascript(javascriptCode, null)
        }
    } catch (e: Exception) {
        // Serialization errors are logged and nothing is sent to the page.
        Log.e(TAG, "Failed to send JS response", e)
    }
}


@Throws(IOException::class)
fun createImageFile(context: Context): File {
    // Create an image file name
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val imageFileName = "JPEG_${timeStamp}_"
    val storageDir = File(context.cacheDir, "images") // Using cache dir for temporary files
    // Creates the images folder under the app cache on first use.
    if (!storageDir.exists()) {
        storageDir.mkdirs()
    }
    // createTempFile adds generated characters between prefix and suffix, so two calls in the same
    // second still give different files.
    return File.createTempFile(
        imageFileName,  /* prefix */
        ".jpg",         /* suffix */
        storageDir      /* directory */
    )
}
