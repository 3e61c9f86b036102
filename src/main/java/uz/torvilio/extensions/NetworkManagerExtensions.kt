/*
 * Wraps NetworkManager.execute so that the four caught network exceptions are logged and turned
 * into a Response that carries the exception instead of being thrown. Any other exception still
 * propagates to the caller.
 */
package uz.torvilio.extensions

import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.network.request.Request
import kz.albevo.sdk.util.Logger

/*** Тег для логирования исключений при выполнении запроса. */
private val TAG = Logger.makeLogTag("network_manager")

/*** Выполняет запрос с обработкой исключений. */
fun <T : Any> NetworkManager.executeSafely(request: Request<T>, tag: String = TAG) = try {
    execute(request)
} catch (e: NoConnectionException) {
    // A missing connection is logged as a warning, while the other three failures are logged as
    // errors.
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
