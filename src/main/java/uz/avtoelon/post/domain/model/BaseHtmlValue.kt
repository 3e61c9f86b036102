/*
 * Sealed base for HTML values, carrying a key, a value and the owning parameter.
 */
package uz.avtoelon.post.domain.model

sealed class BaseHtmlValue(
    open val key: String,
    open val value: String,
    open val parameterId: Long,
    open val parameterName: String,
    open val isParent: Boolean,
)
