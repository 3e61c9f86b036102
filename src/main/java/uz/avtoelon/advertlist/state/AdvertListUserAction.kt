/*
 * Models the actions a user can take on the advert list as a closed set of immutable data classes.
 * Each action carries the category or section values it needs. Because the class is sealed, a when
 * over these actions can be exhaustive without an else branch.
 */
package uz.avtoelon.advertlist.state

sealed class AdvertListUserAction {

    /**
     * The news button flag defaults to false here and in Scrolled, so callers must opt in
     * explicitly.
     */
    data class Empty(val isNewsButtonEnabled: Boolean = false) : AdvertListUserAction()

    data class Scrolled(val categoryTitle: String, val isNewsButtonEnabled: Boolean = false) : AdvertListUserAction()

    /**
     * Only this action allows a null categoryName, and isFromDeeplink defaults to false.
     */
    data class Searched(
        val categoryTitle: String,
        val categoryName: String?,
        val categoryId: Long,
        val paramsCount: Int,
        val isFromDeeplink: Boolean = false
    ) : AdvertListUserAction()

    data class SelectedCategory(
        val categoryTitle: String,
        val categoryId: Long,
        val categoryName: String,
        val paramsCount: Int
    ) : AdvertListUserAction()

    data class SelectedNoSearchButtonCategory(
        val categoryTitle: String,
        val categoryId: Long,
        val paramsCount: Int
    ) : AdvertListUserAction()

    data class SelectedSection(
        val sectionTitle: String,
        val sectionName: String
    ) : AdvertListUserAction()

    data class SearchSubscription(
        val categoryTitle: String,
        val categoryId: Long,
        val bucketId: Int
    ) : AdvertListUserAction()

    data class SearchSavedList(
        val categoryTitle: String,
        val categoryId: Long
    ) : AdvertListUserAction()

    data class SearchRecommendation(
        val categoryTitle: String,
        val categoryId: Long
    ) : AdvertListUserAction()
}
