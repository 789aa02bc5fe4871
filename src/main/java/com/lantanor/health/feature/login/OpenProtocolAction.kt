package com.lantanor.health.feature.login

import com.lantanor.health.feature.destinations.WebV2Page3Destination

class OpenProtocolAction(
    private val vm: LoginVm,
) : (Int) -> Unit {
    override operator fun invoke(index: Int) {
        // index must be a valid protocols index, otherwise this throws IndexOutOfBoundsException.
        // Navigation is skipped when nav is null.
        vm.protocols[index].let { protocol ->
            vm.router().nav?.navigate(WebV2Page3Destination("loadProtocol##${protocol.protocolSign}").route)
        }
    }
}
