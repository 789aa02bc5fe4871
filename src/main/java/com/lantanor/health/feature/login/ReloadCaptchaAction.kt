package com.lantanor.health.feature.login

class ReloadCaptchaAction(
    private val vm: LoginVm,
) : kotlin.Function0<kotlin.Unit> {
    /**
     * Requests a fresh captcha on every call, with no throttling here.
     */
    override operator fun invoke(): kotlin.Unit {
        vm.loadCaptcha()
    }
}
