package kz.albevo.message.domain

import kz.albevo.sdk.util.model.Response

/**
 * Conversations that the app opens by their role rather than by id.
 */
interface ThreadRepository {

    /**
     * The id of the user's conversation with the care service.
     */
    fun getCareServiceThreadId(): Response<Long, Exception>
}
