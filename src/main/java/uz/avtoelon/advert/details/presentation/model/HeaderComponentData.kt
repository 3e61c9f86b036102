/*
 * Models header data as a closed set of two variants sharing eight open properties. Each variant
 * overrides them in its constructor and passes the same values to the base constructor, so base
 * and override agree. A when over the two subtypes can be exhaustive.
 */
package uz.avtoelon.advert.details.presentation.model

sealed class HeaderComponentData(
    open val title: String,
    open val priceWithSymbols: String,
    open val originalPriceWithSymbols: String?,
    open val isFavorite: Boolean,
    open val bargain: Boolean,
    open val isByOwner: Boolean,
    open val isOnBazaar: Boolean,
    open val isUserAdvert: Boolean
) {

    /**
     * Adds description, a PriceViewData and proFeedbackEnable to the shared fields, and equality
     * and copy cover all eleven.
     */
    data class OtherCategories(
        override val title: String,
        override val priceWithSymbols: String,
        override val originalPriceWithSymbols: String?,
        override val isFavorite: Boolean,
        override val bargain: Boolean,
        override val isByOwner: Boolean,
        override val isOnBazaar: Boolean,
        override val isUserAdvert: Boolean,
        val description: String,
        val priceCurrency: PriceViewData,
        val proFeedbackEnable: Boolean
    ) : HeaderComponentData(
        title,
        priceWithSymbols,
        originalPriceWithSymbols,
        isFavorite,
        bargain,
        isByOwner,
        isOnBazaar,
        isUserAdvert
    )

    /**
     * Carries only the eight shared fields, so equality and copy cover exactly those.
     */
    data class AutoCarCategory(
        override val title: String,
        override val priceWithSymbols: String,
        override val originalPriceWithSymbols: String?,
        override val isFavorite: Boolean,
        override val bargain: Boolean,
        override val isByOwner: Boolean,
        override val isOnBazaar: Boolean,
        override val isUserAdvert: Boolean
    ) : HeaderComponentData(
        title,
        priceWithSymbols,
        originalPriceWithSymbols,
        isFavorite,
        bargain,
        isByOwner,
        isOnBazaar,
        isUserAdvert
    )
}
