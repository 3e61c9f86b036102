package uz.torvilio.conversations.presentation

import kz.albevo.message.common.domain.MessagePriceFormatter
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.domain.model.price.MultiCurrencyPrice
import uz.torvilio.util.AppUtils

/**
 * Delegates to AppUtils.getPriceWithSymbol, passing along the injected resource manager.
 */
class AvtoelonMessagePriceFormatter(
    private val resourceManager: ResourceManager
) : MessagePriceFormatter<MultiCurrencyPrice> {

    override fun getPriceWithSymbol(price: MultiCurrencyPrice): String =
        AppUtils.getPriceWithSymbol(price, resourceManager)
}
