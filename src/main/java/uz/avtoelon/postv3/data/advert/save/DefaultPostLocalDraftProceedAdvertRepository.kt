/*
 * Exposes the stored proceed-advert draft to the domain layer by forwarding each call and property
 * to the injected data source unchanged. Nothing is cached here, so every read goes back to the
 * data source and reflects its latest write.
 */
package uz.avtoelon.postv3.data.advert.save

import uz.avtoelon.postv3.domain.model.PostLocalDraftProceedAdvert
import uz.avtoelon.postv3.domain.repository.PostLocalDraftProceedAdvertRepository

class DefaultPostLocalDraftProceedAdvertRepository(
    private val localDraftProceedAdvertDataSource: PostLocalDraftProceedAdvertDataSource,
) : PostLocalDraftProceedAdvertRepository {

    override fun setPostLocalDraftProceedAdvertData(postLocalDraftProceedAdvert: PostLocalDraftProceedAdvert) {
        localDraftProceedAdvertDataSource.setPostLocalDraftProceedAdvertData(postLocalDraftProceedAdvert)
    }

    /**
     * advertId is the only field that can be set alone. The others change only through
     * setPostLocalDraftProceedAdvertData or clearAll.
     */
    override var advertId: Long
        get() = localDraftProceedAdvertDataSource.advertId
        set(value) {
            localDraftProceedAdvertDataSource.advertId = value
        }
    override val advertTitle: String
        get() = localDraftProceedAdvertDataSource.advertTitle
    override val expireDate: Long
        get() = localDraftProceedAdvertDataSource.expireDate
    override val lastScreenName: String
        get() = localDraftProceedAdvertDataSource.lastScreenName

    override fun clearAll() {
        localDraftProceedAdvertDataSource.clearAll()
    }
}
