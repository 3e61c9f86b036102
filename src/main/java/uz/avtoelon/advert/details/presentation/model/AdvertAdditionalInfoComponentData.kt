/*
 * Holds the similar-adverts data, footer data, pro flag and optional average-price block for an
 * advert's additional-info section.
 */
package uz.avtoelon.advert.details.presentation.model

import uz.avtoelon.advert.details.similar.domain.model.SimilarAdvertsData

data class AdvertAdditionalInfoComponentData(
    val similarAdvertsData: SimilarAdvertsData,
    val footerComponentData: FooterComponentData,
    val isProEnabled: Boolean,
    val averagePriceComponentData: AveragePriceComponentData?
)
