/*
 * Creates GlobalVm from the injected App, AppInitializer and UserRepo; any other requested class
 * throws IllegalArgumentException.
 */
package com.lantanor.health

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lantanor.health.base.AppInitializer
import com.lantanor.health.repo.UserRepo
import javax.inject.Inject

class GlobalVmFactory @Inject constructor(private val app:App, private val initializer: AppInitializer, private val userRepo: UserRepo): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // isAssignableFrom also matches a supertype request, such as ViewModel itself.
        modelClass.isAssignableFrom(GlobalVm::class.java) -> GlobalVm(app, initializer, userRepo) as T
        else -> throw IllegalArgumentException("Unknown ViewModel class")
    }
}
