/*
 * Holds the language, element and first-install strings for an analytics event and turns them into
 * event parameters, each under its own key. Any empty value is left out.
 */
package uz.avtoelon.firstlaunch.data.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

internal class LanguageAnalyticsModel(
    private val language: String,
    private val element: String,
    private val isFirstInstall: String
) : AnalyticsModel {

    /**
     * Parameters keep a fixed order: language, element, then is_first_launch. For example,
     * language "ru", element "" and isFirstInstall "true" give two parameters, language and
     * is_first_launch.
     */
    override suspend fun getParameters(): List<EventParameter> {
        val parametersList = ArrayList<EventParameter>()

        if (language.isNotEmpty()) {
            parametersList.add(EventParameter(LANGUAGE_PARAMETER_KEY, language))
        }
        if (element.isNotEmpty()) {
            parametersList.add(EventParameter(ELEMENT_PARAMETER_KEY, element))
        }
        if (isFirstInstall.isNotEmpty()) {
            parametersList.add(EventParameter(IS_FIRST_LAUNCH_PARAMETER_KEY, isFirstInstall))
        }

        return parametersList
    }

}

private const val LANGUAGE_PARAMETER_KEY = "language"
private const val ELEMENT_PARAMETER_KEY = "element"
private const val IS_FIRST_LAUNCH_PARAMETER_KEY = "is_first_launch"
