/*
 * Sealed set of events: three refresh signals without data and one that carries a string extra.
 */
package com.lantanor.health.base

sealed class AppEvent {
    data object RefreshData: AppEvent()
    data object RefreshReDot: AppEvent()
    data class WxExtraEvent(val extra: String): AppEvent()

    data object RefreshTaskList: AppEvent()
}
