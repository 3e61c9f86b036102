/*
 * Builds a Parameter where the caller sets only the name and, optionally, the label and form
 * label. All other arguments are fixed: -1 id and version, flags false, INTEGER type, no values
 * and a select/enum descriptor.
 */
package uz.torvilio.post.domain.model

import kz.albevo.sdk.api.models.HtmlValuesDescriptor
import kz.albevo.sdk.api.models.Parameter

/**
 * Пустой Parameter с именем
 */
data class EmptyHardcodedParameter(
    private val hardcodedParameterName: String,
    private val hardcodedParameterLabel: String = EMPTY,
    private val hardcodedParameterFormLabel: String = EMPTY
) : Parameter(
    ID,
    VERSION,
    hardcodedParameterName,
    hardcodedParameterLabel,
    hardcodedParameterFormLabel,
    UPDATED_AT,
    REQUIRED,
    MODERATED,
    HAS_DEPENDENTS,
    Parameter.ParameterType.INTEGER,
    listOf(),
    HtmlValuesDescriptor(
        HtmlValuesDescriptor.ElementType.SELECT,
        HtmlValuesDescriptor.ValueType.ENUM,
        null
    )
)

private const val ID = -1L
private const val VERSION = -1L
/**
 * Both labels default to EMPTY when only a name is given.
 */
private const val EMPTY = ""
private const val UPDATED_AT = "-1"
private const val REQUIRED = false
private const val MODERATED = false
private const val HAS_DEPENDENTS = false
