/*
 * The activity draws edge to edge inside the app theme and window metrics. It remembers a
 * NavController in composition, hands it to the app's GlobalVm through a LaunchedEffect, and hosts
 * the generated root navigation graph with it. Greeting renders "Hello <name>!" with the caller's
 * modifier, and GreetingPreview shows it inside the theme for the tooling preview.
 */
package com.lantanor.health

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController
import com.lantanor.health.feature.NavGraphs
import com.lantanor.health.theme.QsDoctorTheme
import com.lantanor.health.utils.ProvideWindowMetrics
import com.ramcosta.composedestinations.DestinationsNavHost
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // With decor fitting turned off, content lies under the status and navigation bars, so
        // composables must apply their own insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            QsDoctorTheme {
                ProvideWindowMetrics {
                    val navController = rememberNavController()
                    // Keyed on the controller, so the effect runs again only when a new controller
                    // is remembered, for example after the activity is recreated.
                    LaunchedEffect(navController) { App.updateRouterProvider(navController) }
                    DestinationsNavHost(navGraph = NavGraphs.root, navController = navController)
                }
            }
        }
    }
}

@Composable
fun Greeting(name: String, modifier: Modifier = Modifier) {
    Text(
        text = "Hello $name!",
        modifier = modifier
    )
}

@Preview(showBackground = true)
@Composable
fun GreetingPreview() {
    QsDoctorTheme {
        Greeting("Android")
    }
}
