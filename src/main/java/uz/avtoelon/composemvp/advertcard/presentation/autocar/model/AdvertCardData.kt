/*
 * Holds ready-to-display data for an advert card as a sealed class with two variants: a general
 * advert and a car advert. Prices, counts and dates are kept as strings, and images are given as
 * resource ids.
 */
package uz.avtoelon.composemvp.advertcard.presentation.autocar.model

import kz.albevo.sdk.api.models.CreditDetail
import uz.avtoelon.data.ParameterIconData

/**
 * Both variants are nested here, so a `when` expression over AdvertCardData is exhaustive with two
 * branches. A new variant would have to be handled in every such expression.
 */
sealed class AdvertCardData {

    /**
     * Only the analytics fields and searchId may be null. Everything else must be supplied, even
     * when a value is empty.
     */
    data class Advert(
        val id: Long,
        val categoryId: Long,
        val title: String,
        val price: String,
        val description: String,
        val region: String,
        val imageUrl: String,
        val placeHolderRes: Int,
        val paidPackageIconRes: Int,
        val photoCount: String,
        val rentPrice: String,
        val addDate: String,
        val viewsCount: String,
        val additionalInfoLabelIds: List<Int>,
        val isFavorite: Boolean,
        val ownAdvertProlongText: String,
        val analyticsSection: String?,
        val analyticsCategory: String?,
        val analyticsRegion: String?,
        val analyticsCity: String?,
        val searchId: String?
    ) : AdvertCardData()

    /**
     * Extends the general fields with car parameters, archive and withdrawal state, credit
     * details, and discount pricing. oldPrice is nullable.
     */
    data class AutoCarAdvert(
        val id: Long,
        val categoryId: Long,
        val title: String,
        val price: String,
        val parameters: List<ParameterIconData>,
        val imageUrl: String,
        val placeHolderRes: Int,
        val paidPackageIconRes: Int,
        val photoCount: String,
        val rentPrice: String,
        val isInArchive: Boolean,
        val hasTorg: Boolean,
        val creditDetail: List<CreditDetail>,
        val addDate: String,
        val withdrawalDate: String,
        val viewsCount: String,
        val additionalInfoLabelIds: List<Int>,
        val isFavorite: Boolean,
        val ownAdvertProlongText: String,
        val analyticsSection: String?,
        val analyticsCategory: String?,
        val analyticsRegion: String?,
        val analyticsCity: String?,
        val searchId: String?,
        val oldPrice: String?,
        val isGreatPrice: Boolean,
        val hasDiscount: Boolean
    ) : AdvertCardData()
}
