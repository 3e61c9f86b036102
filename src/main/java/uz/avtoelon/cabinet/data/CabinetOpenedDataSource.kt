/*
 * Runs the cabinet-opened call synchronously on the calling thread and wraps the outcome in a
 * Response. A server reply goes through asNewResponse, and any thrown exception becomes
 * Response.Error.
 */
package uz.avtoelon.cabinet.data

import kotlin.Unit

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.extensions.asNewResponse

class CabinetOpenedDataSource(private val apiClient: CabinetOpenedApiService) {
    fun sendCabinetOpened(): Response<Unit, Exception> {
        return try {
            // execute() blocks, so this belongs off the main thread.
            apiClient.sendCabinetOpened().execute().asNewResponse()
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }
}
