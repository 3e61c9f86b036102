/*
 * Chooses the analytics source string for a post-advert category by reading the saved post advert
 * data and picking one of three factories, then passing the category id to that factory. The
 * repository is read again on every call, so the choice follows the latest saved data.
 */
package uz.avtoelon.success.analytics

import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.success.analytics.sourcefactory.AdvertSourceAdditionalCategoryAnalyticsFactory
import uz.avtoelon.success.analytics.sourcefactory.EditAdvertSourceAdditionalCategoryAnalyticsFactory
import uz.avtoelon.success.analytics.sourcefactory.EmptyAdvertSourceAdditionalCategoryAnalyticsFactory
import uz.avtoelon.success.analytics.sourcefactory.LiveAdvertSourceAdditionalCategoryAnalyticsFactory

internal class AdvertSourceAdditionalCategoryAnalyticsDelegate(
    private val postAdvertRepository: PostAdvertRepository,
) {

    fun getPostAdvertSource(categoryId: Long): String {
        return getFactory().getPostAdvertSource(categoryId)
    }

    private fun getFactory(): AdvertSourceAdditionalCategoryAnalyticsFactory {
        val data = postAdvertRepository.readPostAdvertData()

        // isEditLiveAdvert is tested first and wins whenever true; otherwise a non-edit flow gets
        // live strings and any other edit gets empty strings.
        return when {
            data.isEditLiveAdvert -> EditAdvertSourceAdditionalCategoryAnalyticsFactory()
            !data.isEdit -> LiveAdvertSourceAdditionalCategoryAnalyticsFactory()
            else -> EmptyAdvertSourceAdditionalCategoryAnalyticsFactory()
        }
    }
}
