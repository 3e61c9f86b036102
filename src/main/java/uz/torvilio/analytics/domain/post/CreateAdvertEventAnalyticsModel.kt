package uz.torvilio.analytics.domain.post

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

/**
 * Immutable model to store make obtaining advert source use case.
 *
 * @Param source - advet source.
 */
class CreateAdvertEventAnalyticsModel(
    private val source: String
) : AnalyticsModel {
    /**
     * Always yields exactly one parameter, keyed source, holding the given value.
     */
    override suspend fun getParameters(): List<EventParameter> {
        return mutableListOf<EventParameter>().apply {
            add(EventParameter("source", source))
        }
    }
}
