/*
 * Turns an AdvertDetailsResponse and the advert held by an AdvertisementBuilder into the data for
 * the details screen's secondary blocks: comments, similar adverts, footer, paid packages and paid
 * services. map is the only public entry point. It calls one private helper per block, and each
 * helper reads only its own inputs, so the calls do not depend on each other's order. A missing
 * view count and missing similar-advert data get fixed defaults instead of being left null.
 */
package uz.torvilio.advert.details.presentation.mapper

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.NbViewsResponse
import uz.torvilio.advert.details.data.model.SimilarSearchParamsData
import uz.torvilio.advert.details.domain.model.AdvertDetailsResponse
import uz.torvilio.advert.details.presentation.model.AdvertAdditionalInfoComponentData
import uz.torvilio.advert.details.presentation.model.CommentsComponentData
import uz.torvilio.advert.details.presentation.model.FooterComponentData
import uz.torvilio.advert.details.presentation.model.PaidServicesComponentData
import uz.torvilio.advert.details.presentation.model.SimilarSearchParamsViewData
import uz.torvilio.advert.details.presentation.model.SimilarViewData
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.util.AppUtils

/**
 * Fallback for the footer's view count when no count is found for the advert.
 */
private const val EMPTY_NUMBER_OF_VIEWS = ""
/**
 * Count of similar adverts used when the response carries no similar data.
 */
private const val EMPTY_SIMILAR_ADVERTS_COUNT = 0

class AdvertAdditionalInfoComponentsDataMapper {

    fun map(
        advertDetailsResponse: AdvertDetailsResponse,
        builder: AdvertisementBuilder,
        isShowPackages: Boolean
    ): AdvertAdditionalInfoComponentData {

        // Paid services carry a hide flag that is the inverse of isShowPackages, so passing false
        // hides the element; paid packages and isPro are copied through unchanged.
        return AdvertAdditionalInfoComponentData(
            commentsComponentData = getCommentsComponentData(advertDetailsResponse, builder),
            similarViewData = getSimilarViewData(advertDetailsResponse),
            footerComponentData = getFooterComponentData(advertDetailsResponse, builder),
            paidPackages = advertDetailsResponse.paidPackagesWithoutBase,
            paidServicesData = PaidServicesComponentData(
                paidServices = advertDetailsResponse.paidServices,
                hideElement = !isShowPackages
            ),
            isPro = builder.advertisement.isPro
        )
    }

    private fun getCommentsComponentData(
        advertDetailsResponse: AdvertDetailsResponse,
        builder: AdvertisementBuilder
    ) = CommentsComponentData(
        countOfComments = advertDetailsResponse.commentCount,
        isCommentsEnabled = builder.advertisement.isCommentsEnabled
    )

    /**
     * Any non-zero permission counts as enabled: 0 gives false, while 1 or 2 give true.
     */
    private val Advertisement.isCommentsEnabled: Boolean
        get() = commentPermission != 0

    private fun getFooterComponentData(
        advertDetailsResponse: AdvertDetailsResponse,
        builder: AdvertisementBuilder
    ): FooterComponentData {
        // The id is read once and used both as the footer id and, as a string, as the key for the
        // view-count lookup; for example, id 12345 is looked up as "12345".
        val advertId = builder.advertisement.id
        return FooterComponentData(
            advertId = advertId,
            addDate = builder.createAddDate(AppUtils.DATE_FORMAT_PATTERN_DAY_FULL_MONTH_YEAR),
            numberOfViews = advertDetailsResponse.nbViewsResponse.getNumberOfViews(advertId.toString())
        )
    }

    /**
     * Each of three cases falls through to EMPTY_NUMBER_OF_VIEWS: a null response, no entry for
     * the id, or a null count. Otherwise the count is turned into text.
     */
    private fun NbViewsResponse?.getNumberOfViews(
        advertId: String
    ): String = this
        ?.getNbViewsFor(advertId)
        ?.nbViews
        ?.toString()
        ?: EMPTY_NUMBER_OF_VIEWS

    /**
     * When similarResponseData is null, the result has a count of 0, no adverts and all-empty
     * search params. The count comes from totalCount, not from the size of the adverts list.
     */
    private fun getSimilarViewData(
        advertDetailsResponse: AdvertDetailsResponse
    ): SimilarViewData {
        return SimilarViewData(
            countOfSimilarAdverts = advertDetailsResponse.similarResponseData?.totalCount
                ?: EMPTY_SIMILAR_ADVERTS_COUNT,
            similarAdverts = advertDetailsResponse.similarResponseData?.adverts
                ?: emptyList(),
            similarSearchParamsViewData = getSimilarSearchParamsViewData(
                advertDetailsResponse.similarResponseData?.searchParameters
            )
        )
    }

    /**
     * Each of the four lists defaults to empty on its own, so neither a null searchParams nor a
     * single null field ever yields a null list.
     */
    private fun getSimilarSearchParamsViewData(
        searchParams: SimilarSearchParamsData?
    ) = SimilarSearchParamsViewData(
        brandModel = searchParams?.brandModel ?: emptyList(),
        region = searchParams?.region ?: emptyList(),
        price = searchParams?.price ?: emptyList(),
        year = searchParams?.year ?: emptyList()
    )
}
