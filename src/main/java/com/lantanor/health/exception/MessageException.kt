package com.lantanor.health.exception

/**
 * 消息异常
 */
class MessageException(
    override val message: String,
    val tag: String? = null
) : Throwable()
