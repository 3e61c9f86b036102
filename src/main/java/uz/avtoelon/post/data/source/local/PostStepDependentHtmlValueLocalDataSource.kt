/*
 * Looks up a parameter by key and maps the chosen value of that parameter into a
 * DependentHtmlValue.
 */
package uz.avtoelon.post.data.source.local

import kz.albevo.network.exception.NotFoundException
import kz.albevo.sdk.api.APIClient
import uz.avtoelon.post.domain.mapper.HtmlValueMapper
import uz.avtoelon.post.domain.model.DependentHtmlValue

class PostStepDependentHtmlValueLocalDataSource(
    private val apiClient: APIClient,
    private val htmlValueMapper: HtmlValueMapper
) {

    fun getDependentHtmlValue(selectedParamKey: String, selectedParamValue: Any?): DependentHtmlValue {
        // An unknown parameter key throws NotFoundException.
        val parameter = apiClient.getParameter(selectedParamKey)
            ?: throw NotFoundException("Could not find Parameter by key = $selectedParamKey")

        // Matching uses equals between the key and the raw value. When no value matches, htmlValue
        // is null and is still passed to the mapper, and a null selection is passed on as the text
        // "null".
        val htmlValue = parameter.htmlValues?.find { it.key == selectedParamValue }
        return htmlValueMapper.htmlValueToDependentHtmlValue(parameter, htmlValue, selectedParamValue.toString())
    }
}
