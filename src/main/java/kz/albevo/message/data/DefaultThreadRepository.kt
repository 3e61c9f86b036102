package kz.albevo.message.data

import kz.albevo.message.data.api.ThreadNetworkDataSource
import kz.albevo.message.domain.ThreadRepository
import kz.albevo.sdk.util.model.Response

/**
 * The server sends the thread id as a string; one that is missing or not a number is an error.
 */
class DefaultThreadRepository(
    private val networkDataSource: ThreadNetworkDataSource
) : ThreadRepository {

    override fun getCareServiceThreadId(): Response<Long, Exception> =
        when (val response = networkDataSource.getCareServiceThreadId()) {
            is Response.Success -> response.result.threadId?.toLongOrNull()
                ?.let { Response.Success(it) }
                ?: Response.Error(IllegalStateException("No care service thread id"))
            is Response.Error -> Response.Error(response.error)
        }
}
