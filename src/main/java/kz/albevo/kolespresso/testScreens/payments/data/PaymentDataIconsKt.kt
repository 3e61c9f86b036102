/*
 * Lists five payment method codes as icon test data and names the visa and mastercard card-type
 * codes.
 */
@file:JvmName("PaymentDataIconsKt")

package kz.albevo.kolespresso.testScreens.payments.data

val paymentDataIconsList = listOf(
    PaymentDataIcons("kaspibank"),
    PaymentDataIcons("card"),
    PaymentDataIcons("qiwi-wallet"),
    PaymentDataIcons("beeline"),
    PaymentDataIcons("activ")
)

const val CARD_TYPE_VISA = "visa"
const val CARD_TYPE_MASTER_CARD = "mastercard"
