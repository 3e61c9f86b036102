/*
 * Immutable value holding an advert id and title, a Long expiry and a screen name.
 */
package uz.avtoelon.postv3.domain.model

data class PostLocalDraftProceedAdvert(
    val advertId: Long,
    val advertTitle: String,
    val expireDate: Long,
    val lastScreenName: String,
)
