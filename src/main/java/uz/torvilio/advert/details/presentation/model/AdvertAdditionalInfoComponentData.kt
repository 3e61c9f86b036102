/*
 * Holds, in one immutable value, the data that several secondary advert details components need;
 * paidPackagesWithoutBase is the only nullable field, so consumers must handle a missing package
 * list.
 */
package uz.torvilio.advert.details.presentation.model

import uz.torvilio.aps.apsservicepack.ApsPackage

internal data class AdvertAdditionalInfoComponentData(
    val commentsComponentData: CommentsComponentData,
    val similarViewData: SimilarViewData,
    val footerComponentData: FooterComponentData,
    val paidPackagesWithoutBase: List<ApsPackage>?,
    val paidServicesComponentData: PaidServicesComponentData,
    val isProEnabled: Boolean
)
