package com.lantanor.health.widgets

import android.webkit.WebChromeClient

/**
 * CWebView's chrome client. It keeps WebChromeClient's default behaviour: the page's alerts,
 * titles and file choosers are not handled.
 */
class CustomWebChromeClient : WebChromeClient()
