/*
 * Data source that fetches the advert states for the current locale language. It runs the call
 * synchronously and turns the reply or any exception into a Response.
 */
package uz.avtoelon.cabinet.data

import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.model.Response

import uz.avtoelon.cabinet.data.model.ApiUserAdvertsStatesResponse
import uz.avtoelon.extensions.asNewResponse
import uz.avtoelon.network.ExceptionFactory

class UserAdvertsStatesDataSource(
    private val apiClient: UserAdvertsStatesApiService,
    private val localeRepository: LocaleRepository,
    private val exceptionFactory: ExceptionFactory
) {
    fun getUserAdvertsStates(): Response<ApiUserAdvertsStatesResponse, Exception> {
        return try {
            // As in the list source, the ExceptionFactory is passed to asNewResponse. The count
            // and save sources do not pass it.
            apiClient.getUserAdvertsStates(
                localeRepository.readLocale().language
            ).execute().asNewResponse(
                exceptionFactory
            )
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }
}
