/*
 * Sends an archive reason by wrapping the text in a single-entry map under REASON_KEY, handing the
 * call to executeSafely, and then returning Response.successUnit.
 */
package uz.avtoelon.useradverts.archive.data

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.useradverts.archive.domain.SendArchiveReasonRepository

class DefaultSendArchiveReasonRepository(
    private val apiClient: SendArchiveReasonApiService
) : SendArchiveReasonRepository {

    override fun sendReason(advertId: Long, reason: String): Response<Unit, Nothing> {
        apiClient.sendReason(advertId, mapOf(REASON_KEY to reason)).executeSafely()
        return Response.successUnit
    }

}

private const val REASON_KEY = "reason"
