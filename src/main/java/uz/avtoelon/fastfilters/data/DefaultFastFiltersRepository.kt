/*
 * Loads the fast-filters block synchronously. It reads the last saved city id from settings,
 * requests that region's filters through the Retrofit data source, parses the raw body with
 * Jackson and maps it to domain data. Success is returned only for a successful HTTP reply that
 * yields at least one filter. An unsuccessful status, an empty filter list or any exception thrown
 * along the way becomes an Error. The call blocks the calling thread until the reply arrives.
 */
package uz.avtoelon.fastfilters.data

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.fastfilters.data.model.ApiFastFiltersResponseData
import uz.avtoelon.fastfilters.domain.FastFiltersRepository
import uz.avtoelon.fastfilters.domain.model.FastFiltersData

private const val EMPTY_STRING = ""

private val TAG: String = Logger.makeLogTag("DefaultFastFiltersRepository")

class DefaultFastFiltersRepository(
    private val fastFiltersDataSource: FastFiltersDataSource,
    private val apiFastFiltersResponseMapper: ApiFastFiltersResponseMapper,
    private val objectMapper: ObjectMapper,
    private val editor: Settings.Editor
) : FastFiltersRepository {

    override fun getFastFilters(): Response<FastFiltersData, Exception> {
        try {
            // With no saved city, an empty string is sent as the region query value.
            val region: String = editor.getString("last_city_id", EMPTY_STRING)
            val call = fastFiltersDataSource.getFastFilters(region)
            val response = call.execute()
            if (!response.isSuccessful) {
                return Response.Error(Exception("Cannot get fast filters"))
            }

            // A null body falls back to an empty string, on which Jackson's readValue throws; the
            // catch below turns that into an Error.
            val json = response.body()?.string()
            val apiResponse: ApiFastFiltersResponseData =
                objectMapper.readValue(json ?: EMPTY_STRING, ApiFastFiltersResponseData::class.java)
            val fastFiltersData = apiFastFiltersResponseMapper.map(apiResponse)
            // Parsed data with no filters counts as a failure, so callers never receive an empty
            // Success.
            return when {
                fastFiltersData.filters.isNotEmpty() -> Response.Success(fastFiltersData)
                else -> Response.Error(Exception("Fast filters are empty"))
            }
        } catch (e: Exception) {
            // Only the message is logged, and the exception itself is returned so callers still
            // see its type.
            Logger.e(TAG, e.message ?: EMPTY_STRING)
            return Response.Error(e)
        }
    }
}
