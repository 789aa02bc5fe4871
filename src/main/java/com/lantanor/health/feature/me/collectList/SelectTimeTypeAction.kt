/*
 * Stores the picked time type, reloads items for the page key, then closes the chooser.
 */
package com.lantanor.health.feature.me.collectList

import androidx.compose.runtime.MutableState

class SelectTimeTypeAction(
    private val vm: PersonCollectInfoVm,
    private val timeType: TimeType,
    private val pageParams: DetailPageParamsV2,
    private val showChangeTimeType: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        vm.recentTimeType.value = timeType
        // Loads with a 1-based index: ordinal 0 sends 1.
        vm.loadItem(pageParams.key, timeType.ordinal + 1)
        showChangeTimeType.value = false
    }
}
