package com.lantanor.health.feature.login

import com.lantanor.health.feature.destinations.WebV2Page3Destination

class OpenProtocolAction(
    private val vm: LoginVm,
) : kotlin.Function1<kotlin.Int, kotlin.Unit> {
    override operator fun invoke(p1: Int): kotlin.Unit {
        // p1 must be a valid protocols index, otherwise this throws IndexOutOfBoundsException.
        // Navigation is skipped when nav is null.
        vm.protocols[p1].let { protocol ->
            vm.router().nav?.navigate(WebV2Page3Destination("loadProtocol##${protocol.protocolSign}").route)
        }
    }
}
