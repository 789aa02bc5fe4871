package com.lantanor.health.feature.login

class PhoneChangeHandler(
    private val vm: LoginVm,
) : kotlin.Function1<kotlin.String, kotlin.Unit> {
    override operator fun invoke(p1: String): kotlin.Unit {
        // Input over 11 characters is dropped whole, keeping the previous phone value.
        if (p1.length <= 11) {
            vm.phone.value = p1
        }
    }
}
