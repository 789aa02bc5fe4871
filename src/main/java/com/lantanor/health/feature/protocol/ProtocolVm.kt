/*
 * Holds the state of the privacy-protocol dialog: whether it shows, a flag set one second after it
 * opens, and HTML text read from the asset privacy_simple.html. On creation, the dialog is shown
 * only if gvm reports no earlier agreement. updateAgreementUserPrivacyProtocol stores the choice
 * in gvm and hides the dialog, showDialog reopens it, and navToHome moves to the home destination
 * only once gvm.init() returns true.
 */
package com.lantanor.health.feature.protocol

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.lantanor.health.App
import com.lantanor.health.base.BaseVM
import com.lantanor.health.feature.destinations.HomePageDestination
import com.lantanor.health.utils.LOG
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProtocolVm @Inject constructor(): BaseVM() {

    private val _isShowProtocolDialog = mutableStateOf(true)
    val isShowProtocolDialog: State<Boolean> = _isShowProtocolDialog

    var fullText: MutableState<String> = mutableStateOf("")

    var showDelayed: MutableState<Boolean> = mutableStateOf(false)

    init {
        safeLaunch {
            _isShowProtocolDialog.value = !gvm.hasAgreementUserPrivacyProtocol.value
            // showDelayed turns true one second later, here and after each showDialog; nothing here
            // sets it back to false.
            delay(1000L)
            showDelayed.value = true
        }
        // The asset is read synchronously on the constructing thread, before the launched block's
        // delay ends; a failed read leaves the text empty.
        fullText.value = loadStringFromAssets(App.context, "privacy_simple.html")
    }

    fun updateAgreementUserPrivacyProtocol(isAgree: Boolean) {
        gvm.updateAgreementUserPrivacyProtocol(isAgree)
        _isShowProtocolDialog.value = false
    }

    fun showDialog(){
        _isShowProtocolDialog.value = true
        safeLaunch {
            LOG.d("ProtocolVm","showDialog1")
            delay(1000L)
            showDelayed.value = true
            LOG.d("ProtocolVm","showDialog2")
        }

    }

    fun navToHome() {
        viewModelScope.launch {
            // If gvm.init() returns false, nothing navigates and the current screen stays.
            if(gvm.init()) {
                router().nav(HomePageDestination(),true)
            }
        }
    }

    private fun loadStringFromAssets(context: Context, fileName: String): String {
        try {
            val inputStream: InputStream = context.assets.open(fileName)
            // The buffer is sized from available() and filled by a single read() call.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            return String(buffer, Charset.forName("UTF-8"))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Reached only after open or read throws an IOException and its stack trace is printed.
        return ""
    }
}
