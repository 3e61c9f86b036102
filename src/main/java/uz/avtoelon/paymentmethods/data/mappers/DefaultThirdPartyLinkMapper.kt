/*
 * Turns the network response for a third-party app link into the domain model, renaming url to
 * link and passing orderId through unchanged.
 */
package uz.avtoelon.paymentmethods.data.mappers

import uz.avtoelon.paymentmethods.data.models.ThirdPartyAppLinkResponse
import uz.avtoelon.paymentmethods.domain.models.ThirdPartyAppLink
import uz.avtoelon.paymentmethods.presentation.mappers.ThirdPartyAppLinkMapper

/**
 * Implements the presentation-layer mapper interface, so the presentation layer depends only on
 * that interface while this data-layer class supplies the implementation.
 */
internal class DefaultThirdPartyLinkMapper : ThirdPartyAppLinkMapper {

    override fun map(linkViewData: ThirdPartyAppLinkResponse): ThirdPartyAppLink {
        return linkViewData.run {
            ThirdPartyAppLink(link = url, orderId = orderId)
        }
    }
}
