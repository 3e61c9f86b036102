/*
 * Serializable advert and author data; the user name and local project ID may be null and can be
 * reassigned.
 */
package uz.avtoelon.advert.details.presentation.model

import java.io.Serializable

data class FeedbackProComponentData(
    var advertUserName: String?,
    var advertUserLocalProjectId: Int?,
    val advertId: Long,
    val advertUserId: Long,
    val advertTitle: String
): Serializable
