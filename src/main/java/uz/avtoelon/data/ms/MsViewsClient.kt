/*
 * Declares the two view-counter calls. One reads counters for one or more advert ids. The other
 * sends a batch of advert views and phone views in one call and can ask for counters back. Both
 * return a Response of NbViewsResponse and declare the same four network exceptions.
 */
package uz.avtoelon.data.ms

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.NbViewsResponse

interface MsViewsClient {

    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    fun getNbViews(project: String, vararg advertIds: String): Response<NbViewsResponse>

    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    fun postSendNbViewsBulk(
        project: String,
        advertIds: Array<String>,
        phoneAdvertIds: Array<String>,
        shouldReturnCounters: Boolean
    ): Response<NbViewsResponse>
}
