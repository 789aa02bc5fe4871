package com.lantanor.health.feature.login

import com.lantanor.health.App
import com.lantanor.health.router.withArgs

/**
 * The top bar's back: with no pending login callback id, null or empty, login goes to the home
 * route on tab 0.
 */
class TopBarBackAction(
    private val vm: LoginVm,
) : () -> Unit {
    override operator fun invoke() {
        if (App.gvm().pendingLoginCallbackId.isNullOrEmpty()) {
            vm.router().nav(
                withArgs(
                    "/home",
                    "tab" to 0
                )
            )
        } else {
            // A pending callback id means login posts success with an empty string instead of
            // navigating.
            App.gvm().postLoginSuccess("")
        }
    }
}
