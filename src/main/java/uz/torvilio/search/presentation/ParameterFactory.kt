/*
 * Builds Parameter instances with a default for every field, so callers name only what they need.
 * createEmptyParameter relies on those defaults: zero ids and version, empty name and labels,
 * false flags, UNKNOWN type, no validators and an empty descriptor from
 * HtmlValuesDescriptorFactory.
 */
package uz.torvilio.search.presentation

import kz.albevo.sdk.api.models.HtmlValuesDescriptor
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.Parameter.ParameterType
import kz.albevo.sdk.api.models.validators.Validator

class ParameterFactory {
    fun createEmptyParameter(): Parameter {
        return createParameter()
    }

    fun createParameter(
        id: Long = 0,
        parentId: Long = 0,
        version: Long = 0,
        name: String = "",
        label: String? = "",
        labelEng: String? = "",
        labelKaz: String? = "",
        formLabel: String? = "",
        updatedAt: String? = "",
        required: Boolean = false,
        moderated: Boolean = false,
        hasDependents: Boolean = false,
        type: ParameterType = ParameterType.UNKNOWN,
        validators: List<Validator> = emptyList(),
        htmlValuesDescriptor: HtmlValuesDescriptor = HtmlValuesDescriptorFactory().createEmptyDescriptor()
    ): Parameter {
        // Arguments are positional, so their order must match the Parameter constructor; swapping
        // adjacent String or Boolean ones would still compile.
        return Parameter(
            id,
            parentId,
            version,
            name,
            label,
            labelEng,
            labelKaz,
            formLabel,
            updatedAt,
            required,
            moderated,
            hasDependents,
            type,
            validators,
            htmlValuesDescriptor
        )
    }
}
