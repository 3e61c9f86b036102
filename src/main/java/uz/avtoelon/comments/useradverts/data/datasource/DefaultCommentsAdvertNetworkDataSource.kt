/*
 * Loads the authorised user's live adverts over the network. It builds an authorised GET JSON
 * request and runs it through NetworkManager. Four known network exceptions become a Response
 * carrying the exception. On success, the JSON is parsed into a UserSearchResponse and only its
 * advert list is returned.
 */
package uz.avtoelon.comments.useradverts.data.datasource

import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Auth
import kz.albevo.network.request.JsonRequest
import kz.albevo.network.request.Request
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.Logger
import com.fasterxml.jackson.databind.JsonNode
import uz.avtoelon.aps.apsservicepack.UserSearchResponse
import uz.avtoelon.data.AvtoelonJsonParser

class DefaultCommentsAdvertNetworkDataSource(
    private val networkManager: NetworkManager
) : CommentsAdvertDataSource {

    override fun getLiveAdverts(auth: Auth): kz.albevo.network.model.Response<List<Advertisement>> {
        // With the defaults this is GET /user/adverts/live/ with limit=50, offset=0,
        // withStatistics=false and withPayment=false, which asks for the first page of 50.
        val request = JsonRequest(Request.Method.GET, APP_USER_ADVERTS_LIVE).apply {
            setAuthorisation(auth)
            setParams(
                    mapOf(
                    LIMIT to DEFAULT_LIMIT_VALUE,
                    OFFSET to DEFAULT_LIMIT_OFFSET_VALUE,
                    WITH_STATISTICS to DEFAULT_WITH_STATISTICS_VALUE,
                    WITH_PAYMENT to DEFAULT_WITH_PAYMENT_VALUE
                )
            )
        }
        // Only these four exception types are caught and wrapped; any other exception thrown by
        // execute propagates to the caller.
        val response = try {
            networkManager.execute(request)
        } catch (ex: NoConnectionException) {
            Logger.w(TAG, ex.localizedMessage)
            kz.albevo.network.model.Response<JsonNode>(ex)
        } catch (ex: AuthenticationException) {
            Logger.e(TAG, ex.localizedMessage)
            kz.albevo.network.model.Response<JsonNode>(ex)
        } catch (ex: NotFoundException) {
            Logger.e(TAG, ex.localizedMessage)
            kz.albevo.network.model.Response<JsonNode>(ex)
        } catch (ex: ServerResponseException) {
            // A not-modified response is not logged, but it is still returned as an error
            // response.
            if (!ex.isNotModified) {
                Logger.e(TAG, ex.localizedMessage, ex)
            }
            kz.albevo.network.model.Response<JsonNode>(ex)
        }

        // A null exception is taken to mean the result is present; the !! throws if the result is
        // null.
        return if (response.exception == null) {
            // Only the advertisements field of the parsed search response is kept.
            val parseUserSearchResponse: UserSearchResponse =
                AvtoelonJsonParser.parseUserSearchResponse(response.result!!)
            kz.albevo.network.model.Response(parseUserSearchResponse.advertisements)
        } else {
            kz.albevo.network.model.Response(response.exception)
        }
    }

}
