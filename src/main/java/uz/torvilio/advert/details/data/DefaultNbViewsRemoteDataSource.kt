/*
 * Fetches view counts for an advert from the views client, using the project from the network
 * credentials as the site identifier. Four network exception types are turned into an error
 * Response instead of being thrown.
 */
package uz.torvilio.advert.details.data

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.NbViewsResponse
import kz.albevo.sdk.auth.NetworkCredentials
import kz.albevo.sdk.util.Logger
import uz.torvilio.data.ms.MsViewsClient

private val TAG = DefaultNbViewsRemoteDataSource::class.java.simpleName

internal class DefaultNbViewsRemoteDataSource(
    private val networkCredentials: NetworkCredentials,
    private val msViewsClient: MsViewsClient
) : NbViewsRemoteDataSource {

    /**
     * Exception types not listed below are not caught and propagate to the caller.
     */
    override fun getNbViews(advertId: String): Response<NbViewsResponse> = try {
        val siteIdentifier = networkCredentials.project
        msViewsClient.getNbViews(siteIdentifier, advertId)
    } catch (e: NoConnectionException) {
        Logger.w(TAG, e.localizedMessage)
        Response(e)
    } catch (e: AuthenticationException) {
        Logger.e(TAG, e.localizedMessage)
        Response(e)
    } catch (e: NotFoundException) {
        Logger.e(TAG, e.localizedMessage)
        Response(e)
    } catch (e: ServerResponseException) {
        // Not-modified server responses still come back as an error Response but are not logged.
        // This is the only branch that passes the exception itself, with its stack, to the logger.
        if (!e.isNotModified) {
            Logger.e(TAG, e.localizedMessage, e)
        }
        Response(e)
    }
}
