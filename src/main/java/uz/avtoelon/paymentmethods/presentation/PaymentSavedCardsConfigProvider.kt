package uz.avtoelon.paymentmethods.presentation

import uz.avtoelon.R

class PaymentSavedCardsConfigProvider {
    fun getSettingsDrawableResId(cardType: String): Int {
        return when (cardType) {
            "mastercard" -> R.drawable.ic_mastercard_logo_settings
            "uzcard" -> R.drawable.ic_uzcard_logo_settings
            "humo" -> R.drawable.ic_humo_logo_settings
            "visa" -> R.drawable.ic_visa_logo_settings
            else -> R.drawable.ic_default_payment_logo_settings
        }
    }

    fun getBottomSheetDrawableResId(cardType: String): Int {
        return when (cardType) {
            "mastercard" -> R.drawable.ic_mastercard_logo
            "uzcard" -> R.drawable.ic_uzcard_logo
            "humo" -> R.drawable.ic_humo_logo
            "visa" -> R.drawable.ic_visa_logo
            else -> R.drawable.ic_default_card_logo
        }
    }

    fun getBottomSheetCardBackgroundColorResId(cardType: String): Int {
        return when (cardType) {
            "mastercard" -> R.color.saved_card_mastercard_background_color
            "uzcard" -> R.color.saved_card_uzcard_background_color
            "humo" -> R.color.saved_card_humo_background_color
            "visa" -> R.color.saved_card_visa_background_color
            else -> R.color.saved_card_visa_background_color
        }
    }

    fun getBottomSheetCardTextColor(cardType: String): Int {
        // Only mastercard uses the primary text color; every other type, including unknown ones,
        // gets white.
        return if (cardType == "mastercard") R.color.text_primary else R.color.app_white
    }

    fun getFormattedCardNumber(firstSixNumbers: String, lastFourNumbers: String): String {
        // Six digits, six masks and four digits make 16 characters, grouped by four: "123456" and
        // "7890" give "1234 56** **** 7890".
        return "$firstSixNumbers******$lastFourNumbers".chunked(4).joinToString(separator = " ")
    }

    fun getFormattedExpireAt(rawExpireAt: String): String {
        // "12/27" gives "12 / 27". Without a slash, both parts are the whole string, and split
        // always returns at least one element, so the "" fallbacks are never taken.
        val splittedDate = rawExpireAt.split("/")

        val monthNumber = splittedDate.firstOrNull() ?: ""
        val yearNumber = splittedDate.lastOrNull() ?: ""

        return "$monthNumber / $yearNumber"
    }
}
