package uz.torvilio.advert.details.presentation.model

import uz.torvilio.aps.apsservicepack.ApsPackage

/**
 * As a data class, two values with the same id and package compare equal.
 */
data class PackageAppliedViewData
(
    val advertId: Long,
    val appliedApsPackage: ApsPackage
)
