/*
 * Map keys that the factory reads from range and price selected values.
 */
package uz.avtoelon.searchv2.domain.factory.screen_parameter

const val CURRENCY_KEY = "currencyKey"
const val FROM_KEY = "from"
const val TO_KEY = "to"
