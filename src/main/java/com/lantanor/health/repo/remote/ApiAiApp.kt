/*
 * Holds the host choice and the relative endpoint paths that AiAppService puts in its annotations.
 */
package com.lantanor.health.repo.remote

object ApiAiApp {
    private const val BASE_AIAPP_URL_TEST = "https://test-api-aiapp.provider-a.example"
    private const val BASE_AIAPP_URL_RELEASE = "https://api-aiapp.provider-a.example"
    /**
     * Set to the release host; to switch environments, assign BASE_AIAPP_URL_TEST here.
     */
    val BASE_URL = BASE_AIAPP_URL_RELEASE
    /**
     * Paths must stay const val because Retrofit annotation arguments accept only compile-time
     * constants.
     */
    const val URL_INDEX_INFO = "/health-app/client_controller/get_page_config"
    const val URL_REMINDER_COMPLETE = "/health-app/client_controller/update_medicine_status"
    const val URL_QUERY_USER_INFO = "/health-app/client_controller/query_user_info"
    const val URL_CONVERSATION_LIST = "/agents-center/web/session_list"
}
