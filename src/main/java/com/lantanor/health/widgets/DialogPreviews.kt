/*
 * Gathers the dialog previews under one internal object. Each property points at a composable
 * lambda kept in its own file, so preview code can reach every dialog preview through one set of
 * short names.
 */
package com.lantanor.health.widgets

import androidx.compose.runtime.Composable

/**
 * Being internal, this object and its properties are visible only inside this module.
 */
internal object DialogPreviews {
    /**
     * Previews of the dialogs in Dialogs.kt, one per file beside this one.
     */
    internal val bottomSimple: @Composable () -> Unit = DialogBottomSimplePreview
    internal val simple: @Composable () -> Unit = DialogSimplePreview
    internal val simpleTop: @Composable () -> Unit = DialogSimpleTopPreview
    internal val routerSimple: @Composable () -> Unit = DialogRouterSimplePreview
    internal val titleContentSimple: @Composable () -> Unit = DialogTitleContentSimplePreview
    internal val routerProtocol: @Composable () -> Unit = DialogRouterProtocolPreview
    internal val selUser: @Composable () -> Unit = DialogSelUserPreview
}
