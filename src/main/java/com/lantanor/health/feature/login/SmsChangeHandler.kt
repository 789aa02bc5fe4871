package com.lantanor.health.feature.login

class SmsChangeHandler(
    private val vm: LoginVm,
) : kotlin.Function1<kotlin.String, kotlin.Unit> {
    override operator fun invoke(p1: String): kotlin.Unit {
        // SMS codes over 4 characters are rejected, keeping the old value.
        if (p1.length <= 4) {
            vm.sms.value = p1
        }
    }
}
