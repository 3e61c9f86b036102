/*
 * Deprecated result wrapper in which Success holds a value and Error a ResponseException;
 * covariance lets Error, typed Response<Nothing>, stand in for any Response<T>.
 */
package kz.albevo.payments.domain.models

import kz.albevo.payments.domain.errors.ResponseException

@Deprecated(
    message = "Вместо него использовать kz.albevo.sdk.util.model.Response",
    replaceWith = ReplaceWith(
        expression = "Response",
        "kz.albevo.sdk.util.model.Response"
    )
)
sealed class Response<out T> {

    data class Success<T>(val result: T) : Response<T>()

    data class Error(val exception: ResponseException) : Response<Nothing>()
}
