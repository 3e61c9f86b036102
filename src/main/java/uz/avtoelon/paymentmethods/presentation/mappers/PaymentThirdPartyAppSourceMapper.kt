/*
 * Maps the screen a motivation flow started from to a payment source: a new advert gives
 * PostMotivation, both cabinet advert screens give the promote-button source, and anything else
 * gives NoSource.
 */
package uz.avtoelon.paymentmethods.presentation.mappers

import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.paymentmethods.presentation.model.PaymentThirdPartyAppSource

class PaymentThirdPartyAppSourceMapper {
    fun map(motivationSource: MotivationSource) = when(motivationSource) {
        MotivationSource.NewAdvert -> PaymentThirdPartyAppSource.PostMotivation
        MotivationSource.CabinetAdvert, MotivationSource.CabinetAdvertDetails -> PaymentThirdPartyAppSource.CabinetAdvertPromoteButtonMotivation
        else -> PaymentThirdPartyAppSource.NoSource
    }
}
