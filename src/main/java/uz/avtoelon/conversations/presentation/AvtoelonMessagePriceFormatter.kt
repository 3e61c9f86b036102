package uz.avtoelon.conversations.presentation

import kz.albevo.message.common.domain.MessagePriceFormatter
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.domain.model.price.CurrencyPrice
import uz.avtoelon.util.AppUtils

/**
 * Delegates to AppUtils, passing along the injected resource manager; the price is shown in the
 * chosen currency.
 */
class AvtoelonMessagePriceFormatter(
    private val resourceManager: ResourceManager
) : MessagePriceFormatter<CurrencyPrice> {

    override fun getPriceWithSymbol(price: CurrencyPrice): String =
        AppUtils.getRoundedPriceWithSymbol(resourceManager, price.currency, price.value)
}
