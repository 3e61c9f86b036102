/*
 * Maps a card type string to the drawables and colors used for saved cards, and formats masked
 * card numbers and expiry dates for display. Each lookup compares the type against four fixed
 * names and falls back to a default for anything else. The class holds no state, so calls can be
 * made in any order.
 */
package uz.avtoelon.paymentmethods.presentation

import uz.avtoelon.R

/**
 * These card type keys are compared with == in every lookup below, so case and spelling must match
 * exactly.
 */
private const val VISA_CARD = "visa"
private const val MASTERCARD_CARD = "mastercard"
private const val HUMO_CARD = "humo"
private const val UZCARD_CARD = "uzcard"

/**
 * CARD_NUMBER_FMT puts six asterisks between the first six and last four digits. The result is
 * then cut into groups of CARD_NUMBER_GROUP_CHAR_COUNT characters joined by a space.
 */
private const val CARD_NUMBER_FMT = "%s******%s"
private const val EXPIRE_AT_DELIMITER = "/"
private const val EXPIRE_AT_UI_FMT = "%s / %s"

private const val CARD_NUMBER_GROUP_SEPARATOR = " "
private const val CARD_NUMBER_GROUP_CHAR_COUNT = 4

//todo move these attrs into config file
class PaymentSavedCardsConfigProvider {
    /**
     * Match is exact and case-sensitive. Any other type, including an empty one, gets the
     * generic icon.
     */
    fun getSettingsDrawableResId(cardType: String): Int {
        return when (cardType) {
            MASTERCARD_CARD -> R.drawable.ic_mastercard_logo_settings
            UZCARD_CARD -> R.drawable.ic_uzcard_logo_settings
            HUMO_CARD -> R.drawable.ic_humo_logo_settings
            VISA_CARD -> R.drawable.ic_visa_logo_settings
            else -> R.drawable.ic_default_payment_logo_settings
        }
    }

    fun getBottomSheetDrawableResId(cardType: String): Int {
        return when (cardType) {
            MASTERCARD_CARD -> R.drawable.ic_mastercard_logo
            UZCARD_CARD -> R.drawable.ic_uzcard_logo
            HUMO_CARD -> R.drawable.ic_humo_logo
            VISA_CARD -> R.drawable.ic_visa_logo
            else -> R.drawable.ic_default_card_logo
        }
    }

    /**
     * Unknown types reuse the Visa background color rather than a separate default.
     */
    fun getBottomSheetCardBackgroundColorResId(cardType: String): Int {
        return when (cardType) {
            MASTERCARD_CARD -> R.color.saved_card_mastercard_background_color
            UZCARD_CARD -> R.color.saved_card_uzcard_background_color
            HUMO_CARD -> R.color.saved_card_humo_background_color
            VISA_CARD -> R.color.saved_card_visa_background_color
            else -> R.color.saved_card_visa_background_color
        }
    }

    /**
     * Mastercard is the only type drawn with text_primary; every other type, unknown ones
     * included, gets app_white.
     */
    fun getBottomSheetCardTextColor(cardType: String): Int {
        return if (cardType == MASTERCARD_CARD) R.color.text_primary else R.color.app_white
    }

    /**
     * Grouping counts characters, not digits. For example, "123456" and "7890" become
     * "123456******7890", which splits into "1234", "56**", "****" and "7890" and joins to "1234
     * 56** **** 7890".
     */
    fun getFormattedCardNumber(firstSixNumbers: String, lastFourNumbers: String): String {
        return String.format(CARD_NUMBER_FMT, firstSixNumbers, lastFourNumbers)
            .chunked(CARD_NUMBER_GROUP_CHAR_COUNT)
            .joinToString(separator = CARD_NUMBER_GROUP_SEPARATOR)
    }

    /**
     * "12/25" splits to ["12", "25"] and gives "12 / 25". A value without "/" such as "1225" is
     * both first and last part, giving "1225 / 1225", and an empty input gives " / ".
     */
    fun getFormattedExpireAt(rawExpireAt: String): String {
        val splittedDate = rawExpireAt.split(EXPIRE_AT_DELIMITER)

        val monthNumber = splittedDate.firstOrNull() ?: ""
        val yearNumber = splittedDate.lastOrNull() ?: ""

        return String.format(EXPIRE_AT_UI_FMT, monthNumber, yearNumber)
    }
}
