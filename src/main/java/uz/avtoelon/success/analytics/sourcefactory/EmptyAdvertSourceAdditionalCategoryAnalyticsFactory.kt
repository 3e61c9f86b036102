/*
 * Returns an empty string for every category, so edits that are not live-advert edits produce no
 * source text.
 */
package uz.avtoelon.success.analytics.sourcefactory

private const val EMPTY_STRING = ""

internal class EmptyAdvertSourceAdditionalCategoryAnalyticsFactory :
    AdvertSourceAdditionalCategoryAnalyticsFactory() {

    override fun createSparePartsSource(): String {
        return EMPTY_STRING
    }

    override fun createSpareWheelTireSource(): String {
        return EMPTY_STRING
    }

    override fun createSpareAccessorySource(): String {
        return EMPTY_STRING
    }
}
