/*
 * Declares suspending Retrofit calls whose paths come from ApiAiApp constants, while the host is
 * the base URL of whichever Retrofit instance creates this interface. Two calls are GETs, and
 * getIndexInfo appends the page name as the page_name query parameter. The other two POST one
 * serialized params object. Each call suspends until the response is parsed into BaseResp, and
 * throws on a non-2xx status or a network failure, so callers must catch those exceptions.
 */
package com.lantanor.health.repo.remote

import com.lantanor.health.base.BaseResp
import com.lantanor.health.repo.remote.ApiAiApp.URL_CONVERSATION_LIST
import com.lantanor.health.repo.remote.ApiAiApp.URL_INDEX_INFO
import com.lantanor.health.repo.remote.ApiAiApp.URL_QUERY_USER_INFO
import com.lantanor.health.repo.remote.ApiAiApp.URL_REMINDER_COMPLETE
import com.lantanor.health.repo.remote.model.ChatgptUserInfo
import com.lantanor.health.repo.remote.model.HomePageData
import com.lantanor.health.repo.remote.model.SessionListResponse
import com.lantanor.health.repo.remote.params.AgentsCenterWebSessionListParams
import com.lantanor.health.repo.remote.params.ReminderCompleteParams

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AiAppService {

    @GET(URL_INDEX_INFO)
    suspend fun getIndexInfo(@Query("page_name") pageName: String): BaseResp<HomePageData>

    /**
     * The result is typed Any, so no model is declared for the payload and only the wrapper is
     * typed.
     */
    @POST(URL_REMINDER_COMPLETE)
    suspend fun reminderComplete(@Body params: ReminderCompleteParams): BaseResp<Any>

    @GET(URL_QUERY_USER_INFO)
    suspend fun getChatgptUserInfo(): BaseResp<ChatgptUserInfo>

    @POST(URL_CONVERSATION_LIST)
    suspend fun getConversationList(@Body params: AgentsCenterWebSessionListParams): BaseResp<SessionListResponse>
}
