/*
 * Callable singleton that hides the duoerZYDialog by setting its global flag false.
 */
package com.lantanor.health.feature.home

import com.lantanor.health.App

data object ZyDialogClose: () -> Unit {
    override fun invoke() {
        App.gvm().duoerZYDialog.value = false

    }
}
