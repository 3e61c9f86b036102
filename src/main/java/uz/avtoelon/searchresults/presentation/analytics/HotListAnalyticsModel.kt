/*
 * Builds the analytics event parameters for a hot list from the user action that opened it: an
 * Empty action (main page), a selected section or a selected category. For the first two cases,
 * getParameters appends one entry to the inherited parameterList. For a category, it returns the
 * base class's parameters plus a category name entry. The categoryName and sectionName overrides
 * look up names in the repository by the selected category's id.
 */
package uz.avtoelon.searchresults.presentation.analytics

import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.advertlist.state.AdvertListUserAction
import uz.avtoelon.category.domain.CategoryAnalyticsRepository

class HotListAnalyticsModel(
    private val advertListUserAction: AdvertListUserAction?,
    private val categoryAnalyticsRepository: CategoryAnalyticsRepository
) : BaseAdvertListAnalyticsModel() {

    /**
     * If the action is null or no branch matches, parameterList is returned as it stands. The
     * category branch returns a new combined list and leaves parameterList untouched.
     */
    override suspend fun getParameters(): List<EventParameter> {
        when {
            isHotListFromMainPage() -> parameterList.add(EventParameter(MAIN_PARAMETER, MAIN_PARAMETER))
            isHotListFromSelectedSection() -> {
                if (advertListUserAction is AdvertListUserAction.SelectedSection) {
                    parameterList.add(EventParameter(SECTION_KEY, advertListUserAction.sectionName))
                }
            }
            isHotListFromSelectedCategory() -> {
                return super.getParameters() + createSearchCategoryNameEventParam()
            }
        }
        return parameterList
    }

    override val categoryName: String? get() {
        return categoryAnalyticsRepository.getCategory(getCategoryId())?.name
    }

    override val sectionName: String? get() {
        return categoryAnalyticsRepository.getSection(getCategoryId())?.name
    }

    /**
     * This needs the action to be SelectedCategory, because the cast fails for any other value,
     * null included.
     */
    private fun getCategoryId(): Long {
        return (advertListUserAction as AdvertListUserAction.SelectedCategory).categoryId
    }

    private fun isHotListFromMainPage() = advertListUserAction is AdvertListUserAction.Empty

    private fun isHotListFromSelectedSection() = advertListUserAction is AdvertListUserAction.SelectedSection

    private fun isHotListFromSelectedCategory() = advertListUserAction is AdvertListUserAction.SelectedCategory

    private fun createSearchCategoryNameEventParam(): EventParameter {
        val categoryName = (advertListUserAction as AdvertListUserAction.SelectedCategory).categoryName
        return EventParameter("category_name", categoryName)
    }
}

private const val MAIN_PARAMETER = "main"
private const val SECTION_KEY = "search_section"
