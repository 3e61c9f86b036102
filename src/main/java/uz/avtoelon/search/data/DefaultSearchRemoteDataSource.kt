/*
 * Fetches an advertisement count for a query from the app client and turns the four listed network
 * exceptions into failed Responses after logging them; any other exception propagates to the
 * caller. A lost connection is logged as a warning, the others as errors.
 */
package uz.avtoelon.search.data

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.util.Logger
import uz.avtoelon.data.app.AvtoelonAppClient

private val LOG_TAG = Logger.makeLogTag(DefaultSearchRemoteDataSource::class.java.simpleName)

class DefaultSearchRemoteDataSource(
    private val avtoelonAppClient: AvtoelonAppClient
) : SearchRemoteDataSource {

    override fun getAdvertisementsCount(searchQueryBuilder: SearchQueryBuilder): Response<SearchResponse> {
        return try {
            Response(avtoelonAppClient.getAdvertisementsCount(searchQueryBuilder))
        } catch (e: NoConnectionException) {
            Logger.w(LOG_TAG, e.localizedMessage)
            Response(e)
        } catch (e: AuthenticationException) {
            Logger.e(LOG_TAG, e.localizedMessage)
            Response(e)
        } catch (e: NotFoundException) {
            Logger.e(LOG_TAG, e.localizedMessage)
            Response(e)
        } catch (e: ServerResponseException) {
            // A not-modified reply is still returned as a failed Response, only without logging;
            // other server errors are logged with their stack trace.
            if (!e.isNotModified) {
                Logger.e(LOG_TAG, e.localizedMessage, e)
            }

            Response(e)
        }
    }
}
