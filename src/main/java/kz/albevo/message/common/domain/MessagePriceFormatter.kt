package kz.albevo.message.common.domain

/**
 * Formats an advert price of the host app's price type for messages.
 */
interface MessagePriceFormatter<T> {

    fun getPriceWithSymbol(price: T): String
}
