/*
 * Select-all row keyed by its label resource id as text, with parameter id -1 and never a parent.
 */
package uz.avtoelon.searchv2.presentation

import androidx.annotation.StringRes

data class SearchFilterSelectAllValue(
    override val value: String,
    override val shouldShowArrow: Boolean = true,
    @StringRes
    val labelRes: Int
) : SearchFilterBaseValue(labelRes.toString(), value, -1, false, shouldShowArrow)
