/*
 * Stores a local draft record holding the current advert id, a title built from the given
 * advertisement, the last screen name and an expiry time in epoch milliseconds. Both the id and
 * the screen name are read with getOrThrow, so if either read fails, the exception propagates and
 * nothing is stored.
 */
package uz.avtoelon.postv3.domain.usecase.advert

import java.util.concurrent.TimeUnit

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.getOrThrow

import uz.avtoelon.postv3.domain.model.PostLocalDraftProceedAdvert
import uz.avtoelon.postv3.domain.repository.PostAdvertisementTitleRepository
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostLocalDraftProceedAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostScreensRepository

/**
 * Number of days a local draft record stays valid after it is saved.
 */
private const val HARDCODED_LOCAL_DRAFT_ADVERT_SAVE_DAYS = 4L

class SaveLocalDraftProceedAdvertUseCase(
    private val postLocalDraftProceedAdvertRepository: PostLocalDraftProceedAdvertRepository,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postScreensRepository: PostScreensRepository,
    private val postAdvertisementTitleRepository: PostAdvertisementTitleRepository,
) {
    fun execute(advertisement: Advertisement) {
        getExpirationDateInMillis().let { expirationDate ->
            postLocalDraftProceedAdvertRepository.setPostLocalDraftProceedAdvertData(
                PostLocalDraftProceedAdvert(
                    advertId = postCurrentAdvertRepository.getAdvertId().getOrThrow(),
                    advertTitle = postAdvertisementTitleRepository.getAdvertTitle(advertisement),
                    expireDate = expirationDate,
                    lastScreenName = postScreensRepository.getLastScreenName().getOrThrow()
                )
            )
        }
    }

    /**
     * Four days is 345,600,000 ms, which is added to the current wall-clock time.
     */
    private fun getExpirationDateInMillis(): Long {
        val expirationDate = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(
            HARDCODED_LOCAL_DRAFT_ADVERT_SAVE_DAYS
        )
        return expirationDate
    }
}
