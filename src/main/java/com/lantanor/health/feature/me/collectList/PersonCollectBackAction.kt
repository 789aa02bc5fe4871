/*
 * Asks App's router to go up; skipped when router() returns null.
 */
package com.lantanor.health.feature.me.collectList

import com.lantanor.health.App

object PersonCollectBackAction : () -> Unit {
    override fun invoke() {
        App.gvm().router()?.up()
    }
}
