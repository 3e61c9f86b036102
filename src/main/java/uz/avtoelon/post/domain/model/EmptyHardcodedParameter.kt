/*
 * Builds a Parameter from just a name and optional labels; every other argument is fixed: both ids
 * are -1, it is neither moderated nor required, has no dependents, is an integer type with no
 * values, and is shown as a select of enum values.
 */
package uz.avtoelon.post.domain.model

import kz.albevo.sdk.api.models.HtmlValuesDescriptor
import kz.albevo.sdk.api.models.Parameter

data class EmptyHardcodedParameter @JvmOverloads constructor(
    private val hardcodedParameterName: String,
    private val hardcodedParameterLabel: String = EMPTY,
    private val hardcodedParameterFormLabel: String = EMPTY,
) : Parameter(
    ID,
    ID,
    hardcodedParameterName,
    hardcodedParameterLabel,
    hardcodedParameterFormLabel,
    UPDATED_AT,
    MODERATED,
    REQUIRED,
    HAS_DEPENDENTS,
    Parameter.ParameterType.INTEGER,
    emptyList(),
    HtmlValuesDescriptor(HtmlValuesDescriptor.ElementType.SELECT, HtmlValuesDescriptor.ValueType.ENUM, null)
)

/**
 * Passed as both leading id arguments.
 */
private const val ID = -1L

/**
 * Update time is given as a string, so -1 is in text form.
 */
private const val UPDATED_AT = "-1"

private const val VERSION = -1L

/**
 * Default for both labels when only a name is given.
 */
private const val EMPTY = ""

private const val MODERATED = false

private const val REQUIRED = false

private const val HAS_DEPENDENTS = false
