/*
 * Bundles extra data for an advert details response; every field defaults to null, so callers can
 * fill in only the parts that are present.
 */
package uz.avtoelon.advert.details.presentation.model

import uz.avtoelon.advert.details.data.model.SimilarResponseData
import uz.avtoelon.advert.details.domain.model.PaidServices

internal data class AdvertDetailsResponseViewData(
    val similarResponseData: SimilarResponseData? = null,
    val paidPackages: PaidPackagesViewData? = null,
    val paidServices: PaidServices? = null,
    val comments: CommentsViewData? = null,
    val footerComponent: FooterComponentViewData? = null
)
