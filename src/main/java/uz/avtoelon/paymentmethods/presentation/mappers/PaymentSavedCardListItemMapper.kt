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
     * expireAt is kept raw for logic, and expireAtUi holds the same value placed into the string
     * resource's format. The icon falls back for unknown card types.
     */
    fun map(settingsCardListItemData: SettingsCardListItemData): PaymentSavedCardListItemData {
        return PaymentSavedCardListItemData(
            id = settingsCardListItemData.id,
            iconResId = paymentSavedCardsConfigProvider.getSettingsDrawableResId(settingsCardListItemData.type),
            cardNumber = paymentSavedCardsConfigProvider.getFormattedCardNumber(
                settingsCardListItemData.firstSix, settingsCardListItemData.lastFour),
            expireAtUi = resourceManager.getString(
                R.string.layout_saved_cards_settings_expiration_date_fmt,
                settingsCardListItemData.expireAt
            ),
            expireAt = settingsCardListItemData.expireAt
        )
    }
}
