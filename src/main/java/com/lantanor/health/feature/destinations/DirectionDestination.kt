/*
 * Combines the typed destination contract, with Unit arguments, and the direction spec.
 */
package com.lantanor.health.feature.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec
