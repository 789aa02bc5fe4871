/*
 * Callable that fetches a new captcha through the view model's loader.
 */
package com.lantanor.health.feature.login

class ReloadCaptchaAction(
    private val vm: LoginVm,
) : () -> Unit {
    override operator fun invoke() {
        vm.loadCaptcha()
    }
}
