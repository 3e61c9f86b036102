/*
 * Turns the value a user picked for a parameter into a DependentHtmlValue. It loads the parameter
 * from the API client and matches the picked value against its html values.
 */
package uz.torvilio.post.data.source.local

import kz.albevo.network.exception.NotFoundException
import kz.albevo.sdk.api.APIClient
import uz.torvilio.post.domain.mapper.HtmlValueMapper
import uz.torvilio.post.domain.model.DependentHtmlValue

class PostStepDependentHtmlValueLocalDataSource(
    private val apiClient: APIClient,
    private val htmlValueMapper: HtmlValueMapper
) {

    fun getDependentHtmlValue(selectedParamKey: String, selectedParamValue: Any): DependentHtmlValue {
        // A missing parameter is thrown as NotFoundException rather than returned in a Response.
        val parentParam = apiClient.getParameter(selectedParamKey)
            ?: throw NotFoundException("Could not find Parameter by key = $selectedParamKey")
        // The match compares each key with selectedParamValue using ==, without converting it to a
        // string first. htmlValue is null when nothing matches or there is no list, and the mapper
        // then gets null plus the raw value as a string.
        val htmlValue = parentParam.htmlValues?.firstOrNull { it.key == selectedParamValue }

        return htmlValueMapper.htmlValueToDependentHtmlValue(
            parentParam,
            htmlValue,
            selectedParamValue.toString()
        )
    }
}
