/*
 * Collects login result events and reports each one to the web page as a JavaScript callback. For
 * a non-null event it builds a WebAppInterface on the current WebView and wraps the token in a
 * BaseResponse. It then invokes the callback named by event.callbackId. The finally block reports
 * the event as consumed to the global view model, whether or not delivery succeeded. Null values
 * are skipped and mark nothing as consumed.
 */
package com.lantanor.health.feature.webview

import android.app.Activity
import android.util.Log
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.lantanor.health.App
import com.lantanor.health.LoginCallbackEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 登录回调事件收集器：收到登录结果后通过 WebAppInterface 回调给页面
 */
class LoginCallbackCollector(
    val activity: Activity,
    private val vm: WebViewVm,
    private val webViewState: MutableState<WebView?>
) : FlowCollector<LoginCallbackEvent?> {
    override suspend fun emit(value: LoginCallbackEvent?) {
        // A null emission does nothing, not even the consumed notification in the finally block.
        value?.let { event ->
            Log.d(
                "WebViewVm",
                "Received login success event for callbackId: ${event.callbackId}"
            )

            // 直接使用 WebAppInterface 进行通信
            try {
                // The !! throws if the WebView is gone; the catch only logs this.
                val bridge = WebAppInterface(
                    activity,
                    webViewState.value!!, vm,
                    {},
                    { _, _ -> } // 这里不需要 webCallback
                )

                // 构造 success=true 的响应，token 为空时 code 为 2，否则为 1
                val response = BaseResponse<JsDataResponse>(
                    data = JsDataResponse(
                        code = if (event.resultToken.isEmpty()) 2 else 1,
                        access_token = event.resultToken
                    ),
                    status = true,
                    msg = "成功"
                )

                // The serializer passed here must describe BaseResponse<JsDataResponse> so that it
                // matches the response built above.
                bridge.invokeCallback<JsDataResponse>(
                    event.callbackId,
                    BaseResponse.serializer(JsDataResponse.serializer()),
                    response
                )
            } catch (e: Exception) {
                Log.e("WebViewVm", "Failed to build response or invoke callback", e)
            } finally {
                // This runs after both a successful callback and a logged failure.
                App.gvm().onLoginEventConsumed()
            }
        }
    }
}
