/*
 * Stores a label resource id as a value keyed by its decimal string.
 */
package uz.torvilio.post.domain.model

data class HeaderHtmlValue(
    val labelRes: Int
) : BaseHtmlValue(labelRes.toString(), "", -1L, "", false)
