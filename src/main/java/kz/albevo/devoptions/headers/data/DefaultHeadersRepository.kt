/*
 * Stores HTTP headers in Settings as one JSON string via Jackson. Both methods catch every
 * exception and return it as Response.Error.
 */
package kz.albevo.devoptions.headers.data

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.domain.HeadersRepository
import kz.albevo.sdk.util.domain.model.HeaderData
import kz.albevo.sdk.util.model.Response

private const val HEADERS_KEY = "application_headers"

/**
 * Keeps the headers as one JSON array under [HEADERS_KEY]; an empty string means no headers.
 */
class DefaultHeadersRepository(
    private val editor: Settings.Editor,
    private val objectMapper: ObjectMapper,
) : HeadersRepository {

    override fun saveHeaders(headersList: List<HeaderData>): Response<Unit, Exception> = try {
        // The whole list is written each time and replaces the previous value; serialization
        // errors are returned as Error.
        editor.putString(HEADERS_KEY, objectMapper.writeValueAsString(headersList))
        Response.Success(Unit)
    } catch (e: Exception) {
        Response.Error(e)
    }

    override fun getHeaders(): Response<List<HeaderData>, Exception> = try {
        // A missing key falls back to the empty string, which the next check treats as no headers.
        val headersAsString = editor.getString(HEADERS_KEY, "")
        // Null and empty both mean no headers, so an empty list is returned without calling
        // Jackson.
        if (headersAsString.isNullOrEmpty()) {
            Response.Success(emptyList())
        } else {
            // An explicit collection type is needed because the generic element type is erased at
            // runtime.
            val listType = objectMapper.typeFactory.constructCollectionType(List::class.java, HeaderData::class.java)
            Response.Success(objectMapper.readValue<List<HeaderData>>(headersAsString, listType))
        }
    } catch (e: Exception) {
        Response.Error(e)
    }
}
