/*
 * Wraps a nullable PaidServices value with a flag for showing a title.
 */
package uz.avtoelon.advert.details.presentation.model

import uz.avtoelon.advert.details.domain.model.PaidServices

data class PaidServicesComponentData
(
    val paidServices: PaidServices?,
    val isShowTitle: Boolean
)
