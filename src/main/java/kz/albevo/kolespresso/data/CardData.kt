/*
 * Defines a fixed set of payment test cards. Each card is a singleton holding its number, CVV,
 * masked label, icons and whether a 3DS step is expected. Cards meant to be declined also carry
 * the expected error text.
 */
package kz.albevo.kolespresso.data

import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.testScreens.payments.data.PaymentDataIcons

/**
 * failedReasonText is an Android string resource id and stays null for cards expected to pay
 * successfully. The expiry defaults to month "12" and year "22", and no card here overrides it.
 */
sealed class CardData(
    val cardNumber: String,
    val cardCvv: String,
    val linkedCardName: String,
    val cardIconData: List<PaymentDataIcons>,
    val is3ds: Boolean,
    val failedReasonText: Int? = null,
    val expDateMonth: String = "12",
    val expDateYear: String = "22",
) {
    //MASTERCARD TEST CARD (WITHOUT 3DS)
    object MasterCardData5200 : CardData(
        "5200 8282 8282 8210",
        "444",
        "•••• 8210",
        listOf(PaymentDataIcons("card")),
        false
    )

    //MASTERCARD TEST CARD(WITHOUT 3DS)
    object MasterCardData5555 : CardData(
        "5555 5555 5555 4444",
        "444",
        "•••• 4444",
        listOf(PaymentDataIcons("card")),
        false
    )

    //VISA TEST CARD(WITHOUT 3DS)
    object VisaCardData4111 : CardData(
        "4111 1111 1111 1111",
        "444",
        "Visa •••• 1111",
        listOf(PaymentDataIcons("visa")),
        false
    )

    //VISA TEST CARD(NEEDS 3DS PASS)
    object VisaCardWith3D4242 : CardData(
        "4242 4242 4242 4242",
        "444",
        "Visa •••• 4242",
        listOf(PaymentDataIcons("visa")),
        true
    )

    //MASTERCARD TEST CARD(NEEDS 3DS DECLINE)
    object MasterCardDataWith3DFailedUnknownResult : CardData(
        "5105 1051 0510 5100",
        "444",
        "Visa •••• 4242",
        listOf(PaymentDataIcons("visa")),
        true,
        R.string.payment_fill_unknown_reason_error_text
    )

    //MASTERCARD TEST CARD(WITHOUT 3DS, DECLINED FOR INSUFFICIENT FUNDS)
    object MasterCardDataWithOut3DFailedInsufficientFundsResult : CardData(
        "5404 0000 0000 0043",
        "444",
        "•••• 4444",
        listOf(PaymentDataIcons("card")),
        false,
        R.string.payment_fill_unsufficient_funds_error_text
    )
}
