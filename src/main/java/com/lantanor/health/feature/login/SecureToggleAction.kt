/*
 * Flips the view model's isSecure flag on each invocation.
 */
package com.lantanor.health.feature.login

class SecureToggleAction(
    private val vm: LoginVm,
) : () -> Unit {
    override operator fun invoke() {
        vm.isSecure.value = !vm.isSecure.value
    }
}
