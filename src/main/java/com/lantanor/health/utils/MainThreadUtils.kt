package com.lantanor.health.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs code on the main thread through one Handler bound to the main Looper; callers already on
 * the main thread run immediately, other callers post and the work runs later.
 */
object MainThreadUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    // 在主线程上运行代码
    fun runOnUiThread(action: () -> Unit) {
        if (isMainThread()) {
            action()
        } else {
            mainHandler.post { action() }
        }
    }

    // 在主线程上运行带延迟的代码
    fun runOnUiThreadDelayed(delayMillis: Long, action: () -> Unit) {
        // Always posts, even from the main thread, so the action waits for the delay.
        mainHandler.postDelayed({ action() }, delayMillis)
    }

    // 获取结果并在主线程上处理它们
    fun <T> runOnUiThreadWithResult(block: () -> T, callback: (T) -> Unit) {
        if (isMainThread()) {
            callback(block())
        } else {
            // block also runs on the main thread, not the caller's, so slow work here holds up the
            // UI.
            mainHandler.post { callback(block()) }
        }
    }

    private fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }
}
