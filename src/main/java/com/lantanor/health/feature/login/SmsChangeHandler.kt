/*
 * Copies SMS input to the view model, ignoring input over four characters.
 */
package com.lantanor.health.feature.login

class SmsChangeHandler(
    private val vm: LoginVm,
) : (String) -> Unit {
    override operator fun invoke(sms: String) {
        if (sms.length <= 4) {
            vm.sms.value = sms
        }
    }
}
