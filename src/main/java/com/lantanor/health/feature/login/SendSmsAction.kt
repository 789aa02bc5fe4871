/*
 * Callable that delegates SMS sending to the view model's sendSms.
 */
package com.lantanor.health.feature.login

class SendSmsAction(
    private val vm: LoginVm,
) : () -> Unit {
    override operator fun invoke() {
        vm.sendSms()
    }
}
