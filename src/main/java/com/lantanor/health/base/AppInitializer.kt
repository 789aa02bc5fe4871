/*
 * Startup helper for the app. Constructing it installs an uncaught-exception handler that logs
 * each crash and then passes it to the handler that was installed before. initThird starts Bugly
 * crash reporting at most once per instance. createLoggingInterceptor returns null here, so
 * subclasses can override it to supply an OkHttp interceptor.
 */
package com.lantanor.health.base

import android.app.Application
import com.lantanor.health.App
import com.lantanor.health.utils.LOG
import com.tencent.bugly.crashreport.CrashReport
import okhttp3.Interceptor

open class AppInitializer(application: Application) {
    var hasInitThird: Boolean = false

    init {
        setupGlobalExceptionHandler()
    }

    private fun setupGlobalExceptionHandler() {
        // Logs uncaught exceptions, then hands them to the previous default handler, which ends the process.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            LOG.e(e, t.toString())
            previous?.uncaughtException(t, e)
        }
    }

    open fun initThird(application: Application) {
        // hasInitThird turns repeated calls into no-ops. It is set only after initCrashReport
        // returns, so if that call throws, the flag stays false.
        if (!hasInitThird) {
            // init Bugly
            CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", App.DEBUG)
            hasInitThird = true
        }
    }


    private fun copyAssetsTestFile(application: Application) {
    }

    open fun createLoggingInterceptor(): Interceptor? {
        return null
    }


}
