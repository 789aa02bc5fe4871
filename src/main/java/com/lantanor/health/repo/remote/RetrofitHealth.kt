/*
 * javax.inject qualifier with binary retention, so it is invisible to runtime reflection.
 */
package com.lantanor.health.repo.remote

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RetrofitHealth
