/*
 * Builds hot-list analytics parameters according to which AdvertListUserAction opened the list.
 * The main page adds a main marker, a selected section adds its name, and a selected category
 * defers to the base model. Anything else, including null, returns the inherited parameterList
 * unchanged. Category and section names are looked up in CategoryAnalyticsRepository by the
 * selected category id.
 */
package uz.torvilio.searchresults.presentation.analytics

import kz.albevo.analytics.core.domain.model.EventParameter
import uz.torvilio.advertlist.state.AdvertListUserAction
import uz.torvilio.advertlist.state.AdvertListUserAction.Empty
import uz.torvilio.advertlist.state.AdvertListUserAction.SelectedCategory
import uz.torvilio.advertlist.state.AdvertListUserAction.SelectedSection
import uz.torvilio.category.domain.CategoryAnalyticsRepository

private const val MAIN_PARAMETER = "main"
private const val SECTION_KEY = "search_section"

class HotListAnalyticsModel(
    private val advertListUserAction: AdvertListUserAction?,
    private val categoryAnalyticsRepository: CategoryAnalyticsRepository,
) : BaseAdvertListAnalyticsModel() {

    override suspend fun getParameters(): List<EventParameter> {
        return when {
            isHotListFromMainPage() -> {
                parameterList.add(EventParameter(MAIN_PARAMETER, MAIN_PARAMETER))
                parameterList
            }

            isHotListFromSelectedSection() -> {
                // Repeats the branch test so the compiler smart-casts advertListUserAction and
                // sectionName can be read.
                if (advertListUserAction !is SelectedSection) {
                    return parameterList
                }
                parameterList.add(EventParameter(SECTION_KEY, advertListUserAction.sectionName))
                parameterList
            }

            isHotListFromSelectedCategory() -> {
                super.getParameters()
            }

            else -> parameterList
        }
    }

    override fun getCategoryName(): String? {
        val category = categoryAnalyticsRepository.getCategory(getCategoryId())
        return category?.name
    }

    override fun getSectionName(): String? {
        val section = categoryAnalyticsRepository.getSection(getCategoryId())
        return section?.name
    }

    /**
     * Requires a SelectedCategory action; the cast fails for any other value, including null.
     */
    private fun getCategoryId(): Long = (advertListUserAction as SelectedCategory).categoryId

    private fun isHotListFromMainPage() = advertListUserAction is Empty
    private fun isHotListFromSelectedSection() = advertListUserAction is SelectedSection
    private fun isHotListFromSelectedCategory() = advertListUserAction is SelectedCategory
}
