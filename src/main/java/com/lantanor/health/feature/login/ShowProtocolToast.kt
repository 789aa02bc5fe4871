package com.lantanor.health.feature.login

import com.lantanor.health.App

/**
 * Shows the fixed protocol toast.
 */
object ShowProtocolToast : () -> Unit {
    override operator fun invoke() {
        App.gvm().toast("请先阅读并勾选协议")
    }
}
