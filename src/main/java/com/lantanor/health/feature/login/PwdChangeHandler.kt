/*
 * Writes each password edit to the view model without any length limit.
 */
package com.lantanor.health.feature.login

class PwdChangeHandler(
    private val vm: LoginVm,
) : (String) -> Unit {
    override operator fun invoke(password: String) {
        vm.pwd.value = password
    }
}
