package uz.avtoelon.message.domain

import kz.albevo.sdk.util.model.Response

/**
 * Parameters default to null, so callers with no form body can leave them out.
 */
interface CustomRequestRepository {

    /**
     * Sends a request to given url.
     * @param url is a full link including host and query params
     * @param parameters is a list of values that should be sent as form-urlencoded body.
     * Note that these parameters should not be included in the url.
     */
    fun sendCustomRequest(
        url: String,
        parameters: Map<String, String>? = null,
    ): Response<Unit, Exception>
}
