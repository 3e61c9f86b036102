/*
 * Turns paid services and packages into analytics names prefixed with "payment_"; both object
 * overloads end up in the String version.
 */
package uz.torvilio.payment.analytics

import uz.torvilio.aps.apsservicepack.ApsPackage
import uz.torvilio.model.TorvilioService
import uz.torvilio.model.PaidColor

private const val SPACE = '-'
private const val BOTTOM_SPACE = '_'
private const val PAYMENT_PREFIX = "payment_"
private const val COLOR = "color"

class PaymentTypeToAnalyticsNameMapper {

    fun map(service: TorvilioService) =
        when (service) {
            // Restore is named by the fixed string "restore" rather than by its account key.
            TorvilioService.Restore -> map("restore")
            else -> map(service.accountKey)
        }

    fun map(apsPackService: ApsPackage) = map(apsPackService.name)

    /**
     * The key equal to PaidColor.Red's account key becomes "payment_color"; any other name has
     * each '-' replaced by '_', e.g. "top-ad" becomes "payment_top_ad".
     */
    fun map(serviceName: String) =
        PAYMENT_PREFIX + (if (serviceName == PaidColor.Red.accountKey) {
            COLOR
        } else {
            serviceName.replace(SPACE, BOTTOM_SPACE)
        })

}
