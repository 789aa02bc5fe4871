/*
 * Turns a navigation arguments class into parsed arguments by finding the one destination whose
 * argsFrom reads it, from either a SavedStateHandle or a NavBackStackEntry. The public reified
 * extensions pass T's class to the internal functions, which must be @PublishedApi because public
 * inline code calls them. Only four destinations take arguments; any other class ends in error,
 * which throws IllegalStateException.
 */
package com.lantanor.health.feature

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.lantanor.health.feature.destinations.HomePageDestination
import com.lantanor.health.feature.destinations.PersonCollectDetailPageDestination
import com.lantanor.health.feature.destinations.ProtocolDetailPageDestination
import com.lantanor.health.feature.destinations.WebV2Page3Destination

/**
 * 按参数类匹配对应的目的地并解析导航参数
 */
@PublishedApi
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    // Branches compare Class objects by equality, so only the exact NavArgs class matches; a
    // subclass or any other type falls through to error.
    return when (argsClass) {
        HomePageDestination.NavArgs::class.java -> HomePageDestination.argsFrom(argsContainer)
        PersonCollectDetailPageDestination.NavArgs::class.java -> PersonCollectDetailPageDestination.argsFrom(argsContainer)
        ProtocolDetailPageDestination.NavArgs::class.java -> ProtocolDetailPageDestination.argsFrom(argsContainer)
        WebV2Page3Destination.NavArgs::class.java -> WebV2Page3Destination.argsFrom(argsContainer)
        else -> error("Class $argsClass is not a navigation arguments class!")
    } as T
}

/**
 * Mirror of the SavedStateHandle version; a new destination with arguments needs a branch in both
 * when blocks, or lookups from the missing source throw.
 */
@PublishedApi
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    return when (argsClass) {
        HomePageDestination.NavArgs::class.java -> HomePageDestination.argsFrom(argsContainer)
        PersonCollectDetailPageDestination.NavArgs::class.java -> PersonCollectDetailPageDestination.argsFrom(argsContainer)
        ProtocolDetailPageDestination.NavArgs::class.java -> ProtocolDetailPageDestination.argsFrom(argsContainer)
        WebV2Page3Destination.NavArgs::class.java -> WebV2Page3Destination.argsFrom(argsContainer)
        else -> error("Class $argsClass is not a navigation arguments class!")
    } as T
}

/**
 * Example: savedStateHandle.navArgs<HomePageDestination.NavArgs>() passes
 * HomePageDestination.NavArgs::class.java, matches the first branch and returns
 * HomePageDestination.argsFrom(handle).
 */
inline fun <reified T : Any> SavedStateHandle.navArgs(): T {
    return navArgs(T::class.java, this)
}

/**
 * Same dispatch for a back stack entry, resolving T's class at the call site because the function
 * is inline and reified.
 */
inline fun <reified T : Any> NavBackStackEntry.navArgs(): T {
    return navArgs(T::class.java, this)
}
