/*
 * Callbacks a package-load use case reports to: a payment screen, an advert-posted screen, or an
 * error dialog with text.
 */
package uz.torvilio.motivation.domai

import uz.torvilio.aps.apsservicepack.ApsPackService
import uz.torvilio.aps.apsservicepack.ApsPackage

interface MotivationPackageLoadPresenter {
    fun openPaymentScreen(paidPackage: ApsPackage, chosenServices: List<ApsPackService>? = null)
    fun showAdvertPostedScreen()
    fun showErrorDialog(errorText: String)
}
