/*
 * Overrides the interceptor hook. It returns an OkHttp logging interceptor at BODY level, which
 * logs full request and response bodies, but only when App.DEBUG is true. Otherwise it returns
 * null, the same as the base class.
 */
package com.lantanor.health.base

import android.app.Application
import com.lantanor.health.App
import com.lantanor.health.utils.LOG
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class AppInitializerImpl(application: Application) : AppInitializer(application) {

    override fun createLoggingInterceptor(): Interceptor? {
        if (!App.DEBUG) {
            return null
        }
        LOG.d("init", "##createLoggingInterceptor")
        return HttpLoggingInterceptor().also {
            it.level = HttpLoggingInterceptor.Level.BODY
        }
    }

}
