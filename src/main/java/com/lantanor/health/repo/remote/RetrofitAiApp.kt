/*
 * javax.inject qualifier, kept in class files but hidden from runtime reflection.
 */
package com.lantanor.health.repo.remote

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RetrofitAiApp
