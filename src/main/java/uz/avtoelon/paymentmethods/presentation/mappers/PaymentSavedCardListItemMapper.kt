/*
 * Turns a settings card entry into list item data. The config provider chooses the icon by card
 * type and builds the displayed number from the first six and last four digits. The resource
 * manager puts the expiry value into the format string.
 */
package uz.avtoelon.paymentmethods.presentation.mappers

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.paymentmethods.domain.model.SettingsCardListItemData
import uz.avtoelon.paymentmethods.presentation.PaymentSavedCardsConfigProvider
import uz.avtoelon.paymentmethods.presentation.model.PaymentSavedCardListItemData

class PaymentSavedCardListItemMapper(
    private val resourceManager: ResourceManager,
    private val paymentSavedCardsConfigProvider: PaymentSavedCardsConfigProvider
){
    /**
     * expirationDateRawValue is kept raw for logic, and expirationDate holds the same value placed into the string
     * resource's format. The icon falls back for unknown card types.
     */
    fun map(settingsCardListItemData: SettingsCardListItemData): PaymentSavedCardListItemData {
        // The id passes through unchanged, so a list item can be matched back to its card. The
        // full card number is never available here, only the two digit groups.
        return PaymentSavedCardListItemData(
            id = settingsCardListItemData.id,
            iconRes = paymentSavedCardsConfigProvider.getSettingsDrawableResId(settingsCardListItemData.type),
            cardNumber = paymentSavedCardsConfigProvider.getFormattedCardNumber(
                settingsCardListItemData.firstSix, settingsCardListItemData.lastFour),
            expirationDate = resourceManager.getString(
                R.string.layout_saved_cards_settings_expiration_date_fmt,
                settingsCardListItemData.expireAt
            ),
            expirationDateRawValue = settingsCardListItemData.expireAt
        )
    }
}
