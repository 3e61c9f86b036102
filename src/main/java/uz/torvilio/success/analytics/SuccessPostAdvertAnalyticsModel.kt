/*
 * Builds the parameters for the category-click event: section and category from the header, then
 * is_new_post. getParameters fills one list in a fixed order, so every event carries exactly these
 * three parameters in that order.
 */
package uz.torvilio.success.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.torvilio.analytics.domain.EventHeader

private const val IS_NEW_POST_KEY = "is_new_post"
private const val SECTION_KEY = "section"
private const val CATEGORY_KEY = "category"

/**
 * Sent as strings, not booleans.
 */
private const val LIVE_ADVERT_VALUE = "1"
private const val EDIT_LIVE_ADVERT_VALUE = "0"

internal data class SuccessPostAdvertAnalyticsModel(
    private val header: EventHeader,
    private val isNewPost: Boolean,
) : AnalyticsModel {

    override suspend fun getParameters(): List<EventParameter> {
        return buildList {
            addHeader(this)
            addIsNewPost(this)
        }
    }

    private fun addHeader(parameters: MutableList<EventParameter>) {
        parameters.add(EventParameter(SECTION_KEY, header.section))
        parameters.add(EventParameter(CATEGORY_KEY, header.category))
    }

    /**
     * For example, isNewPost true adds is_new_post with value 1, and false adds it with value 0.
     */
    private fun addIsNewPost(parameters: MutableList<EventParameter>) {
        if (isNewPost) {
            parameters.add(EventParameter(IS_NEW_POST_KEY, LIVE_ADVERT_VALUE))
        } else {
            parameters.add(EventParameter(IS_NEW_POST_KEY, EDIT_LIVE_ADVERT_VALUE))
        }
    }
}
