/*
 * Turns three strings into analytics event parameters, one for each non-empty string under its own
 * key, so getParameters returns between zero and three entries.
 */
package uz.torvilio.firstlaunch.data.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

private const val LANGUAGE_PARAMETER_KEY = "language"

private const val ELEMENT_PARAMETER_KEY = "element"

private const val IS_FIRST_LAUNCH_PARAMETER_KEY = "is_first_launch"

class LanguageAnalyticsModel(
    private val language: String,
    private val element: String,
    private val isFirstInstall: String
) : AnalyticsModel {
    /**
     * Entries keep the order language, element, first-launch flag; e.g. language "ru", an empty
     * element and "true" give two entries.
     */
    override suspend fun getParameters(): List<EventParameter> {
        val list = mutableListOf<EventParameter>()
        if (language.isNotEmpty()) list.add(EventParameter(LANGUAGE_PARAMETER_KEY, language))
        if (element.isNotEmpty()) list.add(EventParameter(ELEMENT_PARAMETER_KEY, element))
        if (isFirstInstall.isNotEmpty()) list.add(
            EventParameter(
                IS_FIRST_LAUNCH_PARAMETER_KEY,
                isFirstInstall
            )
        )
        return list
    }
}
