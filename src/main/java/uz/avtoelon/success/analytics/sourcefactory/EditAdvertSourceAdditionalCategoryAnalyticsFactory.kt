/*
 * Supplies the strings used when a live advert is edited, each override returning one fixed
 * constant. For example, category 7 sent through getPostAdvertSource yields
 * edit_new_advert_button_success_tires.
 */
package uz.avtoelon.success.analytics.sourcefactory

/**
 * These values differ from the live factory's only by the edit_ prefix.
 */
private const val EDIT_NEW_BUTTON_SUCCESS_SPARE = "edit_new_advert_button_success_spare"
private const val EDIT_NEW_BUTTON_SUCCESS_ACCESSORIES = "edit_new_advert_button_success_accessories"
private const val EDIT_NEW_BUTTON_SUCCESS_TIRES = "edit_new_advert_button_success_tires"

internal class EditAdvertSourceAdditionalCategoryAnalyticsFactory :
    AdvertSourceAdditionalCategoryAnalyticsFactory() {

    override fun createSparePartsSource(): String {
        return EDIT_NEW_BUTTON_SUCCESS_SPARE
    }

    override fun createSpareWheelTireSource(): String {
        return EDIT_NEW_BUTTON_SUCCESS_TIRES
    }

    override fun createSpareAccessorySource(): String {
        return EDIT_NEW_BUTTON_SUCCESS_ACCESSORIES
    }
}
