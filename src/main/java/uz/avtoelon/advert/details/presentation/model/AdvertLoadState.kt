/*
 * Sealed load outcome: a Loading singleton, a Success with the advert and flags, or an Error
 * wrapping an exception.
 */
package uz.avtoelon.advert.details.presentation.model

import kz.albevo.sdk.api.models.Advertisement

sealed class AdvertLoadState {
    object Loading : AdvertLoadState()

    /**
     * Carries the advert both raw and as AdvertDetailsAdvertData.
     */
    data class Success(
        val advertData: AdvertDetailsAdvertData,
        val advert: Advertisement,
        val isOwnCabinet: Boolean,
        val isLiveOrArchive: Boolean,
    ) : AdvertLoadState()

    data class Error(
        val error: Exception,
    ) : AdvertLoadState()
}
