package kz.albevo.sdk.util.domain.model.price

import java.io.Serializable

/**
 * Price in the currency.
 * Currency it's just [String]
 */
data class CurrencyPrice(override val value: Long, val currency: String) : Price(value), Serializable
