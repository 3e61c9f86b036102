/*
 * Make entry passing shared fields to BaseHtmlValue, adding a local flag and an icon defaulting to
 * a generic brand drawable.
 */
package uz.avtoelon.post.domain.model

import uz.avtoelon.R

data class PopularMake(
    override val key: String,
    override val value: String,
    override val parameterId: Long,
    override val parameterName: String = "",
    override val isParent: Boolean = true,
    val isLocal: Boolean = false,
    val leftIconRes: Int = R.drawable.ic_brand_other,
) : BaseHtmlValue(key, value, parameterId, parameterName, isParent)
