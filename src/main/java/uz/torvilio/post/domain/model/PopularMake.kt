/*
 * Describes a keyed value tied to a parameter id. By default it is a parent, not local, and uses
 * the ic_brand_other icon.
 */
package uz.torvilio.post.domain.model

import uz.torvilio.R

data class PopularMake(
    override val key: String,
    override val value: String,
    override val parameterId: Long,
    override val parameterName: String = "",
    override val isParent: Boolean = true,
    val isLocal: Boolean = false,
    val leftIconRes: Int = R.drawable.ic_brand_other
) : BaseHtmlValue(key, value, parameterId, parameterName, isParent)
