/*
 * Popular-make search row with a drawable icon, falling back to a generic brand icon when none is
 * given. Unlike the common row, it is not filterable.
 */
package uz.avtoelon.search.presentation.model

import androidx.annotation.DrawableRes
import uz.avtoelon.R

data class SearchPopularMake(
    override val key: String,
    override val value: String,
    override val parameterId: Long,
    override val isParent: Boolean = true,
    val isLocal: Boolean = false,
    @DrawableRes val leftIconRes: Int = R.drawable.ic_brand_other
) : SearchBaseHtmlValue(key = key, value = value, parameterId = parameterId, isParent = isParent)
