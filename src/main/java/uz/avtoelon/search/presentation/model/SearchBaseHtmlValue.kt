/*
 * Sealed base of search rows: key, value, parameter id, parent flag.
 */
package uz.avtoelon.search.presentation.model

sealed class SearchBaseHtmlValue(
    open val key: String,
    open val value: String,
    open val parameterId: Long,
    open val isParent: Boolean
)
