package kz.albevo.sdk.util.data.model.price

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * A price as the API sends it: in one currency, or original and chosen currency; the JSON fields
 * tell which.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.DEDUCTION)
@JsonSubTypes(
    JsonSubTypes.Type(CurrencyPriceResponse::class),
    JsonSubTypes.Type(MultiCurrencyPriceResponse::class)
)
abstract class PriceResponse(open val value: Long)
