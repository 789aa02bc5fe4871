package com.lantanor.health.feature.login

class CaptchaChangeHandler(
    private val vm: LoginVm,
) : kotlin.Function1<kotlin.String, kotlin.Unit> {
    override operator fun invoke(p1: String): kotlin.Unit {
        // Input over 4 characters is ignored outright, not truncated.
        if (p1.length <= 4) {
            vm.captchaText.value = p1
        }
    }
}
