package com.lantanor.health.utils

import android.webkit.JavascriptInterface

/**
 * Bridge that page scripts call with the localStorage token, plus two scripts to inject into a
 * WebView. Both scripts call it through window.localStorageChangedInterface, so an implementation
 * has to be added under that name.
 */
interface JavaScriptInterface {
    /**
     * Without this annotation the method cannot be called from page JavaScript.
     */
    @JavascriptInterface
    fun localStorageChanged(value: String?)

    companion object {
        // Clears any stored token, then checks every 100 ms and reports the first new value once
        // before removing it again and stopping; running it again clears an earlier timer via
        // window.localStorageIntervalId.
        val jsCodeIntervalToken =
            """
        (function() {
            localStorage.removeItem('token');
            if (window.localStorageIntervalId) {
                clearInterval(window.localStorageIntervalId);
            }
        
            var previousValue = localStorage.getItem('token');
            window.localStorageIntervalId = setInterval(function() {
                var currentValue = localStorage.getItem('token');
                if (currentValue !== previousValue) {
                    previousValue = currentValue;
                    window.localStorageChangedInterface.localStorageChanged(currentValue);
                    localStorage.removeItem('token');
                    clearInterval(window.localStorageIntervalId);
                }
            }, 100);
        })();
        """.trimIndent()

        // Reports the current token, which may be null, once, without polling or removing it.
        val jsCodeCurrentToken =
            """
            (function() {
                var previousValue = localStorage.getItem('token');
                window.localStorageChangedInterface.localStorageChanged(previousValue);
            })();
            """.trimIndent()
    }
}
