package com.lantanor.health.router

import android.net.Uri
import androidx.navigation.NavHostController
import com.ramcosta.composedestinations.spec.Direction

/**
 * The app's navigation, over the NavHostController that MainActivity hands to App.updateRouterProvider.
 * Routes are either destinations (Direction) or route strings such as "/web_view?url=…" (see withArgs).
 */
class RouterProvider(val nav: NavHostController?) {

    /** Opens [direction]; with [isReplace] the current page leaves the back stack. */
    fun nav(direction: Direction, isReplace: Boolean = false) = nav(direction.route, isReplace)

    fun nav(route: String, isReplace: Boolean = false, singleTop: Boolean = true) {
        val controller = nav ?: return
        val current = controller.currentBackStackEntry?.destination?.id
        controller.navigate(route) {
            launchSingleTop = singleTop
            if (isReplace && current != null) {
                popUpTo(current) { inclusive = true }
            }
        }
    }

    /** Back one page. */
    fun up() {
        nav?.navigateUp()
    }

    fun navBack() = up()

    /** Back to the last page of [route]; arguments in [route] ("/home?tab=0") are handed to that page. */
    fun upTo(route: String) {
        val controller = nav ?: return
        val base = route.substringBefore('?')
        val target = controller.graph.firstOrNull { it.route?.substringBefore('?') == base } ?: return
        controller.popBackStack(target.id, inclusive = false)
        // Single top: the page on top gets the new arguments.
        if (route != base) nav(route)
    }
}

/** "/home".withArgs("tab" to 4) gives "/home?tab=4"; values are URL-encoded. */
@JvmName("routeWithArgs")
fun String.withArgs(vararg args: Pair<String, Any?>): String = withArgs(this, *args)

fun withArgs(route: String, vararg args: Pair<String, Any?>): String =
    if (args.isEmpty()) route
    else route + "?" + args.joinToString("&") { (key, value) -> key + "=" + Uri.encode(value?.toString() ?: "") }
