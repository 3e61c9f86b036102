package uz.torvilio.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import uz.torvilio.deeplink.utility.AdvertParser
import uz.torvilio.deeplink.utility.PaymentParser
import uz.torvilio.payment.PaymentRouter

private const val SCREEN_NAME = "_from_deeplink"

class PaymentPackagesAppScreenParser(
) : ScreenDataUriParser {

    override fun dispatchUri(uri: URI): List<ScreenData> {
        val advertId = AdvertParser(uri).getAdvertId()
        val pay = PaymentParser(uri).getPay()
        // Needs both advert id and the pay value, else empty. Uses the same screen name as
        // PaymentAppScreenParser.
        return if (advertId != null && pay != null)
            arrayListOf(PaymentRouter().createScreenData(advertId, pay, SCREEN_NAME))
        else
            arrayListOf()
    }
}
