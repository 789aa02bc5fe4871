/*
 * Supplies a callback that takes a list of Long IDs and ignores it.
 */
package com.lantanor.health.feature.workbench

/** WorkPage 使用的空回调。 */
internal class NoOpLongListCallback : (List<Long>) -> Unit {
    override fun invoke(ids: List<Long>) = Unit
}
