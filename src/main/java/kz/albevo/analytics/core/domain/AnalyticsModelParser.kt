package kz.albevo.analytics.core.domain

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

/**
 * Turns analytics models into the flat parameter list that adapters send.
 */
interface AnalyticsModelParser {
    suspend fun parse(models: List<AnalyticsModel>): List<EventParameter>
}
