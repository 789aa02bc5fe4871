/*
 * javax.inject qualifier marking one binding among several of the same type.
 */
package com.lantanor.health.repo.remote

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RetrofitMed
