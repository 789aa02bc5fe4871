/*
 * Holds the host and the versioned paths for the login, workbench, protocol-consent and
 * personal-information calls declared in MedQsService. Paths under /v2/marketing and /v2/config
 * share this one host, so a single base URL serves both groups. All paths are const so they can
 * appear in Retrofit annotations.
 */
package com.lantanor.health.repo.remote

object ApiMedQs {
    private const val BASE_MED_URL_TEST = "https://api-med.provider-d.example"
    private const val BASE_MED_URL_RELEASE = "https://api-med.provider-d.example"
    /**
     * Assigned the release constant.
     */
    val BASE_URL = BASE_MED_URL_RELEASE
    const val URL_SELECT_USER_ID = "/v2/marketing/client/user/user-id/select"  //运营平台：根据手机登陆的用户Id列表，选择用户
    const val URL_LOGIN = "/v2/marketing/client/user/login"  //运营平台：用户登录
    const val URL_CAPTCHA = "/v2/marketing/client/user/login/captcha"  //运营平台：获取验证码
    const val URL_WORK_TASK_ICON_LIST = "/v2/marketing/client/app/base/homepage/task/icon/list" //运营平台：获取工作台任务ICon图
    const val URL_DOCTOR_PAYMENT_SUPPLE = "/v2/marketing/client/doctor/payment/app/supple" //补录费用
    const val URL_APP_BASE_ROUTER = "/v2/marketing/client/app/base/router" //查询跳转端配置接口

    //协议相关
    const val URL_CONFIG_CLIENT_PROTOCOL_LIST = "/v2/config/client/protocol/list"  //获取协议（标题）列表
    const val URL_CONFIG_CLIENT_PROTOCOL_GET = "/v2/config/client/protocol/get"    //获取协议（内容）
    const val URL_CONFIG_CLIENT_PROTOCOL_REPORT = "/v2/marketing/client/platform/protocol/report"    //协议同意上报
    /**
     * In MedQsService, the confirm get path and the confirm save path are both called with a
     * UserConfirmGetParams body.
     */
    const val URL_USER_CONFIRM_GET = "/v2/marketing/client/user-confirm/get" //确认查询
    const val URL_USER_CONFIRM_SAVE = "/v2/marketing/client/user-confirm/save" //确认保存


    //个人信息相关
    const val URL_CONFIG_CLIENT_COLLECT_RECORD_GET = "/v2/config/client/collect/record/get"
    /**
     * The config list gives the fields to collect, and the record get and record save calls read
     * and write the user's filled-in entries.
     */
    const val URL_CONFIG_CLIENT_COLLECT_CONFIG_LIST = "/v2/config/client/collect/config/list"

    //保存收集信息记录
    const val URL_CONFIG_CLIENT_COLLECT_RECORD_SAVE = "/v2/config/client/collect/record/save"
}
