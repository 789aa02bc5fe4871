package com.lantanor.health.feature.login

class PhoneChangeHandler2(
    private val vm: LoginVm,
) : kotlin.Function1<kotlin.String, kotlin.Unit> {
    override operator fun invoke(p1: String): kotlin.Unit {
        // Same 11-character phone limit as PhoneChangeHandler; longer input is dropped whole.
        if (p1.length <= 11) {
            vm.phone.value = p1
        }
    }
}
