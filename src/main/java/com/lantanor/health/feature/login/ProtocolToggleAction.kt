/*
 * Flips the protocol checkbox when protocols are loaded; with an empty list it loads them instead.
 */
package com.lantanor.health.feature.login

class ProtocolToggleAction(
    private val vm: LoginVm,
) : () -> Unit {
    override operator fun invoke() {
        if (vm.protocols.isNotEmpty()) {
            vm.isProtoChecked.value = !vm.isProtoChecked.value
        } else {
            vm.loadProtocols()
        }
    }
}
