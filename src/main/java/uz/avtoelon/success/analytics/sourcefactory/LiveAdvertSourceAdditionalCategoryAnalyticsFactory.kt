/*
 * Supplies the strings for a new, non-edit post, each override returning one fixed constant. For
 * example, category 60 sent through getPostAdvertSource yields new_advert_button_success_spare.
 */
package uz.avtoelon.success.analytics.sourcefactory

/**
 * The edit factory uses the same names with an edit_ prefix.
 */
private const val NEW_ADVERT_BUTTON_SUCCESS_SPARE = "new_advert_button_success_spare"
private const val NEW_ADVERT_BUTTON_SUCCESS_TIRES = "new_advert_button_success_tires"
private const val NEW_ADVERT_BUTTON_SUCCESS_ACCESSORIES = "new_advert_button_success_accessories"

internal class LiveAdvertSourceAdditionalCategoryAnalyticsFactory :
    AdvertSourceAdditionalCategoryAnalyticsFactory() {

    override fun createSparePartsSource(): String {
        return NEW_ADVERT_BUTTON_SUCCESS_SPARE
    }

    override fun createSpareWheelTireSource(): String {
        return NEW_ADVERT_BUTTON_SUCCESS_TIRES
    }

    override fun createSpareAccessorySource(): String {
        return NEW_ADVERT_BUTTON_SUCCESS_ACCESSORIES
    }
}
