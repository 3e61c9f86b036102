package kz.albevo.sdk.util.model

/**
 * Result of an operation: Success carries its value, Error its cause. Both are covariant, so
 * Success fits any error type and Error any result type.
 */
sealed class Response<out T, out E> {

    data class Success<out T>(val result: T) : Response<T, Nothing>()

    data class Error<out E>(val error: E) : Response<Nothing, E>()

    inline fun <R> fold(onSuccess: (T) -> R, onError: (E) -> R): R = when (this) {
        is Success -> onSuccess(result)
        is Error -> onError(error)
    }

    /**
     * Chains a next step on a success; an error passes on as it is.
     */
    inline fun <R> flatMap(transform: (T) -> Response<R, @UnsafeVariance E>): Response<R, E> = when (this) {
        is Success -> transform(result)
        is Error -> this
    }

    inline fun getSuccessResultOrDefaultIfError(default: () -> @UnsafeVariance T): T = when (this) {
        is Success -> result
        is Error -> default()
    }

    companion object {
        val successUnit: Response<Unit, Nothing> = Success(Unit)
        val errorUnit: Response<Nothing, Unit> = Error(Unit)
    }
}

fun Response<*, *>.isSuccess(): Boolean = this is Response.Success

fun <T> Response<T, *>.getOrNull(): T? = (this as? Response.Success<T>)?.result

/**
 * The result of a response that is expected to succeed; an error is a failure of the caller.
 */
fun <T> Response<T, *>.get(): T = when (this) {
    is Response.Success -> result
    is Response.Error -> throw IllegalStateException("Response has no result: $error")
}

/**
 * The result, or the error itself when it is a Throwable.
 */
fun <T> Response<T, *>.getOrThrow(): T = when (this) {
    is Response.Success -> result
    is Response.Error -> throw (error as? Throwable ?: IllegalStateException("Response has no result: $error"))
}

fun <T> Response<List<T>, *>.getOrEmpty(): List<T> = getOrNull() ?: emptyList()

/**
 * Maps a successful result; an exception thrown by the mapping becomes the error.
 */
inline fun <T, R> Response<T, Exception>.mapIfSuccessSafely(transform: (T) -> R): Response<R, Exception> =
    when (this) {
        is Response.Success -> try {
            Response.Success(transform(result))
        } catch (e: Exception) {
            Response.Error(e)
        }
        is Response.Error -> this
    }
