/*
 * Pairs a currency's translatable label with the key sent with price filters.
 */
package uz.avtoelon.searchv2.domain.model

import kz.albevo.sdk.util.Translatable

class SearchCurrencyData(
    val label: Translatable,
    val key: String,
)
