/*
 * Holds one set of search filter values as an immutable data class with no logic of its own.
 */
package uz.avtoelon.search.analytics.model

/**
 * The ids, ranges, text, hasDiscount and isGreatPrice are nullable strings, and five flags are
 * non-null Booleans.
 */
data class SearchFilterParametersData(
        val regionId: String?,
        val makeId: String?,
        val modelId: String?,
        val transportTypeId: String?,
        val fuelId: String?,
        val availabilityId: String?,
        val priceFrom: String?,
        val priceTo: String?,
        val priceCurrency: String?,
        val yearFrom: String?,
        val yearTo: String?,
        val text: String?,
        val hasBargain: Boolean,
        val hasPhoto: Boolean,
        val isAutoSalon: Boolean,
        val isByOwner: Boolean,
        val isOnBazaar: Boolean,
        val hasDiscount: String?,
        val isGreatPrice: String?
)
