/*
 * Fetches an advert's views count from the views client, using the project from the network
 * credentials. Four network exception types are caught, logged and returned as an error Response.
 * A lost connection is logged as a warning, while authentication and not-found failures are logged
 * as errors. Server errors are logged with the stack trace unless they are marked not modified.
 * Any other exception propagates to the caller.
 */
package uz.avtoelon.advert.details.data

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.NbViewsResponse
import kz.albevo.sdk.auth.NetworkCredentials
import kz.albevo.sdk.util.Logger

import uz.avtoelon.data.ms.MsViewsClient

class DefaultNbViewsRemoteDataSource(
    private val networkCredentials: NetworkCredentials,
    private val msViewsClient: MsViewsClient
) : NbViewsRemoteDataSource {

    override fun getNbViews(advertId: String): Response<NbViewsResponse> {
        return try {
            msViewsClient.getNbViews(networkCredentials.project, advertId)
        } catch (e: NoConnectionException) {
            Logger.w(NB_VIEWS_REMOTE_DATA_SOURCE_TAG, e.localizedMessage)
            Response<NbViewsResponse>(e)
        } catch (e: AuthenticationException) {
            Logger.e(NB_VIEWS_REMOTE_DATA_SOURCE_TAG, e.localizedMessage)
            Response<NbViewsResponse>(e)
        } catch (e: NotFoundException) {
            Logger.e(NB_VIEWS_REMOTE_DATA_SOURCE_TAG, e.localizedMessage)
            Response<NbViewsResponse>(e)
        } catch (e: ServerResponseException) {
            // A not-modified reply is still returned as an error, only without a log entry.
            if (!e.isNotModified) {
                Logger.e(NB_VIEWS_REMOTE_DATA_SOURCE_TAG, e.localizedMessage, e)
            }
            Response<NbViewsResponse>(e)
        }
    }
}
