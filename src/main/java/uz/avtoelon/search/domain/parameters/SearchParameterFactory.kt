/*
 * Builds SDK Parameter instances with every field defaulted, so callers pass only what differs:
 * ExpandableSearchParameter passes just a name, and createEmptyParameter passes nothing.
 */
package uz.avtoelon.search.domain.parameters

import kz.albevo.sdk.api.models.HtmlValuesDescriptor
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.validators.Validator

class SearchParameterFactory {
    /**
     * An empty parameter still carries the name "favorite_search", because that is
     * createParameter's default.
     */
    fun createEmptyParameter(): Parameter = createParameter()

    /**
     * Ids and version default to 0, and the nullable labels and updatedAt default to empty
     * strings, not null.
     */
    fun createParameter(
        id: Long = 0,
        parentId: Long = 0,
        version: Long = 0,
        name: String = "favorite_search",
        label: String? = "",
        labelEng: String? = "",
        labelKaz: String? = "",
        formLabel: String? = "",
        updatedAt: String? = "",
        required: Boolean = false,
        moderated: Boolean = false,
        hasDependents: Boolean = false,
        type: Parameter.ParameterType = Parameter.ParameterType.UNKNOWN,
        validators: List<Validator> = emptyList(),
        htmlValuesDescriptor: HtmlValuesDescriptor = SearchHtmlValuesDescriptorFactory().createEmptyDescriptor()
    ): Parameter = Parameter(
        id, parentId,
        version, name, label, labelEng, labelKaz, formLabel, updatedAt,
        required, moderated,
        hasDependents, type,
        validators, htmlValuesDescriptor
    )
}
