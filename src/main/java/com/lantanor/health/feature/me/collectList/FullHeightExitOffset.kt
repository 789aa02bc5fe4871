package com.lantanor.health.feature.me.collectList

/**
 * Same identity mapping as FullHeightEnterOffset, kept as a separate object.
 */
object FullHeightExitOffset : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value
    }
}
