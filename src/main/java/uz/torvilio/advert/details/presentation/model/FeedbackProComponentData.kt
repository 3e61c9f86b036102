/*
 * Serializable advert and user details; only the two nullable fields are var, so they can be set
 * after construction.
 */
package uz.torvilio.advert.details.presentation.model

import java.io.Serializable

data class FeedbackProComponentData(
    var advertUserName: String?,
    var advertUserLocalProjectId: Int?,
    val advertId: Long,
    val advertUserId: Long,
    val advertTitle: String
) : Serializable
