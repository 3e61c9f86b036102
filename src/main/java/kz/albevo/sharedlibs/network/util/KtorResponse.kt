package kz.albevo.sharedlibs.network.util

/**
 * Result of a request of the shared code: Success carries its value, Error its cause.
 */
sealed class KtorResponse<out T, out E> {

    data class Success<out T>(val result: T) : KtorResponse<T, Nothing>()

    data class Error<out E>(val error: E) : KtorResponse<Nothing, E>()
}

fun <T> KtorResponse<T, *>.getOrNull(): T? = (this as? KtorResponse.Success<T>)?.result
