package com.lantanor.health.base

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lantanor.health.App
import com.lantanor.health.GlobalVm
import com.lantanor.health.router.RouterProvider
import com.lantanor.health.utils.LOG
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** What a page shows around its content: the loading dialog while a request runs. */
sealed class BaseViewState {
    data object Idle : BaseViewState()
    data object Loading : BaseViewState()
}

/** The pages' view models: the global state, the router, loading state, toasts and guarded launches. */
open class BaseVM : ViewModel() {

    val gvm: GlobalVm get() = App.gvm()

    private val _uiState = MutableStateFlow<BaseViewState>(BaseViewState.Idle)
    val uiState: StateFlow<BaseViewState> = _uiState

    /** The router; before MainActivity hands over its NavHostController it navigates nowhere. */
    fun router(): RouterProvider = gvm.router() ?: RouterProvider(null)

    fun startLoading() {
        _uiState.value = BaseViewState.Loading
    }

    fun stopLoading() {
        _uiState.value = BaseViewState.Idle
    }

    fun toast(msg: String) = gvm.toast(msg)

    /** Launches in viewModelScope; an exception goes to [handleError] instead of crashing the app. */
    fun safeLaunch(block: suspend CoroutineScope.() -> Unit) =
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> handleError(e) }) { block() }

    open fun handleError(exception: Throwable) {
        LOG.e("BaseVM", "handleError = ${exception.message}")
        stopLoading()
    }
}

/** A view model of the plain kind (no injected arguments), kept by the current page. */
@Composable
inline fun <reified T : ViewModel> baseVmOf(): T = viewModel()
