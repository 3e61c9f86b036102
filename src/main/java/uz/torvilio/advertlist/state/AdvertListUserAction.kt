/*
 * Actions that the state manager maps, one to one, onto screen states.
 */
package uz.torvilio.advertlist.state

internal sealed class AdvertListUserAction {

    object Empty : AdvertListUserAction()

    data class SelectedSection(
        val sectionTitle: String,
        val sectionName: String
    ) : AdvertListUserAction()

    data class SelectedCategory(
        val categoryTitle: String,
        val categoryId: Long,
        val paramsCount: Int
    ) : AdvertListUserAction()

    /**
     * isFromDeeplink defaults to false; when it is true, FilteredState hides the badge whatever
     * paramsCount is.
     */
    data class Searched(
        val categoryTitle: String,
        val categoryId: Long,
        val paramsCount: Int,
        val isFromDeeplink: Boolean = false
    ) : AdvertListUserAction()

    /**
     * Carries only a title; the manager adds the filter-view flag itself.
     */
    data class Scrolled(
        val categoryTitle: String
    ) : AdvertListUserAction()

}
