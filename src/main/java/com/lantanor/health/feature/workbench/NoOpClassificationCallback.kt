/*
 * Supplies a Classification callback that accepts the value and does nothing.
 */
package com.lantanor.health.feature.workbench

import com.lantanor.health.repo.remote.model.Classification

/** WorkPage 使用的空回调。 */
internal class NoOpClassificationCallback : (Classification) -> Unit {
    override fun invoke(classification: Classification) = Unit
}
