/*
 * Adds the app's token and client headers to each request, then reads the response body to check
 * it for an auth failure. An HTTP 401, or a body whose code is 16, logs the user out and opens the
 * login page. Any other failure that isAuthFail reports triggers a token refresh and one retry
 * with the new token. Reading the body uses up its stream, so the response is rebuilt from the
 * saved text.
 */
package com.lantanor.health.repo.remote.interceptor

import android.util.Log
import com.lantanor.health.App.Companion.gvm
import com.lantanor.health.base.BaseResp
import com.lantanor.health.base.isAuthFail
import com.lantanor.health.base.isOk
import com.lantanor.health.feature.destinations.LoginPageDestination
import com.lantanor.health.repo.remote.model.AuthInfo
import com.lantanor.health.utils.LOG
import com.lantanor.health.utils.MainThreadUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class AuthInterceptor(private val moshi: Moshi) : Interceptor {

	override fun intercept(chain: Interceptor.Chain): Response {
		Log.d("AuthInterceptor", "proceed - [] ${Thread.currentThread()} - ${chain.request().url}")

		val requestBuilder = chain.request().newBuilder()
		// With no token, the header is still sent, with an empty value.
		requestBuilder.addHeader("Qsc-Token", gvm().token ?: "")
		requestBuilder.addHeader("Platform", "qsc_android/1.0.3")
		requestBuilder.addHeader("App-Channel", "qsc")
		requestBuilder.addHeader("App-Version", "1.0.3")

		Log.d("AuthInterceptor", "proceed - [] ${Thread.currentThread()}")
		return chain.proceed(requestBuilder.build()).let { origRes ->
			val body = origRes.body?.string()

			// A 401 takes precedence, and its body is never checked for an auth code.
			if (origRes.code == 401) {
				gvm().toast("401 授权失败")
				handleAuthFailure()
			} else when (authFailState(body)) {
				-2 -> return runBlocking { refreshTokenAndRetry(chain, requestBuilder) }
				-1 -> handleAuthFailure()
				else -> Unit
			}

			// string() has used up the body stream, so the saved text is wrapped again with the
			// original content type.
			origRes.newBuilder()
				.body(body?.toResponseBody(origRes.body?.contentType()))
				.build()
		}

	}

	/**
	 * 处理授权验证失败情况
	 * 0 验证通过, 不作处理
	 * -1 验证失败, 只需清理登录态
	 * -2 token 过期, 尝试用 refresh token 刷新
	 */
	private fun authFailState(bodyString: String?): Int {
		val respType = Types.newParameterizedType(BaseResp::class.java, Any::class.java)
		// A body that is no JSON object (an HTML error page, plain text, an array) is no auth failure.
		val res = bodyString?.let { runCatching { moshi.adapter<BaseResp<Any?>>(respType).fromJson(it) }.getOrNull() }
		val isAuthFail = res.isAuthFail()
		// Code 16 is checked first, so it gives -1 even when isAuthFail is also true.
		if (res?.code == 16) { // qsc auth failed
			return -1
		}

		return if (isAuthFail) {
			-2
		} else {
			0
		}
	}

	private fun handleAuthFailure() {
		MainThreadUtils.runOnUiThread {
			gvm().logout()
			gvm().router()?.nav(LoginPageDestination)
			LOG.d("AuthInterceptor", "handleAuthFailure")
		}
	}

	private suspend fun refreshTokenAndRetry(chain: Interceptor.Chain, requestBuilder: Request.Builder): Response {
		val userRepo = gvm().userRepo()
		// This suspend call runs inside runBlocking, so the request thread waits for the refresh.
		val res = userRepo.tokenPlus()
		val token = res.data?.tokenPlusData?.accessToken
		return if (res.isOk() && token?.isNotEmpty() == true) { // 验证成功, 更新 token 并重试请求
			// Only the access token changes, and the stored refresh token is kept.
			gvm().keepAuth(AuthInfo(token, gvm().authInfo?.refreshToken))

			// The request with the app headers added above, and the new token.
			val newRequest = requestBuilder
				.header("Qsc-Token", token)
				.build()
			// The retried response is returned without another auth check, so a refresh never
			// loops.
			chain.proceed(newRequest)

		} else { // 刷新授权也失败了, 直接退出登录
			handleAuthFailure()
			chain.proceed(chain.request())
		}
	}


}
