/*
 * Wraps one caller-supplied name and value into the single-entry parameter list an analytics event
 * reports, with no filtering of empty values.
 */
package uz.avtoelon.favorite.analytics.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

class AnimationExceptionAnalyticsModel(
    private val name: String,
    private val param: String
) : AnalyticsModel {
    override suspend fun getParameters(): List<EventParameter> {
        return listOf(
            EventParameter(name, param)
        )
    }
}
