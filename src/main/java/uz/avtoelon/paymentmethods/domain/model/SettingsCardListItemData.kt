/*
 * Card entry for a settings list, with every field held as a string.
 */
package uz.avtoelon.paymentmethods.domain.model

data class SettingsCardListItemData(
    val id: String,
    val firstSix: String,
    val lastFour: String,
    val expireAt: String,
    val type: String
)
