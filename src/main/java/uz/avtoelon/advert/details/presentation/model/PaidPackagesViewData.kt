/*
 * Holds an isOwnCabinet flag together with a list of ApsPackage values.
 */
package uz.avtoelon.advert.details.presentation.model

import uz.avtoelon.aps.apsservicepack.ApsPackage

data class PaidPackagesViewData
(
    val isOwnCabinet: Boolean,
    val paidPackagesWithoutBase: List<ApsPackage>
)
