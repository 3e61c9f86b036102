/*
 * Combines an AdvertDetailsResponse and an AdvertisementBuilder into the additional-info data for
 * the advert details screen: similar adverts, footer, pro flag and average price. Each part is
 * built by its own private helper from the same two inputs. Missing response parts are replaced
 * with empty placeholders, except the average price block, which stays null when the response has
 * none. The segment value is passed on to AveragePriceSegmentMapper.
 */
package uz.avtoelon.advert.details.presentation.mapper

import kz.albevo.sdk.api.models.NbViewsResponse
import uz.avtoelon.advert.details.domain.model.AdvertDetailsResponse
import uz.avtoelon.advert.details.presentation.model.AdvertAdditionalInfoComponentData
import uz.avtoelon.advert.details.presentation.model.AveragePriceComponentData
import uz.avtoelon.advert.details.presentation.model.AveragePriceDescriptionViewData
import uz.avtoelon.advert.details.presentation.model.FooterComponentData
import uz.avtoelon.advert.details.similar.domain.model.SimilarAdvertsData
import uz.avtoelon.advert.details.similar.domain.model.SimilarAdvertsType
import uz.avtoelon.data.AdvertisementBuilder

/**
 * Placeholders used when the response carries no similar adverts data; the count is kept as text
 * to match the totalCount field it fills.
 */
private const val EMPTY_ADVERT_USER_ID = -1

private const val EMPTY_SIMILAR_ADVERTS_COUNT = "0"

private const val EMPTY_NUMBER_OF_VIEWS = ""

private const val EMPTY_STRING = ""

class AdvertAdditionalInfoComponentsDataMapper(
    private val averagePriceSegmentMapper: AveragePriceSegmentMapper
) {

    fun map(
        advertDetailsResponse: AdvertDetailsResponse,
        advertisementBuilder: AdvertisementBuilder,
    ): AdvertAdditionalInfoComponentData {
        val similarAdvertsData = getSimilarViewData(advertDetailsResponse)
        val footerComponentData = getFooterComponentData(advertDetailsResponse, advertisementBuilder)
        val isPro = advertisementBuilder.advertisement.isPro
        val averagePriceComponentData = getAveragePriceComponentData(advertDetailsResponse, advertisementBuilder)

        return AdvertAdditionalInfoComponentData(
            similarAdvertsData = similarAdvertsData,
            footerComponentData = footerComponentData,
            isProEnabled = isPro,
            averagePriceComponentData = averagePriceComponentData,
        )
    }

    private fun getFooterComponentData(
        advertDetailsResponse: AdvertDetailsResponse,
        advertisementBuilder: AdvertisementBuilder,
    ): FooterComponentData {
        val advertId = advertisementBuilder.advertisement.id
        val addDateFull = advertisementBuilder.addDateFull
        // View counts are looked up by the advert id in text form.
        val numberOfViews = getNumberOfViews(advertDetailsResponse.nbViewsResponse, advertId.toString())

        return FooterComponentData(
            advertId = advertId,
            addedDate = addDateFull,
            numberOfViews = numberOfViews,
        )
    }

    private fun getNumberOfViews(nbViewsResponse: NbViewsResponse?, advertId: String): String {
        // Yields an empty string when the response, the entry for this id or its count is null;
        // for example, a count of 42 becomes "42".
        return nbViewsResponse?.getNbViewsFor(advertId)?.nbViews?.toString() ?: EMPTY_NUMBER_OF_VIEWS
    }

    private fun getSimilarViewData(response: AdvertDetailsResponse): SimilarAdvertsData {
        // Falls back to an Undefined-type placeholder with no adverts, so callers never get null
        // here.
        return response.similarAdvertsData ?: SimilarAdvertsData(
            advertUserId = EMPTY_ADVERT_USER_ID,
            totalCount = EMPTY_SIMILAR_ADVERTS_COUNT,
            type = SimilarAdvertsType.Undefined,
            title = EMPTY_STRING,
            buttonText = EMPTY_STRING,
            adverts = emptyList(),
        )
    }

    private fun getAveragePriceComponentData(
        advertDetailsResponse: AdvertDetailsResponse,
        advertisementBuilder: AdvertisementBuilder,
    ): AveragePriceComponentData? {
        // Returns null when the response has no average price; otherwise each nullable field
        // defaults to an empty string, false or an empty list, and segment goes to the mapper as
        // it is.
        with(advertDetailsResponse.averagePriceResponse) {
            return this?.run {
                AveragePriceComponentData(
                    advertId = advertisementBuilder.advertisement.id,
                    title = title ?: EMPTY_STRING,
                    segmentTitle = segmentTitle ?: EMPTY_STRING,
                    average = average ?: EMPTY_STRING,
                    diffPriceText = diffPriceText ?: EMPTY_STRING,
                    segment = averagePriceSegmentMapper.map(segment),
                    segmentCarText = segmentCarText ?: EMPTY_STRING,
                    photoUrl = photoUrl ?: EMPTY_STRING,
                    hasPhoto = hasPhoto ?: false,
                    description = AveragePriceDescriptionViewData(parameters ?: emptyList()),
                )
            }
        }
    }
}
