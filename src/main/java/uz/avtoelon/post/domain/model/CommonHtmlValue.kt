/*
 * A concrete HTML value that is also a Filterable item. parameterName defaults to empty, isParent
 * defaults to true and isLocal defaults to false.
 */
package uz.avtoelon.post.domain.model

import uz.avtoelon.post.selectparam.filter.Filterable

data class CommonHtmlValue(
    override val key: String,
    override val value: String,
    override val parameterId: Long,
    override val parameterName: String = "",
    override val isParent: Boolean = true,

    val isLocal: Boolean = false,
) : BaseHtmlValue(
    key = key,
    value = value,
    parameterId = parameterId,
    parameterName = parameterName,
    isParent = isParent,
), Filterable {
    /**
     * Filtering matches against value, not key.
     */
    override val text: String
        get() = value
}
