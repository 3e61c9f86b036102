/*
 * Holds one saved card's details as plain immutable values with no parsing or checks; the data
 * class supplies equality and copy.
 */
package uz.avtoelon.paymentmethods.domain.models

data class CardPaymentMethodsGroup(val cardId: Long, val cardType: String, val type: String, val name: String,
                                   val storage: String, val amount: Long, val identifiers: Long, val service: String,
                                   val firstSixNumbers: String, val lastFourNumbers: String, val expiresAt: String)
