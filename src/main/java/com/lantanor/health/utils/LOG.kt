/*
 * Logging wrapper that does nothing unless App.DEBUG is true. After init installs a Logger
 * adapter, messages go through Logger; before that they fall back to android.util.Log. Each init
 * call adds another adapter, so it belongs in one early startup call.
 */
package com.lantanor.health.utils

import android.util.Log
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.lantanor.health.App

object LOG {

    /**
     * Set only inside init when DEBUG is true and never reset.
     */
    private var hasInit = false

    /**
     * Tags in this list are filtered by the adapter's isLoggable; the android.util.Log fallback
     * does not check it.
     */
    val hiddenTags = listOf("")

    private val DEBUG = App.DEBUG
    fun init() {
        if (DEBUG) {
            hasInit = true
            val formatStrategy = PrettyFormatStrategy.newBuilder()
                .methodCount(0)
                .tag("DuoerLOG")
                .build()
            Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
                override fun isLoggable(priority: Int, tag: String?): Boolean {
                    return DEBUG && !hiddenTags.contains(tag)
                }
            })
        }
    }

    /**
     * Debug log
     */
    fun d(tag: String, msg: String) {
        if (DEBUG) {
            if (hasInit) {
                Logger.log(Logger.DEBUG, tag, msg, null)
            } else {
                Log.d(tag, msg)
            }
        }
    }

    /**
     * Error log
     */
    fun e(tag: String, msg: String) {
        if (DEBUG) {
            if (hasInit) {
                Logger.log(Logger.ERROR, tag, msg, null)
            } else {
                Log.e(tag, msg, null)
            }
        }
    }

    /**
     * Error log
     */
    fun e(tag: String, msg: String, throwable: Throwable) {
        if (DEBUG) {
            if (hasInit) {
                Logger.log(Logger.ERROR, tag, msg, throwable)
            } else {
                Log.e(tag, msg, throwable)
            }
        }
    }

    /**
     * Error log
     */
    fun e(throwable: Throwable, message: String?) {
        if (DEBUG) {
            if (hasInit) {
                Logger.log(Logger.ERROR, null, message, throwable)
            } else {
                Log.e("", message ?: "", throwable)
            }
        }
    }
}
