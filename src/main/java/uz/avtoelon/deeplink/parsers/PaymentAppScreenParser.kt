/*
 * Builds a payment screen from a deep link, but only when both an advert id and a service can be
 * read from the URI. If either is null, it returns an empty list and no screen is produced.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import uz.avtoelon.deeplink.utility.AdvertParser
import uz.avtoelon.deeplink.utility.PaymentParser
import uz.avtoelon.model.TorvilioService
import uz.avtoelon.payment.PaymentRouter

/**
 * Passed to PaymentRouter.createScreenData with every screen this parser builds.
 */
private const val SCREEN_NAME = "_from_deeplink"

class PaymentAppScreenParser(
) : ScreenDataUriParser {

    override fun dispatchUri(uri: URI): List<ScreenData> {
        val advertId = AdvertParser(uri).advertId
        val service: TorvilioService? = PaymentParser(uri).getService()
        // Both readers are built anew from the same URI on each call, so nothing is kept between
        // dispatches.
        return if (advertId != null && service != null)
            arrayListOf(PaymentRouter().createScreenData(advertId, service, SCREEN_NAME))
        else
            arrayListOf()
    }
}
