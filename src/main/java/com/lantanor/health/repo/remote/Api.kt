/*
 * Top-level absolute URLs for two agreement pages; no base URL is applied to them.
 */
package com.lantanor.health.repo.remote

val URL_PRIVACY_PROTOCOL = "https://m.provider-a.example/communal-agreement/QSJKAPPPRIVACRY01"

val URL_REGIST_PROTOCOL = "https://m.provider-a.example/communal-agreement/QSJKAPPREGIS01"
