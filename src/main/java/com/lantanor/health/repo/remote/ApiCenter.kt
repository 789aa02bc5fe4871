/*
 * Holds the host and the relative passport and centeruser paths that CenterService puts in its
 * annotations.
 */
package com.lantanor.health.repo.remote

object ApiCenter {
    /**
     * Unlike the other endpoint objects, this host is a single compile-time constant with no
     * test/release pair.
     */
    const val BASE_URL = "https://centerapi.provider-b.example"
    const val URL_SMS_LOGIN = "/passport/sms/login"

    //获取验证码
    const val URL_SMS_CAPTCHA = "/passport/common/sms/send"

    //手机号能登陆的用户列表
    const val URL_PHONE_MULTI_USER = "/passport/phone-multi-user"

    //交换token
    const val URL_TOKEN_PLUS = "/passport/token-plus"

    //获取用户信息
    const val URL_USER_INFO = "/passport/user/info"

    /**
     * CenterService.getPersonalInfo posts a PPIParamsWithKey body to this path.
     */
    const val URL_DC_PERSONAL_INFO = "/centeruser/personal-info"

    //个人信息项
    const val URL_DC_PERSONAL_ITEMS = "/centeruser/personal-items"

    //获取协议标题列表信息
    const val URL_DC_PROTOCOL_TITLE_LIST = "/passport/protocol-title-list"

    //获取协议内容
    const val URL_DC_PROTOCOL_CONTENT = "/passport/protocol-content"

    //保存收集信息记录
    const val URL_DC_PERSONAL_COLLECT = "/centeruser/personal-collect"
}
