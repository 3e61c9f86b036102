/*
 * Maps a category id to a source string whose text comes from the subclass, keeping the id switch
 * in one place for all subclasses.
 */
package uz.avtoelon.success.analytics.sourcefactory

private const val EMPTY_STRING = ""

internal sealed class AdvertSourceAdditionalCategoryAnalyticsFactory {

    abstract fun createSparePartsSource(): String

    abstract fun createSpareWheelTireSource(): String

    abstract fun createSpareAccessorySource(): String

    // Category ids: 60 spare parts, 33 accessories, 7 wheels and tires
    fun getPostAdvertSource(categoryId: Long): String {
        // Unknown ids, such as 5, return an empty string no matter which subclass is used.
        return when (categoryId) {
            60L -> createSparePartsSource()
            33L -> createSpareAccessorySource()
            7L -> createSpareWheelTireSource()
            else -> EMPTY_STRING
        }
    }
}
