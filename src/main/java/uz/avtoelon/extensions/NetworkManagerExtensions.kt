/*
 * Runs network requests so that known network failures come back as error responses rather than
 * exceptions, each logged under the given tag.
 */
package uz.avtoelon.extensions

import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.network.request.Request
import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag("network_manager")

/**
 * Connection loss is logged as a warning, and authentication, not-found and server errors as
 * errors; any other exception still propagates to the caller.
 */
fun <T> NetworkManager.executeSafely(request: Request<T>, tag: String = TAG): Response<T> {
    return try {
        execute(request)
    } catch (e: NoConnectionException) {
        Logger.w(tag, e.localizedMessage, e)
        Response(e)
    } catch (e: AuthenticationException) {
        Logger.e(tag, e.localizedMessage, e)
        Response(e)
    } catch (e: NotFoundException) {
        Logger.e(tag, e.localizedMessage, e)
        Response(e)
    } catch (e: ServerResponseException) {
        Logger.e(tag, e.localizedMessage, e)
        Response(e)
    }
}
