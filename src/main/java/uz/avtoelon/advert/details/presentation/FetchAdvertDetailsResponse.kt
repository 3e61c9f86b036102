package uz.avtoelon.advert.details.presentation

import kz.albevo.sdk.util.model.getOrThrow
import uz.avtoelon.advert.details.domain.model.AdvertDetailsResponse

/**
 * Throws if the advert details request fails; the caller handles the error.
 */
internal suspend fun AdvertContentViewModel.fetchAdvertDetailsResponse(): AdvertDetailsResponse {
    // The request is built from the advertisement held by builder, so it must be set before this
    // runs.
    val advertisement = builder.advertisement
    return advertDetailsRepository.getAdvertDetails(
        advertDetailsRequest = getAdvertDetailsRequest(advertisement),
    ).getOrThrow()
}
