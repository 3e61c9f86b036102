/*
 * Sends a custom request through CustomRequestDataSource and turns the reply into a Response with
 * no payload. The call is executed and converted with asNewResponse using the error factory. The
 * decoded body's status then decides the outcome. Any exception thrown along the way becomes a
 * Response.Error instead of escaping.
 */
package uz.avtoelon.message.data

import kz.albevo.message.data.api.ApiErrorExceptionFactory
import kz.albevo.message.extension.asNewResponse
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.message.data.model.ApiResponse
import uz.avtoelon.message.domain.CustomRequestRepository
import uz.avtoelon.message.domain.exception.BadRequestException

internal class DefaultCustomRequestRepository(
    private val customRequestDataSource: CustomRequestDataSource,
    private val apiErrorExceptionFactory: ApiErrorExceptionFactory,
) : CustomRequestRepository {

    override fun sendCustomRequest(
        url: String,
        parameters: Map<String, String>?,
    ): Response<Unit, Exception> {
        return try {
            // Null and empty maps both take the overload without parameters, so an empty map sends
            // no form body.
            if (parameters.isNullOrEmpty()) {
                customRequestDataSource.sendCustomRequest(url = url).execute()
            } else {
                customRequestDataSource.sendCustomRequest(
                    url = url,
                    parameters = parameters,
                ).execute()
            }.asNewResponse(apiErrorExceptionFactory).let { response ->
                when (response) {
                    is Response.Success -> {
                        // This is an exact, case-sensitive match. A body with status "fail" and
                        // errorMessage "Bad phone" yields Error(BadRequestException("Bad phone")),
                        // and a null status also takes this branch.
                        if (response.result.status == SUCCESS_STATUS) {
                            Response.successUnit
                        } else {
                            response.result.errorMessage?.let { errorMessage ->
                                Response.Error(BadRequestException(errorMessage))
                            } ?: Response.Error(NullPointerException("errorMessage is null"))
                        }
                    }
                    is Response.Error -> Response.Error(response.error)
                }
            }
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}

private const val SUCCESS_STATUS = "ok"
