/*
 * Callable that starts login by delegating straight to the view model.
 */
package com.lantanor.health.feature.login

class LoginAction(
    private val vm: LoginVm,
) : () -> Unit {
    override operator fun invoke() {
        vm.login()
    }
}
