/*
 * Contract for keeping one proceed-advert draft: a bulk setter, per-field reads, a writable advert
 * id and a full reset.
 */
package uz.avtoelon.postv3.data.advert.save

import uz.avtoelon.postv3.domain.model.PostLocalDraftProceedAdvert

interface PostLocalDraftProceedAdvertDataSource {

    fun setPostLocalDraftProceedAdvertData(postLocalDraftProceedAdvert: PostLocalDraftProceedAdvert)

    var advertId: Long

    val advertTitle: String

    val expireDate: Long

    val lastScreenName: String

    fun clearAll()
}
