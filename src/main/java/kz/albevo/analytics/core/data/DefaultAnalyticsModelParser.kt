package kz.albevo.analytics.core.data

import kz.albevo.analytics.core.domain.AnalyticsModelParser
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

/**
 * Parameters keep the order of the models that gave them.
 */
class DefaultAnalyticsModelParser : AnalyticsModelParser {
    override suspend fun parse(models: List<AnalyticsModel>): List<EventParameter> =
        models.flatMap { it.getParameters() }
}
