/*
 * Maps an Int to itself; a height of 800 gives 800.
 */
package com.lantanor.health.feature.me.collectList

object FullHeightEnterOffset : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value
    }
}
