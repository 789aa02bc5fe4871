package com.lantanor.health.feature.login

class SecureToggleAction(
    private val vm: LoginVm,
) : kotlin.Function0<kotlin.Unit> {
    override operator fun invoke(): kotlin.Unit {
        // Flips the current value, so each call alternates masked and unmasked.
        vm.isSecure.value = !vm.isSecure.value
    }
}
