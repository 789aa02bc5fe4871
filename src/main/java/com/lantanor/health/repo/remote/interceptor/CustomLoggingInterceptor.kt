package com.lantanor.health.repo.remote.interceptor

import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor

class CustomLoggingInterceptor : HttpLoggingInterceptor.Logger {
	override fun log(message: String) {
		// 对于大文件上传，避免记录整个请求体
		if (message.contains("Content-Disposition")) {
			// 只提取文件名，不打印整个body
			if (message.contains("filename=")) {
				// These lines are never buffered. The name is the text after filename= (and its opening
				// quote) up to the next quote.
				val fileName = message.substringAfter("filename=").removePrefix("\"").substringBefore("\"")
				Platform.get().log("Uploading file: $fileName")
			}
		} else {
			// 其他日志可以正常记录
			bufferedLog.append(message)
			// Messages are appended without separators and printed only when a line starting with
			// "<-- END HTTP", or "<-- HTTP FAILED" for a request that got no response, arrives.
			if (message.startsWith("<-- END HTTP") || message.startsWith("<-- HTTP FAILED")) {
				// 在请求完成时处理缓存的日志
				processBufferedLog()
				bufferedLog.setLength(0) // 清空缓存
			}
		}
	}

	private val bufferedLog = StringBuilder()

	private fun processBufferedLog() {
		val buffer = bufferedLog.toString()
		// 进行一些日志处理逻辑
		if (buffer.contains("Content-Disposition")) {
			// 针对文件上传进行特殊处理，例如只记录文件名
			if (buffer.contains("filename=")) {
				val fileName = buffer.substringAfter("filename=").removePrefix("\"").substringBefore("\"")
				Platform.get().log("Uploading file: $fileName")
			}
		} else {
			// 打印日志
			Platform.get().log(buffer)
		}
	}
}
