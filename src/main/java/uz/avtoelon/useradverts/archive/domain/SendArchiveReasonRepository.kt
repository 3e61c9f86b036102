/*
 * Domain contract for sending a chosen archive reason string for one advert.
 */
package uz.avtoelon.useradverts.archive.domain

import kz.albevo.sdk.util.model.Response

interface SendArchiveReasonRepository {

    fun sendReason(advertId: Long, reason: String): Response<Unit, Nothing>

}
