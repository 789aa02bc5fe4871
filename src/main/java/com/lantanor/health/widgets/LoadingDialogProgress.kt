/*
 * Turns an integer percentage into a fraction on each call, so 45 becomes 0.45, with no clamping.
 */
package com.lantanor.health.widgets

class LoadingDialogProgress(private val progress: Int) : () -> Float {
    override operator fun invoke(): Float {
        return progress / 100f
    }
}
