package uz.avtoelon.paymentmethods.presentation

private const val VISA_CARD = "visa"
private const val MASTERCARD_CARD = "mastercard"
private const val HUMO_CARD = "humo"
private const val UZCARD_CARD = "uzcard"

private const val CARD_NUMBER_FMT = "%s******%s"
private const val EXPIRE_AT_DELIMITER = "/"
private const val EXPIRE_AT_UI_FMT = "%s / %s"

private const val CARD_NUMBER_GROUP_SEPARATOR = " "
private const val CARD_NUMBER_GROUP_CHAR_COUNT = 4
class PaymentSavedCardsConfigProvider {
    //todo move these attrs into config file
    fun getSettingsDrawableResId(cardType: String): Int =
        when (cardType) {
            // Match is exact and case-sensitive. Any other type, including an empty one, gets the
            // generic cards icon.
            VISA_CARD -> uz.albevo.settings.R.drawable.ic_settings_card_visa
            MASTERCARD_CARD -> uz.albevo.settings.R.drawable.ic_settings_card_mastercard
            HUMO_CARD -> uz.albevo.settings.R.drawable.ic_settings_card_humo
            UZCARD_CARD -> uz.albevo.settings.R.drawable.ic_settings_card_uzcard
            else -> uz.albevo.settings.R.drawable.ic_profile_cards
        }
    /**
     * Six and four digits give a 16-character masked string in groups of four: "123456" and "7890"
     * give "1234 56** **** 7890". Other lengths leave a shorter last group.
     */
    fun getFormattedCardNumber(firsSix: String, lastFour: String) : String {
        return String.format(CARD_NUMBER_FMT, firsSix, lastFour)
            .chunked(CARD_NUMBER_GROUP_CHAR_COUNT)
            .joinToString(separator = CARD_NUMBER_GROUP_SEPARATOR)
    }
}
