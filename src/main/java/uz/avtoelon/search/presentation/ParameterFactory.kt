/*
 * Builds Parameter objects through one method whose arguments all have defaults, so callers name
 * only the fields they need. The empty parameter has zero ids and version, empty-string labels and
 * update time, false flags, UNKNOWN type, no validators and an empty HtmlValuesDescriptor.
 */
package uz.avtoelon.search.presentation

import kz.albevo.sdk.api.models.HtmlValuesDescriptor
import kz.albevo.sdk.api.models.Parameter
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
        type: Parameter.ParameterType = Parameter.ParameterType.UNKNOWN,
        validators: List<Validator> = listOf(),
        htmlValuesDescriptor: HtmlValuesDescriptor = HtmlValuesDescriptorFactory().createEmptyDescriptor()
    ): Parameter {
        // Arguments are passed by position, so their order must match the Parameter constructor;
        // swapping two same-typed neighbours such as label and labelEng would still compile but
        // would mix up the fields.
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
