package com.lantanor.health.feature.login

class PwdChangeHandler(
    private val vm: LoginVm,
) : kotlin.Function1<kotlin.String, kotlin.Unit> {
    /**
     * Unlike phone, captcha and SMS, the password gets no length limit.
     */
    override operator fun invoke(p1: String): kotlin.Unit {
        vm.pwd.value = p1
    }
}
