/*
 * Declares one callback that receives the ApsPackage that was chosen.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.aps.apsservicepack.ApsPackage

interface PaidPackagesViewController {

    fun onPackageChosen(apsPackage: ApsPackage)
}
