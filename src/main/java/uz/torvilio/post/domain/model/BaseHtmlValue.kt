/*
 * Models a selectable HTML option tied to a parameter. CommonHtmlValue is the concrete variant,
 * and it can be filtered because it exposes its value as the Filterable text.
 */
package uz.torvilio.post.domain.model

import uz.torvilio.post.selectparam.filter.Filterable

private const val EMPTY_VALUE = ""

sealed class BaseHtmlValue(
        open val key: String,
        open val value: String,
        open val parameterId: Long,
        open val parameterName: String,
        open val isParent: Boolean
)

/**
 * Unless set, a value is a parent, has an empty parameter name and is not local.
 */
data class CommonHtmlValue(
        override val key: String,
        override val value: String,
        override val parameterId: Long,
        override val parameterName: String = EMPTY_VALUE,
        override val isParent: Boolean = true,
        val isLocal: Boolean = false)
    : BaseHtmlValue(
        key, value, parameterId, parameterName, isParent
),
        Filterable {

    override val text: String
        get() = value
}
