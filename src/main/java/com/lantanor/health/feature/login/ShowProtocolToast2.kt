package com.lantanor.health.feature.login

import com.lantanor.health.App

/**
 * Shows the fixed protocol toast; same text as ShowProtocolToast1.
 */
object ShowProtocolToast2 : Function0<Unit> {
    override operator fun invoke() {
        App.gvm().toast("请先阅读并勾选协议")
    }
}
