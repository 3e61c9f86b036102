/*
 * Maps an AdvertDetailsResponse into view data in which each optional block is either complete or
 * null. No defaults are applied: a missing package list, comment count or view entry leaves the
 * matching block null. A null builder also removes the footer. Similar-advert data and paid
 * services are passed through unchanged.
 */
package uz.torvilio.advert.details.presentation.mapper

import uz.torvilio.advert.details.domain.model.AdvertDetailsResponse
import uz.torvilio.advert.details.presentation.model.AdvertDetailsResponseViewData
import uz.torvilio.advert.details.presentation.model.CommentsViewData
import uz.torvilio.advert.details.presentation.model.FooterComponentViewData
import uz.torvilio.advert.details.presentation.model.PaidPackagesViewData
import uz.torvilio.data.AdvertisementBuilder

class AdvertDetailsResponseViewDataMapper {

    fun map(
        advertDetailsResponse: AdvertDetailsResponse,
        isOwnCabinet: Boolean,
        builder: AdvertisementBuilder?
    ) = AdvertDetailsResponseViewData(
        similarViewData = advertDetailsResponse.similarResponseData,
        paidPackages = getPaidPackagesViewData(advertDetailsResponse, isOwnCabinet),
        paidServices = advertDetailsResponse.paidServices,
        commentsViewData = getCommentsViewData(advertDetailsResponse, builder),
        footerComponentViewData = getFooterComponentViewData(advertDetailsResponse, builder)
    )

    /**
     * Null when the response has no paid packages; otherwise the list is wrapped together with the
     * cabinet flag.
     */
    private fun getPaidPackagesViewData(
        advertDetailsResponse: AdvertDetailsResponse,
        isOwnCabinet: Boolean
    ): PaidPackagesViewData? {
        return advertDetailsResponse.paidPackagesWithoutBase?.let {
            PaidPackagesViewData(
                isOwnCabinet = isOwnCabinet,
                packages = it
            )
        }
    }

    /**
     * Null when commentCount is null. Otherwise the builder, which may itself be null, is passed
     * along unchanged.
     */
    private fun getCommentsViewData(
        advertDetailsResponse: AdvertDetailsResponse,
        builder: AdvertisementBuilder?
    ): CommentsViewData? {
        return advertDetailsResponse.commentCount?.let {
            CommentsViewData(
                countOfComments = it,
                builder = builder
            )
        }
    }

    private fun getFooterComponentViewData(
        advertDetailsResponse: AdvertDetailsResponse,
        builder: AdvertisementBuilder?
    ): FooterComponentViewData? {
        // The footer needs three things in turn: a builder, a views response, and an entry keyed
        // by the advert id as a string. If any of them is missing, the result is null.
        return builder?.let { builder ->
            advertDetailsResponse.nbViewsResponse?.let { nbViewsResponse ->
                nbViewsResponse.getNbViewsFor(builder.advertisement.id.toString())?.let { nbViewItem ->
                    FooterComponentViewData(
                        countOfViews = nbViewItem.nbViews,
                        builder = builder
                    )
                }
            }
        }
    }
}
