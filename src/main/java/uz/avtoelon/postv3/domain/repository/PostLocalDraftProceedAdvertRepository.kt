/*
 * Holds a draft advert to resume: a mutable advert id plus a title, an expiry date and a last
 * screen name that callers can only read. These are set from a PostLocalDraftProceedAdvert and
 * wiped by clearAll.
 */
package uz.avtoelon.postv3.domain.repository

import uz.avtoelon.postv3.domain.model.PostLocalDraftProceedAdvert

interface PostLocalDraftProceedAdvertRepository {
    var advertId: Long

    val advertTitle: String

    val expireDate: Long

    val lastScreenName: String

    fun clearAll()

    fun setPostLocalDraftProceedAdvertData(postLocalDraftProceedAdvert: PostLocalDraftProceedAdvert)
}
