/*
 * Builds and runs view-counter requests for adverts. getNbViews joins the advert ids into one path
 * segment and sends a GET. postSendNbViewsBulk sends a POST whose body maps each advert id to 1
 * under two keys, and it can ask for counters back through a request parameter. Both calls put the
 * lowercased live storage name in the path and run the request through NetworkManager.execute. The
 * nested request class parses each reply into an NbViewsResponse.
 */
package uz.avtoelon.data.ms

import android.text.TextUtils
import com.fasterxml.jackson.databind.JsonNode
import kotlin.collections.toMap
import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.NetworkResponse
import kz.albevo.network.model.Response
import kz.albevo.network.request.AbsJsonRequest
import kz.albevo.network.request.Request
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.NbViewsResponse
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser

/**
 * The format slots take the project, the storage name and the joined ids in that order, so project
 * "p" with ids "1" and "2" gives "/ms/views/p/<storage>/1,2/".
 */
private const val NB_VIEWS_GET = "/ms/views/%s/%s/%s/"
private const val COMMA_SEPARATION = ","

private const val RETURN_COUNTERS_KEY = "return_counters"
private const val NB_VIEWS_KEY = "nb_views"
private const val NB_PHONE_VIEWS_KEY = "nb_phone_views"
/**
 * The bulk path takes only the project and the storage name, because the ids travel in the body.
 */
private const val NB_VIEWS_SEND_BULK = "/ms/views/%s/%s/bulk/"

internal class DefaultMsViewsClient(private val networkManager: NetworkManager) : MsViewsClient {

    @Throws(
        AuthenticationException::class,
        NoConnectionException::class,
        NotFoundException::class,
        ServerResponseException::class
    )
    /**
     * The empty-id check in makeGetNbViewsRequest throws IllegalArgumentException before any
     * request is built. Otherwise the reply from execute is returned directly.
     */
    override fun getNbViews(project: String, vararg advertIds: String): Response<NbViewsResponse> {
        val request = makeGetNbViewsRequest(project, advertIds)
        return networkManager.execute(request)
    }

    @Throws(
        AuthenticationException::class,
        NoConnectionException::class,
        NotFoundException::class,
        ServerResponseException::class
    )
    override fun postSendNbViewsBulk(
        project: String,
        advertIds: Array<String>,
        phoneAdvertIds: Array<String>,
        shouldReturnCounters: Boolean
    ): Response<NbViewsResponse> {
        val request = makeSendNbViewsBulkRequest(project, advertIds, phoneAdvertIds, shouldReturnCounters)
        return networkManager.execute(request)
    }

    private fun makeGetNbViewsRequest(project: String, advertIds: Array<out String>): NbViewsRequest {
        // Without this check, an empty id list would produce a path with an empty segment, such as
        // "/ms/views/p/<storage>//".
        if (advertIds.isEmpty()) throw IllegalArgumentException("You should provide at least one advertisement id")
        val advertismentIdsString = TextUtils.join(COMMA_SEPARATION, advertIds)
        val path = String.format(NB_VIEWS_GET, project, Storage.LIVE.nameLowerCased(), advertismentIdsString)

        return NbViewsRequest(Request.Method.GET, path)
    }

    private fun makeSendNbViewsBulkRequest(
        project: String,
        advertIds: Array<String>,
        phoneAdvertIds: Array<String>,
        shouldReturnCounters: Boolean
    ): NbViewsRequest {
        val params = mutableMapOf<String, Any>()
        val body = mutableMapOf<String, Any>()

        // The counters flag and every id entry are all sent with the value 1.
        val mapYesOne = 1

        // When the flag is false, params stays empty and no counters parameter is sent.
        if (shouldReturnCounters) {
            params[RETURN_COUNTERS_KEY] = mapYesOne
        }

        // toMap keeps one entry per key, so repeated ids collapse: ids "7", "7", "9" give {"7": 1,
        // "9": 1}. An empty array gives an empty map, which is still put into the body.
        val advertisementIdsMap = advertIds.map { it to mapYesOne }.toMap()
        val phoneAdvertismentMap = phoneAdvertIds.map { it to mapYesOne }.toMap()

        body.apply {
            put(NB_VIEWS_KEY, advertisementIdsMap)
            put(NB_PHONE_VIEWS_KEY, phoneAdvertismentMap)
        }

        val path = String.format(NB_VIEWS_SEND_BULK, project, Storage.LIVE.nameLowerCased())
        val request = NbViewsRequest(Request.Method.POST, path)
        request.params = params
        request.body = body

        return request
    }

    private class NbViewsRequest(method: Request.Method, path: String) :
        AbsJsonRequest<NbViewsResponse>(method, path) {

        @Throws(ServerResponseException::class, AuthenticationException::class)
        override fun parseNetworkResponse(response: NetworkResponse): Response<NbViewsResponse> {
            // parseJsonNode from the base request turns the raw reply into a JSON tree.
            // JsonAPIParser then maps that tree to the model, which is wrapped in a Response.
            val node: JsonNode = super.parseJsonNode(response)
            val sendNbViewsResponse = JsonAPIParser.parseNbViewsData(node)
            return Response(sendNbViewsResponse)
        }
    }

}
