/*
 * Callable singleton that hides the duoer dialog by clearing its global flag.
 */
package com.lantanor.health.feature.home

import com.lantanor.health.App

data object DuoerDialogClose: () -> Unit {
    override fun invoke() {
        App.gvm().duoerDialog.value = false

    }
}
