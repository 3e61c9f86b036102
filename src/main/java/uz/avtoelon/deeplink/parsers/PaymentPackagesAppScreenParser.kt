/*
 * Builds a payment packages screen from a deep link. It has the same shape as the payment parser
 * but is keyed on PaymentParser.getPay instead of a service. A screen comes back only when both
 * the advert id and pay are non-null; otherwise the list is empty.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import uz.avtoelon.deeplink.utility.AdvertParser
import uz.avtoelon.deeplink.utility.PaymentParser
import uz.avtoelon.payment.PaymentRouter

private const val SCREEN_NAME = "_from_deeplink"

class PaymentPackagesAppScreenParser(
) : ScreenDataUriParser {

    override fun dispatchUri(uri: URI): List<ScreenData> {
        val advertId = AdvertParser(uri).advertId
        val pay = PaymentParser(uri).getPay()
        return if (advertId != null && pay != null)
            arrayListOf(PaymentRouter().createScreenData(advertId, pay, SCREEN_NAME))
        else
            arrayListOf()
    }
}
