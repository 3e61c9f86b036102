/*
 * Declares how a data-layer third-party app link response becomes its domain model.
 */
package uz.avtoelon.paymentmethods.presentation.mappers

import uz.avtoelon.paymentmethods.data.models.ThirdPartyAppLinkResponse
import uz.avtoelon.paymentmethods.domain.models.ThirdPartyAppLink

interface ThirdPartyAppLinkMapper {
    fun map(linkViewData: ThirdPartyAppLinkResponse): ThirdPartyAppLink
}
