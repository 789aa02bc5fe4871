/*
 * Application that serves as the Hilt entry point, owns its own ViewModelStore and stores itself
 * in a static field in both attachBaseContext and onCreate. The companion's context reads that
 * field, and its helpers pass the navigation controller to the injected GlobalVm.
 */
package com.lantanor.health

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavHostController
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class App @Inject constructor() : Hilt_App(), ViewModelStoreOwner {

    @Inject
    lateinit var gvm: GlobalVm

    companion object {
        const val USE_TEST_URL = false
        const val USE_TOKEN_HARD = false
        val DEBUG: Boolean = false

        var _instance: App? = null

        /**
         * Reading this before attachBaseContext has run throws; once it succeeds, the value is
         * cached.
         */
        val context: App by lazy {
            _instance ?: throw IllegalStateException("Application is not initialized yet.")
        }

        fun updateRouterProvider(navigator: NavHostController) {
            // gvm is injected during super.onCreate, so calling this earlier fails with an
            // uninitialized-property error.
            context.gvm.setNavController(navigator)
        }

        fun gvm() = context.gvm
    }

    override val viewModelStore: ViewModelStore by lazy {
        ViewModelStore()
    }
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        _instance = this
    }
    override fun onCreate() {
        super.onCreate()
        _instance = this
    }
}
