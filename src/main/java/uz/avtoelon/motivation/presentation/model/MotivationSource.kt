/*
 * Enumerates ten sources, each tied to a fixed string value, and is carried by OpenSuccessScreen.
 * Unlike MotivationScreenType, it has no string-to-constant lookup. It relies on default enum
 * serialization, which stores the constant by name.
 */
package uz.avtoelon.motivation.presentation.model

import java.io.Serializable

private const val NO_SOURCE_VALUE = "no_source"

private const val NEW_ADVERT_SOURCE_VALUE = "new_advert_promotion"

private const val EDIT_ADVERT_SOURCE_VALUE = "edit_advert_promotion"

private const val DRAFT_ADVERT_SOURCE_VALUE = "edit_draft_advert_promotion"

private const val REJECTED_ADVERT_SOURCE_VALUE = "edit_rejected_advert_promotion"

private const val CABINET_ADVERT_SOURCE_VALUE = "cabinet_advert"

private const val CABINET_ADVERT_DETAILS_SOURCE_VALUE = "cabinet_advert_description"

private const val LISTING_ADVERT_DETAILS_SOURCE_VALUE = "advert_description"

private const val DEEPLINK_SOURCE_VALUE = "deeplink"

private const val MAIN_LISTING_VALUE = "main_listing"

enum class MotivationSource(val value: String) : Serializable {
    NoSource(NO_SOURCE_VALUE),
    NewAdvert(NEW_ADVERT_SOURCE_VALUE),
    EditAdvert(EDIT_ADVERT_SOURCE_VALUE),
    EditDraftAdvert(DRAFT_ADVERT_SOURCE_VALUE),
    EditRejectedAdvert(REJECTED_ADVERT_SOURCE_VALUE),
    CabinetAdvert(CABINET_ADVERT_SOURCE_VALUE),
    CabinetAdvertDetails(CABINET_ADVERT_DETAILS_SOURCE_VALUE),
    ListingAdvertDetails(LISTING_ADVERT_DETAILS_SOURCE_VALUE),
    /**
     * Deeplink shares its value string with MotivationScreenType.Deeplink, but the two enums are
     * separate types.
     */
    Deeplink(DEEPLINK_SOURCE_VALUE),
    MainListing(MAIN_LISTING_VALUE)
}
