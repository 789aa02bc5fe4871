/*
 * Declares a named subtype of DestinationSpec<T> without adding members.
 */
package com.lantanor.health.feature.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface TypedDestination<T> : DestinationSpec<T>
