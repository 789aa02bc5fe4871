/*
 * javax.inject qualifier that separates same-typed bindings; binary retention, not reflective.
 */
package com.lantanor.health.repo.remote

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RetrofitCenter
