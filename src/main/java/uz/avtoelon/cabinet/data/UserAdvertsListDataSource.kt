/*
 * Data source that builds the list request from the current locale's language and the request's
 * state, limit and offset. It then runs the call synchronously and converts the outcome with the
 * shared ExceptionFactory.
 */
package uz.avtoelon.cabinet.data

import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.model.Response

import uz.avtoelon.cabinet.data.model.ApiUserAdvertsListResponse
import uz.avtoelon.cabinet.domain.model.UserAdvertsRequest
import uz.avtoelon.extensions.asNewResponse
import uz.avtoelon.network.ExceptionFactory

class UserAdvertsListDataSource(
    private val apiClient: UserAdvertsListApiService,
    private val localeRepository: LocaleRepository,
    private val exceptionFactory: ExceptionFactory
) {
    fun getUserAdverts(request: UserAdvertsRequest): Response<ApiUserAdvertsListResponse, Exception> {
        return try {
            // The locale is read on every call, so a language change applies to the next page
            // fetched. A failure while reading it is caught below, like a network error.
            apiClient.getUserAdverts(
                localeRepository.readLocale().language,
                request.state.value,
                request.limit,
                request.offset
            ).execute().asNewResponse(
                exceptionFactory
            )
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }
}
