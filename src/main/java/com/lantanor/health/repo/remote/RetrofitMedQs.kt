/*
 * javax.inject qualifier, stored in class files but not readable reflectively.
 */
package com.lantanor.health.repo.remote

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RetrofitMedQs
