/*
 * Pairs an advert id with the ApsPackage applied to it.
 */
package uz.avtoelon.advert.details.presentation.model

import uz.avtoelon.aps.apsservicepack.ApsPackage

data class PackageAppliedViewData
(
    val advertId: Long,
    val appliedApsPackage: ApsPackage
)
